package analytics;

import android.os.SystemClock;

import util.ListenerSet;

/**
 * Stamps playback events with their time and sends them to its listeners.
 */
public final class EventCollector {
    public final ListenerSet listeners = new ListenerSet();

    public EventTime currentEventTime() {
        return new EventTime(SystemClock.elapsedRealtime(), false);
    }

    public EventTime readingEventTime() {
        return new EventTime(SystemClock.elapsedRealtime(), true);
    }

    public void sendEvent(EventTime eventTime, int eventId, Object event) {
        listeners.send(eventId, event);
    }
}
