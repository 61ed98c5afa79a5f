package playlist;

import java.util.HashMap;

/**
 * The stream's playlists: each Uri with its PlaylistBundle.
 */
public final class PlaylistTracker {
    public final HashMap bundles = new HashMap();
}
