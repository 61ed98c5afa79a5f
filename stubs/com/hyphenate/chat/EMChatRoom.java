package com.hyphenate.chat;

/**
 * Stand-in for the chat SDK's chat room.
 */
public final class EMChatRoom {
    private final String id;
    private final String name;

    public EMChatRoom(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
