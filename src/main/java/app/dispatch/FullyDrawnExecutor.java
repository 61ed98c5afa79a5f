/*
 * Defers a report runnable to the next frame. execute stores the runnable, then either invalidates
 * the decor view when immediate is set or posts an ActionRunnable of kind 0 for the next animation
 * frame. As a draw listener, onDraw runs any pending runnable. It then clears immediate and posts
 * this object once either the reporter says it has reported or nothing is pending and 10000 ms of
 * uptime have passed since construction; run then removes this object from the view tree observer.
 */
package app.dispatch;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.fragment.app.FragmentActivity;

import checks.NullChecks;

public final class FullyDrawnExecutor implements ReportExecutor, ViewTreeObserver.OnDrawListener, Runnable {

    public final HostActivity activity;
    public final long deadline;
    public Runnable pendingRunnable;
    public boolean immediate;

    public FullyDrawnExecutor(FragmentActivity activity) {
        this.activity = activity;
        this.deadline = SystemClock.uptimeMillis() + 10000;
    }

    @Override
    public final void execute(Runnable runnable) {
        NullChecks.requireParameter(runnable, "runnable");
        pendingRunnable = runnable;

        View decor = activity.getWindow().getDecorView();
        NullChecks.requireValue(decor, "window.decorView");

        if (immediate) {
            // invalidate must be called on the main thread, so other threads use postInvalidate.
            if (NullChecks.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                decor.invalidate();
            } else {
                decor.postInvalidate();
            }
        } else {
            decor.postOnAnimation(new ActionRunnable(0, this));
        }
    }

    @Override
    public final void onDraw() {
        Runnable r;
        if ((r = pendingRunnable) != null) {
            r.run();
            pendingRunnable = null;
            boolean reported;
            {
                DrawnReporter reporter = activity.getFullyDrawnReporter();
                synchronized (reporter.lock) {
                    reported = reporter.reported;
                }
            }
            if (!reported) {
                return;
            }
        } else if (SystemClock.uptimeMillis() <= deadline) {
            return;
        }

        immediate = false;
        // The removal is posted instead of done here, because ViewTreeObserver does not allow a
        // draw listener to be removed inside onDraw.
        activity.getWindow().getDecorView().post(this);
    }

    @Override
    public final void run() {
        activity.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(this);
    }
}
