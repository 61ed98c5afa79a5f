package toast;

import android.widget.Toast;

/**
 * Holds the toast to show, or null.
 */
public final class ToastHolder {
    public Toast toast;
}
