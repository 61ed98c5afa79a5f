package analytics;

/**
 * An event with a text, such as a decoder's name.
 */
public final class StringEvent {
    public final EventTime eventTime;
    public final String text;
    public final int type;

    public StringEvent(EventTime eventTime, String text, int type) {
        this.eventTime = eventTime;
        this.text = text;
        this.type = type;
    }
}
