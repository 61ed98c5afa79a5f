package androidx.lifecycle;

/**
 * Stand-in for androidx's process lifecycle owner: counts of started and resumed activities,
 * whether pause and stop were sent, and its registry.
 */
public final class ProcessLifecycleOwner {
    public int startedCounter;
    public int resumedCounter;
    public boolean pauseSent;
    public boolean stopSent;
    public final Registry registry = new Registry();

    /** Stand-in for the lifecycle registry: records the latest event. */
    public static final class Registry {
        public Lifecycle.Event latest;

        public void handleLifecycleEvent(Lifecycle.Event event) {
            latest = event;
        }
    }
}
