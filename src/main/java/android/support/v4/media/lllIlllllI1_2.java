package android.support.v4.media;

/**
 * App helper that R8 filed under this package: starts a StringBuilder with the given text (the
 * compiled form of string templates such as "VIP ${name} ...").
 */
public final class lllIlllllI1_2 {
    private lllIlllllI1_2() {
    }

    public static StringBuilder lllIlllll1I(String start) {
        return new StringBuilder(start);
    }
}
