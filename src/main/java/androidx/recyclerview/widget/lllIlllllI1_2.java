package androidx.recyclerview.widget;

/**
 * App helper filed under this package by the shrinker (not part of RecyclerView): ends a
 * toString built with a StringBuilder with the last value and the closing character.
 */
public final class lllIlllllI1_2 {
    private lllIlllllI1_2() {
    }

    public static String lllIlllll11(StringBuilder builder, int value, char close) {
        builder.append(value);
        builder.append(close);
        return builder.toString();
    }
}
