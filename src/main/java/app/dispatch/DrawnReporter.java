package app.dispatch;

import functions.Producer;

/**
 * Reports fully drawn through its executor, at the next draw.
 */
public final class DrawnReporter extends DeferredAction {
    private final ReportExecutor executor;

    public DrawnReporter(ReportExecutor executor, Producer reportFullyDrawn) {
        super(reportFullyDrawn);
        this.executor = executor;
    }

    public void fullyDrawnReported() {
        executor.execute(new ActionRunnable(1, this));
    }
}
