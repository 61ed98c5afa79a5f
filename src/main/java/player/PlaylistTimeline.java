package player;

import media.Timeline;

import java.util.HashMap;

/**
 * The timelines of the playlist's sources, one after another.
 */
public final class PlaylistTimeline extends Timeline {
    public final Timeline[] parts;

    public PlaylistTimeline(Timeline[] parts) {
        super(new HashMap());
        this.parts = parts;
        // each period keeps the offset that its part gives it
        for (Timeline part : parts) {
            offsets.putAll(part.offsets);
        }
    }
}
