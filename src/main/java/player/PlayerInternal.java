package player;

/**
 * The player's playback-thread side.
 */
public final class PlayerInternal {
}
