package androidx.activity;

/**
 * App helper (filed under this package by the shrinker): the width of one tab of a switch bar,
 * the screen width less a margin on each side, shared equally by the tabs.
 */
public final class lllIlllll1I_2 {
    private lllIlllll1I_2() {
    }

    /** (width - margin * sides) / count; e.g. margin 48, 2 sides, width 1080, 3 tabs gives 328. */
    public static int lllIlllllI1(int margin, int sides, int width, int count) {
        return (width - margin * sides) / count;
    }
}
