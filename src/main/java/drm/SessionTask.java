package drm;

/**
 * A session step that completes with a result.
 */
public final class SessionTask {
    public Object result;
    public boolean done;

    public void complete(Object result) {
        this.result = result;
        done = true;
    }
}
