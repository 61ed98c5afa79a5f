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

import androidx.fragment.app.k_2;
import androidx.lifecycle.p0_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivityJobsTest {
    private static k_2 launch() {
        return Robolectric.buildActivity(k_2.class, new Intent().putExtra("screen", "home")).setup().get();
    }

    private static boolean drawListening(k_2 activity) {
        List listeners = ReflectionHelpers.getField(activity.getWindow().getDecorView().getViewTreeObserver(), "mOnDrawListeners");
        return listeners != null && listeners.contains(activity.reportFullyDrawnExecutor);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void viewModelFactoryIsBuiltOnceFromTheActivity() {
        k_2 activity = launch();
        p0_2 factory = activity.getDefaultViewModelProviderFactory();
        assertSame(activity.getApplication(), factory.application);
        assertSame(activity, factory.owner);
        assertEquals("home", factory.defaultArgs.getString("screen"));
        assertSame(factory, activity.getDefaultViewModelProviderFactory());
    }

    @Test
    public void fullyDrawnIsReportedOnceAtTheNextDrawThenTheExecutorDetaches() {
        k_2 activity = launch();
        assertTrue(drawListening(activity) && activity.reportFullyDrawnExecutor.immediate);
        DrawnReporter reporter = activity.getFullyDrawnReporter();
        reporter.fullyDrawnReported();
        assertFalse(reporter.reported);
        activity.reportFullyDrawnExecutor.onDraw();
        assertTrue(reporter.reported);
        idle();
        assertFalse(drawListening(activity));
    }

    @Test
    public void unattachedExecutorRunsItsRunnableOnAnimationOnce() {
        FullyDrawnExecutor executor = new FullyDrawnExecutor(launch());
        int[] runs = {0};
        executor.execute(() -> runs[0]++);
        idle();
        assertEquals(1, runs[0]);
        assertNull(executor.pendingRunnable);
    }

    @Test
    public void drawWithNothingPendingDetachesOnlyAfterTheDeadline() {
        k_2 activity = launch();
        activity.reportFullyDrawnExecutor.onDraw();
        idle();
        assertTrue(drawListening(activity));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        activity.reportFullyDrawnExecutor.onDraw();
        idle();
        assertFalse(drawListening(activity));
    }

    @Test
    public void backPressFinishesTheActivity() {
        ShadowApplication.setEnableOnBackInvokedCallback(true);
        k_2 activity = launch();
        OnBackInvokedCallback before = topBackCallback(activity);
        assertSame(activity.getOnBackPressedDispatcher(), activity.getOnBackPressedDispatcher());
        assertNotSame(before, topBackCallback(activity));
        topBackCallback(activity).onBackInvoked();
        assertTrue(activity.isFinishing());

        k_2 other = launch();
        other.onBackPressed();
        assertTrue(other.isFinishing());
    }

    @Test
    public void dispatcherAskedForOffTheMainThreadRegistersOnTheMainLooper() throws Exception {
        ShadowApplication.setEnableOnBackInvokedCallback(true);
        k_2 activity = launch();
        OnBackInvokedCallback before = topBackCallback(activity);
        Thread thread = new Thread(activity::getOnBackPressedDispatcher);
        thread.start();
        thread.join();
        assertSame(before, topBackCallback(activity));
        idle();
        assertNotSame(before, topBackCallback(activity));
        topBackCallback(activity).onBackInvoked();
        assertTrue(activity.isFinishing());
    }

    private static OnBackInvokedCallback topBackCallback(k_2 activity) {
        return activity.getWindow().getDecorView().getViewRootImpl().getOnBackInvokedDispatcher().getTopCallback();
    }
}
