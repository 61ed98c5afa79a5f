package androidx.lifecycle;

/**
 * Stand-in for androidx's process lifecycle owner: counts of started (a) and resumed (b)
 * activities, whether pause (c) and stop (d) were sent, and its registry f.
 */
public final class c0_2 {
    public static final c0_2 u = new c0_2();
    public int a;
    public int b;
    public boolean c;
    public boolean d;
    public final Registry f = new Registry();

    /** Stand-in for the lifecycle registry: records the latest event. */
    public static final class Registry {
        public m_2 latest;

        public void e(m_2 event) {
            latest = event;
        }
    }
}
