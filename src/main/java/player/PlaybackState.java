package player;

import media.Timeline;

import mediasource.PeriodId;

/**
 * Where playback is: the timeline, the period, and the start and current positions.
 */
public final class PlaybackState {
    public final Timeline timeline;
    public final PeriodId periodId;
    public final long startPosition;
    public final long position;

    public PlaybackState(Timeline timeline, PeriodId periodId, long startPosition, long position) {
        this.timeline = timeline;
        this.periodId = periodId;
        this.startPosition = startPosition;
        this.position = position;
    }
}
