package im;

import channel.Messenger;

/**
 * The chat plug-in's channel to the Flutter side.
 */
public final class ChannelWrapper {
    public final Messenger channel;

    public ChannelWrapper(Messenger channel) {
        this.channel = channel;
    }
}
