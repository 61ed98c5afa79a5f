package drm;

import android.os.Looper;

import media.MediaFormat;

import java.util.ArrayList;

/**
 * Hands out DRM sessions and keeps the references that hold them.
 */
public final class SessionManager {
    public final ArrayList references = new ArrayList();
    public int activeCount;
    public Looper playbackLooper;

    public Session acquire(Looper playbackLooper, Object eventDispatcher, MediaFormat format, boolean shouldReportError) {
        return new Session(format);
    }
}
