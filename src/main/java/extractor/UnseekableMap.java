package extractor;

/**
 * A seek map of a stream that cannot be sought.
 */
public final class UnseekableMap implements SeekMap {
    private final long durationUs;

    public UnseekableMap(long durationUs) {
        this.durationUs = durationUs;
    }

    @Override
    public long duration() {
        return durationUs;
    }

    @Override
    public boolean isSeekable() {
        return false;
    }
}
