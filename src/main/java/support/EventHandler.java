package support;

/**
 * Hands events to its listener.
 */
public final class EventHandler {
    public final Object listener;

    public EventHandler(Object listener) {
        this.listener = listener;
    }
}
