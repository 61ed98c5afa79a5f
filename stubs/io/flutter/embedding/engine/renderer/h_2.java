package io.flutter.embedding.engine.renderer;

/**
 * Stand-in for a Flutter renderer class; empty.
 */
public final class h_2 {
}
