package im;

/**
 * Forwards the chat SDK's chat room events to the channel.
 */
public final class ChatRoomListener {
    public final ChannelWrapper wrapper;

    public ChatRoomListener(ChannelWrapper wrapper) {
        this.wrapper = wrapper;
    }
}
