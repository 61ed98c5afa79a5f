package session;

import ui.Holder;

/**
 * Counts a session's idle time; its state is a SessionState.
 */
public final class SessionTimer {
    public long idleMillis;
    public final Holder state = new Holder();

    public SessionTimer() {
        state.value = new SessionState();
    }
}
