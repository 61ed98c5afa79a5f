package support;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Takes a loaded typeface for its text view.
 */
public final class TypefaceTarget {
    private final TextView view;

    public TypefaceTarget(TextView view) {
        this.view = view;
    }

    public void applyTypeface(Typeface typeface) {
        view.setTypeface(typeface);
    }
}
