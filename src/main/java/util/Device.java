package util;

import android.os.Build;

/**
 * Facts about the device.
 */
public final class Device {
    public static final int sdkLevel = Build.VERSION.SDK_INT;
}
