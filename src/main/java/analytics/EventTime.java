package analytics;

/**
 * When an event happened, and whether it is for the period being read.
 */
public final class EventTime {
    public final long realtimeMs;
    public final boolean readingPeriod;

    public EventTime(long realtimeMs, boolean readingPeriod) {
        this.realtimeMs = realtimeMs;
        this.readingPeriod = readingPeriod;
    }
}
