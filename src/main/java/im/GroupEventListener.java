package im;

/**
 * Forwards the chat SDK's group events to the channel.
 */
public final class GroupEventListener {
    public final ChannelWrapper wrapper;

    public GroupEventListener(ChannelWrapper wrapper) {
        this.wrapper = wrapper;
    }
}
