package theme;

import compose.LocalKey;

import graphics.ColorValue;

/** The colour content is drawn in as a LocalKey; black by default. */
public final class ContentColorLocals {
    public static final LocalKey<ColorValue> LOCAL = new LocalKey<>(new ColorValue(ColorValue.pack(0xFF000000)));

    private ContentColorLocals() {
    }
}
