/*
 * Robolectric tests for ActionRunnable, which runs one step, chosen by an int kind, on a single
 * target. Each test builds a target, runs one or more kinds on it and checks the target's state
 * afterwards. The kinds covered include activity recreation, process lifecycle events, rethrowing
 * a kept failure, analytics release, session timeout, DRM session release, countdowns, quitting a
 * handler thread, view invalidation, reference counting, layout and chat replies, a task queue and
 * Flutter engine steps. Kinds 2 and 27 show a held toast. Tests idle the main looper wherever a
 * step's effect is checked through it.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.os.HandlerThread;
import android.os.Looper;
import android.widget.Toast;

import analytics.EventCollector;
import analytics.IntEvent;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.hyphenate.chat.EMClient;

import drm.Session;
import drm.SessionManager;
import drm.SessionReference;
import drm.SessionTask;

import engine.TaskQueue;

import fonts.FontLoader;

import im.ChannelWrapper;
import im.GroupEventListener;
import im.ResultTask;
import im.ValueReply;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.renderer.h_2;
import io.flutter.plugin.platform.r_2;

import layout.LayoutInfo;

import loading.CountdownTask;

import media.MediaFormat;

import render.RefCounter;

import requests.PendingRequest;
import requests.RequestSource;

import session.SessionState;
import session.SessionTimer;

import tasks.QueuedTask;

import toast.ToastHolder;

import view.SurfaceHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ActionRunnableTest {
    /**
     * Builds a new ActionRunnable for each call, so a test that runs a kind twice on one target
     * checks state kept in the target, not in the runnable.
     */
    private static void run(int kind, Object target) {
        new ActionRunnable(kind, target).run();
    }

    @Test
    public void recreateRelaunchesOnlyAnActivityThatIsNotFinishing() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity first = controller.get();
        run(3, first);
        // Idling runs any work the recreate step posted before the instances are compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(first, controller.get());
        FragmentActivity second = controller.get();
        // A finishing activity must be left alone, so the controller still returns the same
        // instance afterwards.
        second.finish();
        run(3, second);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(second, controller.get());
    }

    @Test
    public void processLifecycleSendsPauseThenStopOnlyWithNothingResumed() {
        // A new owner has zero started and resumed counts, the only case in which kind 6 sends
        // ON_PAUSE and then ON_STOP; registry.latest records the last event dispatched.
        ProcessLifecycleOwner idle = new ProcessLifecycleOwner();
        run(6, idle);
        assertTrue(idle.pauseSent && idle.stopSent);
        assertEquals(Lifecycle.Event.ON_STOP, idle.registry.latest);
        ProcessLifecycleOwner busy = new ProcessLifecycleOwner();
        // With one started and one resumed activity, kind 6 sends nothing, and the registry keeps
        // a null latest event.
        busy.startedCounter = 1;
        busy.resumedCounter = 1;
        run(6, busy);
        assertFalse(busy.pauseSent || busy.stopSent);
        assertNull(busy.registry.latest);
    }

    @Test
    public void keptFailureIsThrownAgain() {
        IllegalStateException unchecked = new IllegalStateException();
        // An unchecked failure comes back as the same object, while the checked IOException comes
        // back wrapped in a RuntimeException whose cause is the original.
        assertSame(unchecked, assertThrows(IllegalStateException.class, () -> run(7, unchecked)));
        IOException checked = new IOException();
        assertSame(checked, assertThrows(RuntimeException.class, () -> run(7, checked)).getCause());
    }

    @Test
    public void analyticsReleaseSendsItsLastEventThenDropsListeners() {
        EventCollector collector = new EventCollector();
        Recorder listener = new Recorder();
        collector.listeners.add(listener);
        // Release sends two values, first an id and then an IntEvent with value 2. It then drops
        // the listeners, so the later send adds nothing and the count stays at 2.
        run(8, collector);
        assertEquals(1028, listener.values.get(0));
        assertEquals(2, ((IntEvent) listener.values.get(1)).value);
        collector.listeners.send(1, "late");
        assertEquals(2, listener.values.size());
    }

    @Test
    public void idleSessionTimesOutAt300000Ms() {
        SessionTimer timer = new SessionTimer();
        // 299999 ms is one below the threshold and leaves the session live. 300000 ms reaches it,
        // marks the state timed out and resets the idle count to zero.
        timer.idleMillis = 299999L;
        run(9, timer);
        assertFalse(((SessionState) timer.state.value).timedOut);
        timer.idleMillis = 300000L;
        run(9, timer);
        assertTrue(((SessionState) timer.state.value).timedOut);
        assertEquals(0L, timer.idleMillis);
    }

    @Test
    public void drmReferenceReleasesItsSessionOnce() {
        SessionManager manager = new SessionManager();
        SessionReference reference = new SessionReference(manager, null);
        Session session = manager.acquire(null, null, new MediaFormat(), false);
        // With two references on the session, one real release leaves one. The second run on the
        // same reference must not release again, so the count ends at 1, not 0.
        session.referenceCount = 2;
        reference.session = session;
        manager.references.add(reference);
        run(10, reference);
        run(10, reference);
        assertEquals(1, session.referenceCount);
        assertTrue(reference.released && manager.references.isEmpty());

        // A reference that never got a session is still marked released and removed from the
        // manager's list.
        SessionReference unacquired = new SessionReference(manager, null);
        manager.references.add(unacquired);
        run(10, unacquired);
        assertTrue(unacquired.released && manager.references.isEmpty());

        SessionTask task = new SessionTask();
        task.result = "stale";
        // Kind 11 marks the task done and clears any earlier result to null.
        run(11, task);
        assertTrue(task.done);
        assertNull(task.result);
    }

    @Test
    public void countdownFinishesOnceAtZeroAndFailsPastIt() {
        CountdownTask task = new CountdownTask();
        // Starting at 2, the first run leaves 1 and does not finish, and the second reaches 0 and
        // finishes without error. A third run past zero records an IllegalStateException as the
        // error instead of throwing.
        task.remaining = 2L;
        run(12, task);
        assertFalse(task.finished);
        run(12, task);
        assertTrue(task.finished && task.error == null);
        run(12, task);
        assertTrue(task.error instanceof IllegalStateException);
        CountdownTask cancelled = new CountdownTask();
        // A cancelled task is not counted down: remaining stays at 1 and it never finishes.
        cancelled.cancelled = true;
        cancelled.remaining = 1L;
        run(12, cancelled);
        assertEquals(1L, cancelled.remaining);
        assertFalse(cancelled.finished);
    }

    @Test
    public void handlerThreadQuits() throws InterruptedException {
        HandlerThread thread = new HandlerThread("worker");
        thread.start();
        // getLooper blocks until the thread has prepared its looper, so kind 13 has a looper to
        // quit. The 5-second join bound keeps the test from hanging if the thread stays alive.
        thread.getLooper();
        run(13, thread);
        thread.join(5000);
        assertFalse(thread.isAlive());
    }

    @Test
    public void surfaceHostIsInvalidated() {
        SurfaceHost host = new SurfaceHost(RuntimeEnvironment.getApplication());
        run(14, host);
        // Robolectric's view shadow records whether invalidate was called.
        assertTrue(shadowOf(host).wasInvalidated());
    }

    @Test
    public void refCountCallsBackAtZeroAndThrowsBelow() {
        Recorder callback = new Recorder();
        // The counter starts at 2. The first release leaves 1 with no callback, the second reaches
        // 0 and calls back once, and a third drops to -1 and throws with the count as its message.
        RefCounter counter = new RefCounter(2, () -> callback.accept("zero"));
        run(15, counter);
        assertTrue(callback.values.isEmpty());
        run(15, counter);
        assertEquals(Arrays.asList("zero"), callback.values);
        assertEquals("-1", assertThrows(IllegalStateException.class, () -> run(15, counter)).getMessage());
    }

    @Test
    public void layoutCallbackGetsAnEmptyLayout() {
        Recorder callback = new Recorder();
        run(16, callback);
        // Kind 16 hands the callback a LayoutInfo with no features.
        assertTrue(((LayoutInfo) callback.values.get(0)).features.isEmpty());
    }

    @Test
    public void chatPluginRepliesReachTheFlutterSide() {
        Recorder channel = new Recorder();
        // The group listener invokes the channel method with a null argument; Recorder keeps the
        // method name and argument in order.
        run(17, new GroupEventListener(new ChannelWrapper(channel)));
        assertEquals(Arrays.asList("onReadAckForGroupMessageUpdated", null), channel.values);

        Recorder reply = new Recorder();
        // On the same kind of task, kind 18 replies with the task's value and kind 19 replies
        // "cancelled".
        run(18, new ResultTask(reply, "done"));
        run(19, new ResultTask(reply, "done"));
        run(20, new ValueReply("token", "abc", reply));
        // A null value yields an empty map rather than a map holding a null.
        run(20, new ValueReply("token", null, reply));
        RequestSource source = new RequestSource();
        source.values.put("page", 2);
        run(23, new PendingRequest(reply, source));
        // Clearing the source after the run checks that the reply got its own map, not the
        // source's live one.
        source.values.clear();
        assertEquals(Arrays.asList("done", "cancelled", Collections.singletonMap("token", "abc"), Collections.emptyMap(),
                Collections.singletonMap("page", 2)), reply.values);
    }

    @Test
    public void chatClientStepRuns() {
        EMClient client = new EMClient();
        run(21, client);
        assertEquals(1, client.runs);
    }

    @Test
    public void taskQueueRunsInOrderUntilEmptyOrBusy() {
        Recorder ran = new Recorder();
        TaskQueue queue = new TaskQueue();
        queue.pending.add(new QueuedTask(() -> ran.accept("first")));
        queue.pending.add(new QueuedTask(() -> ran.accept("second")));
        // Pending tasks run in queue order until the queue is empty.
        run(22, queue);
        assertEquals(Arrays.asList("first", "second"), ran.values);
        queue.pending.add(new QueuedTask(() -> ran.accept("third")));
        // With a current task set, kind 22 runs nothing, so "third" stays queued.
        queue.current = new Object();
        run(22, queue);
        assertEquals(2, ran.values.size());
    }

    @Test
    public void flutterEngineStepsRun() {
        FontLoader loader = new FontLoader(new FlutterEngine());
        run(24, loader);
        // Kind 24 sets the engine's default font to Typeface.DEFAULT through the loader.
        assertSame(Typeface.DEFAULT, loader.engine.jni.defaultFont);
        run(25, new h_2());
        // Kind 25 expects a non-null target.
        assertThrows(NullPointerException.class, () -> run(25, null));
        r_2 platformViews = new r_2();
        platformViews.flag = true;
        run(26, platformViews);
        assertFalse(platformViews.flag);
    }

    @Test
    public void otherKindsShowTheHeldToast() {
        ToastHolder holder = new ToastHolder();
        // With no toast held, nothing is shown.
        run(27, holder);
        assertNull(ShadowToast.getLatestToast());
        holder.toast = Toast.makeText(RuntimeEnvironment.getApplication(), "saved", Toast.LENGTH_SHORT);
        run(2, holder);
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
    }
}
