package media;

/**
 * A period of a timeline, filled by Timeline.fillPeriod.
 */
public final class Period {
    public long offset;
}
