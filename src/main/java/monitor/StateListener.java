package monitor;

/**
 * Told of a state change.
 */
public interface StateListener {
    void onStateChanged(int state);
}
