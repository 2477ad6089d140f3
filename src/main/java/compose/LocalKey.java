package compose;

/**
 * A value looked up through a ComposeContext (like a composition local): what the context was
 * given for this key, else the key's default.
 */
public final class LocalKey<T> {
    public final T defaultValue;

    public LocalKey(T defaultValue) {
        this.defaultValue = defaultValue;
    }
}
