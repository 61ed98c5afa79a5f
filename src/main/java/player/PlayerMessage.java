/*
 * Carries a type and a payload to a target whose handle may throw PlaybackException. markProcessed
 * records whether the message was delivered and sets processed.
 */
package player;

/**
 * A message for a target, marked processed once handled.
 */
public final class PlayerMessage {
    public interface Target {
        void handle(int type, Object payload) throws PlaybackException;
    }

    public final Target target;
    public final int type;
    public final Object payload;
    public boolean delivered;
    public boolean processed;

    public PlayerMessage(Target target, int type, Object payload) {
        this.target = target;
        this.type = type;
        this.payload = payload;
    }

    /**
     * Synchronized, so both flags are written under the message's monitor; readers see them
     * together only if they lock it too.
     */
    public synchronized void markProcessed(boolean delivered) {
        this.delivered = delivered;
        processed = true;
    }
}
