package windowinfo;

import consumers.Callback;

/**
 * Hands window layout changes to its callback.
 */
public final class LayoutRelay {
    public final Callback callback;

    public LayoutRelay(Callback callback) {
        this.callback = callback;
    }
}
