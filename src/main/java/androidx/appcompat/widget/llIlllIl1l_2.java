package androidx.appcompat.widget;

/**
 * App helper (filed under this package by the shrinker): starts a message as
 * prefix + number + suffix and hands back the builder for the rest.
 */
public final class llIlllIl1l_2 {
    private llIlllIl1l_2() {
    }

    public static StringBuilder lllIlllllI1(String prefix, int value, String suffix) {
        StringBuilder builder = new StringBuilder();
        builder.append(prefix);
        builder.append(value);
        builder.append(suffix);
        return builder;
    }
}
