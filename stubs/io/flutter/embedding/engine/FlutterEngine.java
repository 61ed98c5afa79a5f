package io.flutter.embedding.engine;

/**
 * Stand-in for the Flutter engine: holds its native bridge.
 */
public final class FlutterEngine {
    public final FlutterJNI jni = new FlutterJNI();
}
