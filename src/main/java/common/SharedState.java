package common;

/**
 * The state object ViewUrlUtils creates once and keeps in SHARED_STATE; the app only creates it,
 * no member of it is read.
 */
public final class SharedState {
    public SharedState() {
    }
}
