package player;

import render.RenderListener;

/**
 * The player's listener for its renderers' events.
 */
public final class PlayerListener implements RenderListener {
    public final PlayerImpl player;

    public PlayerListener(PlayerImpl player) {
        this.player = player;
    }
}
