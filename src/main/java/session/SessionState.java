package session;

/**
 * A session's state.
 */
public final class SessionState {
    public boolean timedOut;
}
