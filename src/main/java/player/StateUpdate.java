package player;

/**
 * A playback state from the playback thread, with the acks it carries;
 */
public final class StateUpdate {
    public final PlaybackState state;
    public final int ackCount;
    public final boolean hasReason;
    public final int reason;

    public StateUpdate(PlaybackState state, int ackCount, boolean hasReason, int reason) {
        this.state = state;
        this.ackCount = ackCount;
        this.hasReason = hasReason;
        this.reason = reason;
    }
}
