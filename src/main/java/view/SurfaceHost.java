package view;

import android.content.Context;
import android.view.View;

/**
 * A view that hosts a drawing surface.
 */
public final class SurfaceHost extends View {
    public SurfaceHost(Context context) {
        super(context);
    }

    public void refresh() {
        invalidate();
    }
}
