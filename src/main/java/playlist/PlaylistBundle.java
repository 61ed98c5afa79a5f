/*
 * Holds one uri's playlist as text lines. refresh either loads at once on the caller's thread, or
 * sets loadPending and posts a kind-13 MessageRunnable to the main looper. load replaces lines on
 * success and otherwise records loadError.
 */
package playlist;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import app.dispatch.MessageRunnable;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

/**
 * One playlist of a stream, loaded from its uri.
 */
public final class PlaylistBundle {
    public final Uri uri;
    public boolean loadPending;
    public List lines;
    public IOException loadError;

    public PlaylistBundle(Uri uri) {
        this.uri = uri;
    }

    /** Loads now, or, when deferred, from the main looper. */
    public void refresh(boolean deferred) {
        if (deferred) {
            loadPending = true;
            new Handler(Looper.getMainLooper()).post(new MessageRunnable(this, uri, 13));
        } else {
            load(uri);
        }
    }

    public void load(Uri uri) {
        try (InputStream stream = new URL(uri.toString()).openStream()) {
            // The whole body is decoded as UTF-8 and split on LF or CRLF, and split drops trailing
            // empty strings.
            lines = Arrays.asList(new String(stream.readAllBytes(), StandardCharsets.UTF_8).split("\r?\n"));
            loadError = null;
        } catch (IOException e) {
            // lines is left as it was, so after a failed reload it still holds the last good
            // content.
            loadError = e;
        }
    }
}
