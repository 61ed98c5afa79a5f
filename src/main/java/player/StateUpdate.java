package player;

/**
 * A playback state from the playback thread, with the acks it carries; state is a PlaybackState.
 */
public final class StateUpdate {
    public final Object state;
    public final int ackCount;
    public final boolean hasReason;
    public final int reason;

    public StateUpdate(Object state, int ackCount, boolean hasReason, int reason) {
        this.state = state;
        this.ackCount = ackCount;
        this.hasReason = hasReason;
        this.reason = reason;
    }
}
