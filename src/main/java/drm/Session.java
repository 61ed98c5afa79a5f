package drm;

import media.MediaFormat;

/**
 * A DRM session for a format; it counts the references that hold it.
 */
public final class Session {
    public final MediaFormat format;
    public int referenceCount = 1;

    public Session(MediaFormat format) {
        this.format = format;
    }

    public void release(Object eventDispatcher) {
        referenceCount--;
    }
}
