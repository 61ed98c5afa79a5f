package com.hyphenate.chat;

/**
 * Stand-in for the chat SDK's client. Its internal step a is unknown here: it counts its runs.
 */
public final class EMClient {
    public int runs;

    public static void a(EMClient client) {
        client.runs++;
    }
}
