package androidx.lifecycle;

/**
 * Stand-in for androidx's lifecycle events.
 */
public enum m_2 {
    ON_PAUSE, ON_STOP
}
