/*
 * Pairs an event time with one int value, both fixed when constructed.
 */
package analytics;

/**
 * An event with a number.
 */
public final class IntEvent {
    public final EventTime eventTime;
    public final int value;

    public IntEvent(EventTime eventTime, int value) {
        this.eventTime = eventTime;
        this.value = value;
    }
}
