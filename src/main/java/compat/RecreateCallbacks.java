/*
 * Once a token is set, stops its own activity early when that activity pauses. It does this by
 * reflectively calling performStopActivity on the activity's thread object, using what
 * RecreateHelper found. It prefers the three-argument method and falls back to the two-argument
 * one. Its other callbacks do nothing.
 */
package compat;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Stops its activity through the activity thread when it pauses before a relaunch, so the old
 * instance saves its state.
 */
public final class RecreateCallbacks implements Application.ActivityLifecycleCallbacks {
    private final Activity activity;
    public Object token;

    public RecreateCallbacks(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Only the activity given at construction is handled, compared by identity; a null token
        // means there is nothing to stop.
        if (activity != this.activity || token == null) {
            return;
        }
        try {
            // If RecreateHelper found no field or method, the resulting NullPointerException lands
            // in the catch below like any other failure.
            Object activityThread = RecreateHelper.mainThreadField.get(activity);
            if (RecreateHelper.stopMethod != null) {
                RecreateHelper.stopMethod.invoke(activityThread, token, false, "recreate");
            } else {
                RecreateHelper.legacyStopMethod.invoke(activityThread, token, false);
            }
        } catch (Throwable e) {
            // the relaunch goes on without the early stop
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
