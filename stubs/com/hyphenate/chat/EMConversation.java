package com.hyphenate.chat;

/**
 * Stand-in for the chat SDK's conversation: its id and the time of its latest message.
 */
public final class EMConversation {
    private final String id;
    private final long latestMessageTime;

    public EMConversation(String id, long latestMessageTime) {
        this.id = id;
        this.latestMessageTime = latestMessageTime;
    }

    public String conversationId() {
        return id;
    }

    public long latestMessageTime() {
        return latestMessageTime;
    }
}
