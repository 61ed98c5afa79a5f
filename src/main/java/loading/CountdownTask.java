package loading;

/**
 * A task that finishes when its remaining count reaches zero.
 */
public final class CountdownTask {
    public final Object lock = new Object();
    public boolean cancelled;
    public long remaining;
    public Exception error;
    public boolean finished;

    public void finish() {
        finished = true;
    }
}
