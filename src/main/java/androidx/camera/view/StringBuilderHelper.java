package androidx.camera.view;

/**
 * App helper that R8 filed under this package: starts a StringBuilder with one character (the
 * compiled form of string templates such as "+${count} ${title}").
 */
public final class StringBuilderHelper {
    private StringBuilderHelper() {
    }

    public static StringBuilder startWith(char start) {
        return new StringBuilder().append(start);
    }
}
