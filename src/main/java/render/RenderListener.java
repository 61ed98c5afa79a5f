package render;

/**
 * Listens to a renderer's events.
 */
public interface RenderListener {
}
