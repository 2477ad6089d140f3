package androidx.camera.view;

/**
 * App helper that R8 filed under this package: starts a StringBuilder with one character (the
 * compiled form of string templates such as "+${count} ${title}").
 */
public final class lllIllll1I1_2 {
    private lllIllll1I1_2() {
    }

    public static StringBuilder lllIllllI1I(char start) {
        return new StringBuilder().append(start);
    }
}
