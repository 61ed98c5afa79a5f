package toast;

/**
 * Holds the toast to show, an android.widget.Toast or null.
 */
public final class ToastHolder {
    public Object toast;
}
