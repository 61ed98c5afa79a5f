package com.hyphenate.chat;

/**
 * Stand-in for the chat SDK's message.
 */
public final class EMMessage {
    private final String msgId;

    public EMMessage(String msgId) {
        this.msgId = msgId;
    }

    public String getMsgId() {
        return msgId;
    }
}
