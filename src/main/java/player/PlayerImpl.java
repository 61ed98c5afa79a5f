package player;

import analytics.EventCollector;

import compat.IndexedEvent;

import media.Period;
import media.VideoSize;

import util.ListenerSet;

import java.util.ArrayList;

/**
 * The player's state as its application thread sees it.
 */
public final class PlayerImpl {
    public int pendingAcks;
    public int pendingReason;
    public boolean hasPendingChange;
    public PlaybackState state;
    public int maskingIndex;
    public long maskingPositionMs;
    public final ArrayList holders = new ArrayList();
    public final Period period = new Period();
    public VideoSize videoSize;
    public final ListenerSet listeners = new ListenerSet();
    public EventCollector collector;

    /** Stores the state; a discontinuity sends listeners event 11 with its reason and position. */
    public void updateState(PlaybackState state, int operation, boolean discontinuity, int reason, long positionMs, int index) {
        this.state = state;
        if (discontinuity) {
            listeners.send(11, new IndexedEvent(reason, positionMs));
        }
    }
}
