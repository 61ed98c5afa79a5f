package support;

import android.app.Application;

import compat.RecreateCallbacks;

/**
 * Runs one step on a pair picked by kind: 1 hands the token to the recreate callbacks, 2
 * unregisters them from the application.
 */
public final class PairRunnable implements Runnable {
    private final Object first;
    private final Object second;
    private final int kind;

    public PairRunnable(Object first, Object second, int kind, int flags) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            ((RecreateCallbacks) first).token = second;
        } else if (kind == 2) {
            ((Application) first).unregisterActivityLifecycleCallbacks((RecreateCallbacks) second);
        }
    }
}
