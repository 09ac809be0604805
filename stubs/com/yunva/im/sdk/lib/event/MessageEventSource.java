package com.yunva.im.sdk.lib.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for the voice chat SDK (its servers can't be had here): hands each reply to the listeners of its code. */
public class MessageEventSource {
    private static final MessageEventSource singleton = new MessageEventSource();
    private final Map<Integer, List<MessageEventListener>> listeners = new HashMap<>();

    public static MessageEventSource getSingleton() {
        return singleton;
    }

    public void addLinstener(int code, MessageEventListener listener) {
        listeners.computeIfAbsent(code, c -> new ArrayList<>()).add(listener);
    }

    public void sendMessageEvent(MessageEvent event) {
        for (MessageEventListener listener : listeners.getOrDefault(event.getbCode(), new ArrayList<>())) {
            listener.handleMessageEvent(event);
        }
    }
}
