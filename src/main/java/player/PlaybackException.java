/*
 * A checked exception carrying only a message, thrown by message targets.
 */
package player;

/**
 * A playback failure.
 */
public class PlaybackException extends Exception {
    public PlaybackException(String message) {
        super(message);
    }
}
