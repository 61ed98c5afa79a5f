package render;

/**
 * A reference count that calls back when it reaches zero.
 */
public final class RefCounter {
    public interface Callback {
        void onZero();
    }

    public int count;
    public final Callback callback;

    public RefCounter(int count, Callback callback) {
        this.count = count;
        this.callback = callback;
    }
}
