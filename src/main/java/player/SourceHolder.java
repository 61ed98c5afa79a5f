package player;

import media.Timeline;

/**
 * One media source of the playlist, with its timeline.
 */
public final class SourceHolder {
    public Timeline timeline;
}
