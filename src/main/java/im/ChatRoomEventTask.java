package im;

import java.util.Map;

/**
 * A chat room event step picked by kind: 0 sends the map on the channel as "onChatRoomChanged".
 */
public final class ChatRoomEventTask implements Runnable {
    private final ChatRoomListener listener;
    private final Map map;
    private final int kind;

    public ChatRoomEventTask(ChatRoomListener listener, Map map, int kind) {
        this.listener = listener;
        this.map = map;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            listener.wrapper.channel.send(null, map, "onChatRoomChanged");
        }
    }
}
