package streaming;

/**
 * A stream and its playlist tracker (a PlaylistTracker).
 */
public final class StreamSource {
    public final Object tracker;

    public StreamSource(Object tracker) {
        this.tracker = tracker;
    }
}
