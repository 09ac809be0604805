package com.yunva.im.sdk.lib.event;

/** Stand-in for the voice chat SDK (its servers can't be had here): takes the replies of the codes it is registered for. */
public interface MessageEventListener {
    void handleMessageEvent(MessageEvent messageEvent);
}
