package streaming;

import android.net.Uri;

/**
 * A loaded segment, from the playlist at uri.
 */
public final class Segment {
    public final Uri uri;

    public Segment(Uri uri) {
        this.uri = uri;
    }
}
