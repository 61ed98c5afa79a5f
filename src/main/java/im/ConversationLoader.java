package im;

import channel.Reply;

import java.util.ArrayList;

/**
 * Answers a conversations request with their maps.
 */
public final class ConversationLoader {
    private final Reply reply;

    public ConversationLoader(Reply reply) {
        this.reply = reply;
    }

    public void onLoaded(ArrayList maps) {
        reply.success(maps);
    }
}
