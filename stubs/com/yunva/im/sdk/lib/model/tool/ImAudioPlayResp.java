package com.yunva.im.sdk.lib.model.tool;

/** Stand-in for the voice chat SDK (its servers can't be had here): the result of playing a voice, 0 when it played. */
public class ImAudioPlayResp {
    private final int result;

    public ImAudioPlayResp(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }
}
