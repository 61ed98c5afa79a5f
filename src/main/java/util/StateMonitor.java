package util;

/**
 * A state guarded by its lock.
 */
public final class StateMonitor {
    public final Object lock = new Object();
    public int state;
}
