package im;

/**
 * Forwards the chat SDK's connection events to the channel.
 */
public final class ConnectionListener {
    public final ChannelWrapper wrapper;

    public ConnectionListener(ChannelWrapper wrapper) {
        this.wrapper = wrapper;
    }
}
