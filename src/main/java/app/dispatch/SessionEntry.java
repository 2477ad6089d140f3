package app.dispatch;

/**
 * One capture session kept in a {@link CaptureSessionRegistry}; manager() is the registry that
 * holds it. A copy of a CameraX internal; nothing in the app creates one.
 */
public final class SessionEntry {
    private final CaptureSessionRegistry registry;

    public SessionEntry(CaptureSessionRegistry registry) {
        this.registry = registry;
    }

    public CaptureSessionRegistry manager() {
        return registry;
    }
}
