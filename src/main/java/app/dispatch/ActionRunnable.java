/*
 * Bundles many small deferred actions into one Runnable. The constructor stores an integer kind
 * and a target object, and run switches on kind, casts target to the type that kind expects and
 * does one step on it. Kinds 2, 4 and 5 have no case of their own, so they reach the default
 * branch, as does any kind below 0 or above 26; that branch treats target as a ToastHolder. A kind
 * paired with the wrong target type fails with ClassCastException when run. Other code posts
 * instances to views or handlers; FullyDrawnExecutor, for example, posts kind 0 with itself as
 * target.
 */
package app.dispatch;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.widget.Toast;

import analytics.EventCollector;
import analytics.EventTime;
import analytics.IntEvent;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import checks.NullChecks;

import collections.EmptyList;

import com.hyphenate.chat.EMClient;

import compat.RecreateCallbacks;
import compat.RecreateHelper;

import consumers.Callback;

import drm.Session;
import drm.SessionReference;
import drm.SessionTask;

import engine.TaskQueue;

import fonts.FontLoader;

import im.GroupEventListener;
import im.ResultTask;
import im.ValueReply;

import layout.LayoutInfo;

import loading.CountdownTask;

import render.RefCounter;

import requests.PendingRequest;

import runtime.Failures;

import session.SessionState;
import session.SessionTimer;

import support.PairRunnable;

import tasks.QueuedTask;

import toast.ToastHolder;

import view.SurfaceHost;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

public final class ActionRunnable implements Runnable {
    /**
     * Selects the branch taken by run; it is final, so one instance always performs the same
     * action.
     */
    public final int kind;
    /**
     * Receiver of the action; its expected type depends on kind and is checked only by the cast in
     * run.
     */
    public final Object target;

    public ActionRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // Runs the runnable that FullyDrawnExecutor.execute stored and then clears it. If
                // onDraw already ran and cleared it, the field is null and nothing happens.
                FullyDrawnExecutor executor = (FullyDrawnExecutor) this.target;
                NullChecks.requireParameter(executor, "this$0");
                Runnable pendingRunnable = executor.pendingRunnable;
                if (pendingRunnable != null) {
                    pendingRunnable.run();
                    executor.pendingRunnable = null;
                }
                return;
            }
            case 1:
                DeferredAction.perform((DeferredAction) this.target);
                return;
            case 3: {
                Activity activity = (Activity) this.target;
                if (activity.isFinishing()) {
                    return;
                }
                int sdk = Build.VERSION.SDK_INT;
                boolean recreated = false;
                // On API 28 and up the platform recreate is used directly; older levels first try
                // the reflective path through RecreateHelper.
                if (sdk >= Build.VERSION_CODES.P) {
                    activity.recreate();
                    recreated = true;
                } else {
                    // API 26 and 27 need the reflected relaunch method; other levels below 28
                    // still call activity.recreate, but wrapped in the lifecycle callbacks.
                    boolean relaunchApi = sdk == Build.VERSION_CODES.O || sdk == Build.VERSION_CODES.O_MR1;
                    Method method = RecreateHelper.relaunchMethod;
                    // The reflective path runs only when the relaunch method is present where it
                    // is needed and at least one stop method was resolved. Otherwise recreated
                    // stays false and the plain recreate at the end runs.
                    if ((!relaunchApi || method != null) && (RecreateHelper.stopMethod != null || RecreateHelper.legacyStopMethod != null)) {
                        try {
                            Object token = RecreateHelper.tokenField.get(activity);
                            if (token != null) {
                                Object activityThread = RecreateHelper.mainThreadField.get(activity);
                                if (activityThread != null) {
                                    Application application = activity.getApplication();
                                    // The callbacks are registered before the recreate, and a
                                    // second PairRunnable carrying the application and callbacks
                                    // is posted in finally, so it is queued even when the invoke
                                    // throws.
                                    RecreateCallbacks callbacks = new RecreateCallbacks(activity);
                                    application.registerActivityLifecycleCallbacks(callbacks);
                                    Handler handler = RecreateHelper.mainHandler;
                                    handler.post(new PairRunnable(callbacks, token, 1, 0));
                                    try {
                                        if (relaunchApi) {
                                            // Arguments are passed by position to the reflected
                                            // method. If their count or types do not match its
                                            // signature, invoke throws and the catch falls through
                                            // to the plain recreate.
                                            method.invoke(activityThread, token, null, null, 0, false, null, null, false, false);
                                        } else {
                                            activity.recreate();
                                        }
                                    } finally {
                                        handler.post(new PairRunnable(application, callbacks, 2, 0));
                                    }
                                    // Set only after the relaunch or recreate returned without
                                    // throwing.
                                    recreated = true;
                                }
                            }
                        } catch (Throwable e) {
                            // falls back to the plain recreate below
                        }
                    }
                }
                // Reached when the SDK level, the reflection preconditions, a null token or
                // thread, or any caught Throwable left recreated false.
                if (!recreated) {
                    activity.recreate();
                }
                return;
            }
            case 6: {
                ProcessLifecycleOwner owner = (ProcessLifecycleOwner) this.target;
                NullChecks.requireParameter(owner, "this$0");
                // When resumedCounter is 0, ON_PAUSE is dispatched and pauseSent is set; that flag
                // then gates ON_STOP below.
                if (owner.resumedCounter == 0) {
                    owner.pauseSent = true;
                    owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                }
                // ON_STOP is sent only once pauseSent has been set by the ON_PAUSE step, so a stop
                // never goes out before a pause.
                if (owner.startedCounter == 0 && owner.pauseSent) {
                    owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                    owner.stopSent = true;
                }
                return;
            }
            case 7: {
                Failures.fail(this.target);
                throw null;
            }
            case 8: {
                // Sends event 1028 with an IntEvent of 2 at the current event time, then releases
                // the listener set. The send comes before the release, so listeners still receive
                // this event.
                EventCollector collector = (EventCollector) this.target;
                EventTime eventTime = collector.currentEventTime();
                collector.sendEvent(eventTime, 1028, new IntEvent(eventTime, 2));
                collector.listeners.release();
                return;
            }
            case 9: {
                SessionTimer timer = (SessionTimer) this.target;
                // flags the state once 300000 ms have accumulated
                if (timer.idleMillis >= 300000L) {
                    ((SessionState) timer.state.value).timedOut = true;
                    // Resetting idleMillis starts a fresh count, so each stretch that reaches
                    // 300000 ms sets the flag once.
                    timer.idleMillis = 0L;
                }
                return;
            }
            case 10: {
                SessionReference reference = (SessionReference) this.target;
                // The released flag makes this run once only: a second run neither releases the
                // session again nor touches the manager's list.
                if (!reference.released) {
                    Session session = reference.session;
                    if (session != null) {
                        session.release(reference.eventDispatcher);
                    }
                    reference.manager.references.remove(reference);
                    reference.released = true;
                }
                return;
            }
            case 11:
                ((SessionTask) this.target).complete(null);
                return;
            case 12: {
                CountdownTask task = (CountdownTask) this.target;
                synchronized (task.lock) {
                    if (!task.cancelled) {
                        // Under task.lock each run decrements remaining unless the task is
                        // cancelled. Remaining 1 becomes 0 and finish runs; going below 0 stores
                        // an IllegalStateException as the error instead of finishing.
                        long remaining = task.remaining - 1L;
                        task.remaining = remaining;
                        if (remaining <= 0L) {
                            if (remaining < 0L) {
                                IllegalStateException illegalStateException = new IllegalStateException();
                                synchronized (task.lock) {
                                    task.error = illegalStateException;
                                }
                            } else {
                                task.finish();
                            }
                        }
                    }
                }
                return;
            }
            case 13:
                ((HandlerThread) this.target).quit();
                return;
            case 14: {
                SurfaceHost host = (SurfaceHost) this.target;
                host.refresh();
                return;
            }
            case 15: {
                RefCounter counter = (RefCounter) this.target;
                // Decrements the count and fires onZero exactly at 0, for example when count 1
                // becomes 0. A count already at 0 becomes -1, stays -1, and the exception carries
                // that value.
                int count = counter.count - 1;
                counter.count = count;
                if (count <= 0) {
                    if (count < 0) {
                        throw new IllegalStateException(String.valueOf(counter.count));
                    }
                    counter.callback.onZero();
                }
                return;
            }
            case 16: {
                Callback callback = (Callback) this.target;
                NullChecks.requireParameter(callback, "$callback");
                // Hands the callback a LayoutInfo built from an empty list.
                callback.accept(new LayoutInfo(EmptyList.INSTANCE));
                return;
            }
            case 17:
                ((GroupEventListener) this.target).wrapper.channel.send(null, null, "onReadAckForGroupMessageUpdated");
                return;
            case 18:
                ResultTask.deliver((ResultTask) this.target);
                return;
            case 19:
                ResultTask.cancel((ResultTask) this.target);
                return;
            case 20: {
                ValueReply reply = (ValueReply) this.target;
                // The map holds key to value only when value is non-null; a null value yields an
                // empty map, not a null entry.
                HashMap hashMap = new HashMap();
                Object value = reply.value;
                if (value != null) {
                    hashMap.put(reply.key, value);
                }
                reply.result.success(hashMap);
                return;
            }
            case 21:
                EMClient.a((EMClient) this.target);
                return;
            case 22: {
                TaskQueue queue = (TaskQueue) this.target;
                // runs queued tasks in order until the queue is empty or one is active
                while (true) {
                    // Each pass re-reads pending and current, so a task that sets current while it
                    // runs stops the loop once it is removed. The head runs before removal, so it
                    // stays at index 0 while running.
                    ArrayList pending = queue.pending;
                    if (!pending.isEmpty() && queue.current == null) {
                        ((QueuedTask) pending.get(0)).runnable.run();
                        pending.remove(0);
                    } else {
                        return;
                    }
                }
            }
            case 23: {
                PendingRequest request = (PendingRequest) this.target;
                // Replies success with a snapshot taken from the request's source at the moment
                // this runs.
                request.result.success(request.source.snapshot());
                return;
            }
            case 24:
                ((FontLoader) this.target).engine.jni.prefetchDefaultFontManager();
                return;
            case 25:
                ((io.flutter.embedding.engine.renderer.h_2) this.target).getClass();
                return;
            case 26:
                ((io.flutter.plugin.platform.r_2) this.target).g(false);
                return;
            default: {
                // Any unlisted kind lands here; the toast is shown only if the holder has one.
                ToastHolder holder = (ToastHolder) this.target;
                NullChecks.requireParameter(holder, "this$0");
                Toast toast = holder.toast;
                if (toast != null) {
                    toast.show();
                }
                return;
            }
        }
    }
}
