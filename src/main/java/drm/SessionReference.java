package drm;

/**
 * One user's hold on a DRM session of its manager.
 */
public final class SessionReference {
    public final SessionManager manager;
    public final Object eventDispatcher;
    public Session session;
    public boolean released;

    public SessionReference(SessionManager manager, Object eventDispatcher) {
        this.manager = manager;
        this.eventDispatcher = eventDispatcher;
    }
}
