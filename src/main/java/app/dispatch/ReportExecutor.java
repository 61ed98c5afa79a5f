package app.dispatch;

/**
 * Runs a report step.
 */
public interface ReportExecutor {
    void execute(Runnable runnable);
}
