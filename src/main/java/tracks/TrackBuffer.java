/*
 * Holds the currently known tracks; update replaces the whole list with the given tracks, in their
 * order.
 */
package tracks;

import java.util.ArrayList;
import java.util.List;

/**
 * The tracks currently known.
 */
public final class TrackBuffer {
    public final ArrayList tracks = new ArrayList();

    public static void update(TrackBuffer buffer, List tracks) {
        buffer.tracks.clear();
        buffer.tracks.addAll(tracks);
    }
}
