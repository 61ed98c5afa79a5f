/*
 * Looks up hidden activity thread members once, at class initialization, and builds a main-looper
 * handler. Every lookup swallows any Throwable and returns null, so callers must check each field
 * before use.
 */
package compat;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/**
 * What recreating an activity before API 28 needs from the activity thread, looked up once. Each
 * is null when absent.
 */
public final class RecreateHelper {
    /**
     * Must stay above the method fields, because static initializers run in textual order. If it
     * moved below them, findMethod would read null, throw, and return null every time.
     */
    private static final Class activityThreadClass = findActivityThread();
    public static final Field mainThreadField = findField("mMainThread");
    public static final Field tokenField = findField("mToken");
    /**
     * The same method is looked up under two signatures, and RecreateCallbacks tries this
     * three-argument one first.
     */
    public static final Method stopMethod = findMethod("performStopActivity", IBinder.class, boolean.class, String.class);
    public static final Method legacyStopMethod = findMethod("performStopActivity", IBinder.class, boolean.class);
    /**
     * Only API 26 (O) and 27 (O_MR1) attempt this nine-parameter lookup; on any other level the
     * field is null without a lookup.
     */
    public static final Method relaunchMethod =
            Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1
            ? findMethod("requestRelaunchActivity", IBinder.class, List.class, List.class, int.class, boolean.class, Configuration.class, Configuration.class, boolean.class, boolean.class)
            : null;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static Class findActivityThread() {
        try {
            return Class.forName("android.app.ActivityThread");
        } catch (Throwable e) {
            return null;
        }
    }

    private static Field findField(String name) {
        try {
            Field field = Activity.class.getDeclaredField(name);
            // Any exception from making the field accessible also yields null.
            field.setAccessible(true);
            return field;
        } catch (Throwable e) {
            return null;
        }
    }

    private static Method findMethod(String name, Class... parameterTypes) {
        try {
            // getDeclaredMethod needs exact parameter types, so a signature differing in any one
            // type yields null.
            Method method = activityThreadClass.getDeclaredMethod(name, parameterTypes);
            method.setAccessible(true);
            return method;
        } catch (Throwable e) {
            return null;
        }
    }
}
