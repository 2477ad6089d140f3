package androidx.appcompat.widget;

/**
 * App helper (filed under this package by the shrinker): starts a message as
 * prefix + number + suffix and hands back the builder for the rest.
 */
public final class NumberTextBuilder {
    private NumberTextBuilder() {
    }

    public static StringBuilder start(String prefix, int value, String suffix) {
        StringBuilder builder = new StringBuilder();
        builder.append(prefix);
        builder.append(value);
        builder.append(suffix);
        return builder;
    }
}
