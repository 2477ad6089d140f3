package di.provider;

/**
 * The marker type of LazyMapProvider's second constructor parameter (the decompiled form of a
 * constructor reached from a nested builder): it carries nothing, callers pass null.
 */
public final class LazyMapProvider$Factory {
    private LazyMapProvider$Factory() {
    }
}
