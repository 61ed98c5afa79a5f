package mediasource;

import extractor.SeekMap;

/**
 * A period read from a stream; its seek map tells its duration and whether it is live.
 */
public final class StreamPeriod {
    public interface Listener {
        void onSourceInfoRefreshed(long durationUs, boolean seekable, boolean live);
    }

    public SeekMap seekMap;
    public Object metadata;
    public long durationUs;
    public boolean lengthKnown;
    public boolean live;
    public int dataType;
    public boolean prepared;
    public final Listener listener;

    public StreamPeriod(Listener listener) {
        this.listener = listener;
    }

    public void finishPrepare() {
        prepared = true;
    }
}
