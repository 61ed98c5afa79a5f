/*
 * Robolectric tests for the activity's default view-model factory, its fully-drawn executor and
 * its back handling. The fully-drawn executor listens for draws on the decor view and reports once
 * drawing has happened. Back handling goes through the OnBackPressedDispatcher and the platform
 * OnBackInvokedCallback. Each test launches an activity with a "screen" extra and idles the main
 * looper to run posted work.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.window.OnBackInvokedCallback;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.SavedStateViewModelFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HostActivityTest {
    private static FragmentActivity launch() {
        return Robolectric.buildActivity(FragmentActivity.class, new Intent().putExtra("screen", "home")).setup().get();
    }

    /**
     * Reads the view tree observer's internal draw-listener list by reflection; a null list means
     * no draw listener was ever registered.
     */
    private static boolean drawListening(FragmentActivity activity) {
        List listeners = ReflectionHelpers.getField(activity.getWindow().getDecorView().getViewTreeObserver(), "mOnDrawListeners");
        return listeners != null && listeners.contains(activity.reportFullyDrawnExecutor);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void viewModelFactoryIsBuiltOnceFromTheActivity() {
        FragmentActivity activity = launch();
        // The factory gets the application, the activity as owner and the intent extras as default
        // arguments. The second call must return the cached instance, not a new one.
        SavedStateViewModelFactory factory = activity.getDefaultViewModelProviderFactory();
        assertSame(activity.getApplication(), factory.application);
        assertSame(activity, factory.owner);
        assertEquals("home", factory.defaultArgs.getString("screen"));
        assertSame(factory, activity.getDefaultViewModelProviderFactory());
    }

    @Test
    public void fullyDrawnIsReportedOnceAtTheNextDrawThenTheExecutorDetaches() {
        FragmentActivity activity = launch();
        // After launch the executor is already registered for draws and set to immediate mode.
        assertTrue(drawListening(activity) && activity.reportFullyDrawnExecutor.immediate);
        DrawnReporter reporter = activity.getFullyDrawnReporter();
        // Marking fully drawn does not report by itself; the report waits for the next draw.
        reporter.fullyDrawnReported();
        assertFalse(reporter.reported);
        activity.reportFullyDrawnExecutor.onDraw();
        assertTrue(reporter.reported);
        // After reporting, the executor removes its draw listener in posted work, so it is still
        // attached until idling.
        idle();
        assertFalse(drawListening(activity));
    }

    @Test
    public void unattachedExecutorRunsItsRunnableOnAnimationOnce() {
        // This executor is not the activity's own, so no draw drives it; the runnable runs once
        // after idling and pendingRunnable is cleared.
        FullyDrawnExecutor executor = new FullyDrawnExecutor(launch());
        int[] runs = {0};
        executor.execute(() -> runs[0]++);
        idle();
        assertEquals(1, runs[0]);
        assertNull(executor.pendingRunnable);
    }

    @Test
    public void drawWithNothingPendingDetachesOnlyAfterTheDeadline() {
        FragmentActivity activity = launch();
        // A draw with nothing pending keeps the listener attached while the deadline has not
        // passed.
        activity.reportFullyDrawnExecutor.onDraw();
        idle();
        assertTrue(drawListening(activity));
        // Idling 11 seconds passes the deadline, so the next draw detaches the listener.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        activity.reportFullyDrawnExecutor.onDraw();
        idle();
        assertFalse(drawListening(activity));
    }

    @Test
    public void backPressFinishesTheActivity() {
        // Enabling OnBackInvokedCallback in Robolectric makes the window dispatcher keep
        // registered callbacks, so topBackCallback can read them.
        ShadowApplication.setEnableOnBackInvokedCallback(true);
        FragmentActivity activity = launch();
        OnBackInvokedCallback before = topBackCallback(activity);
        // The first request builds and caches the dispatcher, which registers a new top callback.
        assertSame(activity.getOnBackPressedDispatcher(), activity.getOnBackPressedDispatcher());
        assertNotSame(before, topBackCallback(activity));
        topBackCallback(activity).onBackInvoked();
        assertTrue(activity.isFinishing());

        FragmentActivity other = launch();
        // The older onBackPressed path must finish the activity as well.
        other.onBackPressed();
        assertTrue(other.isFinishing());
    }

    @Test
    public void dispatcherAskedForOffTheMainThreadRegistersOnTheMainLooper() throws Exception {
        ShadowApplication.setEnableOnBackInvokedCallback(true);
        FragmentActivity activity = launch();
        OnBackInvokedCallback before = topBackCallback(activity);
        // Asking from a worker thread posts the registration to the main looper, so the top
        // callback changes only after idling.
        Thread thread = new Thread(activity::getOnBackPressedDispatcher);
        thread.start();
        thread.join();
        assertSame(before, topBackCallback(activity));
        idle();
        assertNotSame(before, topBackCallback(activity));
        topBackCallback(activity).onBackInvoked();
        assertTrue(activity.isFinishing());
    }

    /**
     * The top callback is the one the window hands the next back gesture to.
     */
    private static OnBackInvokedCallback topBackCallback(FragmentActivity activity) {
        return activity.getWindow().getDecorView().getViewRootImpl().getOnBackInvokedDispatcher().getTopCallback();
    }
}
