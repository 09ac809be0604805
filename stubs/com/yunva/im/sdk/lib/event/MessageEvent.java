package com.yunva.im.sdk.lib.event;

/** Stand-in for the voice chat SDK (its servers can't be had here): a reply with its event code. */
public class MessageEvent {
    private final int bCode;
    private final RespInfo message;

    public MessageEvent(int bCode, RespInfo message) {
        this.bCode = bCode;
        this.message = message;
    }

    public int getbCode() {
        return bCode;
    }

    public RespInfo getMessage() {
        return message;
    }
}
