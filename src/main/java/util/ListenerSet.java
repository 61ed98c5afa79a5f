/*
 * Sends each event to every added listener, in the order they were added. After release the set is
 * empty, and send returns without calling anything, so later events are dropped.
 */
package util;

import java.util.ArrayList;

/**
 * Listeners that each get every event sent, until the set is released.
 */
public final class ListenerSet {
    public interface Listener {
        void onEvent(int eventId, Object event);
    }

    private final ArrayList listeners = new ArrayList();
    private boolean released;

    public void add(Listener listener) {
        listeners.add(listener);
    }

    public void send(int eventId, Object event) {
        if (released) {
            return;
        }
        for (Object listener : listeners) {
            ((Listener) listener).onEvent(eventId, event);
        }
    }

    /**
     * The flag stays set, so listeners added after release are kept but never called.
     */
    public void release() {
        listeners.clear();
        released = true;
    }
}
