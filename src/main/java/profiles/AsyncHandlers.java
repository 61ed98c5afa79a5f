package profiles;

import android.os.Handler;
import android.os.Looper;

/**
 * Asynchronous handlers (API 28 and up).
 */
public final class AsyncHandlers {
    public static Handler create(Looper looper) {
        return Handler.createAsync(looper);
    }
}
