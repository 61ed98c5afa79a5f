package io.flutter.embedding.engine;

import android.graphics.Typeface;

/**
 * Stand-in for the Flutter engine's native bridge: the prefetch loads the default typeface.
 */
public final class FlutterJNI {
    public Typeface defaultFont;

    public void prefetchDefaultFontManager() {
        defaultFont = Typeface.DEFAULT;
    }
}
