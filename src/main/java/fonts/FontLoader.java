package fonts;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Loads fonts for the Flutter engine.
 */
public final class FontLoader {
    public final FlutterEngine engine;

    public FontLoader(FlutterEngine engine) {
        this.engine = engine;
    }
}
