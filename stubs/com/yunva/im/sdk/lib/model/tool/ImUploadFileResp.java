package com.yunva.im.sdk.lib.model.tool;

/** Stand-in for the voice chat SDK (its servers can't be had here): an upload's result, 0 when done, and the URL it can be read from. */
public class ImUploadFileResp {
    private final int result;
    private final String fileUrl;

    public ImUploadFileResp(int result, String fileUrl) {
        this.result = result;
        this.fileUrl = fileUrl;
    }

    public int getResult() {
        return result;
    }

    public String getFileUrl() {
        return fileUrl;
    }
}
