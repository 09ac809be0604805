package com.yunva.im.sdk.lib.event;

/** Stand-in for the voice chat SDK (its servers can't be had here): a reply, its result code (0 is success) and body. */
public class RespInfo {
    private final int resultCode;
    private final Object resultBody;

    public RespInfo(int resultCode, Object resultBody) {
        this.resultCode = resultCode;
        this.resultBody = resultBody;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Object getResultBody() {
        return resultBody;
    }
}
