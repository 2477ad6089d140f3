package decoration;

/** Lines drawn with text: a bit set of UNDERLINE and LINE_THROUGH. */
public final class Decoration {
    public static final int UNDERLINE = 1;
    public static final int LINE_THROUGH = 2;

    public final int mask;

    public Decoration(int mask) {
        this.mask = mask;
    }
}
