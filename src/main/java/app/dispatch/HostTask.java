package app.dispatch;

/**
 * A task on the owner activity picked by kind: 1 is the back fallback, which finishes it.
 */
public final class HostTask implements Runnable {
    private final HostActivity owner;
    private final int kind;

    public HostTask(HostActivity owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            owner.finish();
        }
    }
}
