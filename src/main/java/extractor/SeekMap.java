package extractor;

/**
 * A stream's duration and whether it can be sought.
 */
public interface SeekMap {
    long duration();

    boolean isSeekable();
}
