package theme;

import compose.LocalKey;

import graphics.ColorValue;

/** The theme palette as a LocalKey; by default a light palette (teal accent, black on white). */
public final class PaletteLocals {
    public static final LocalKey<Palette> LOCAL = new LocalKey<>(new Palette(ColorValue.pack(0xFF03DAC6),
            ColorValue.pack(0xFF000000), ColorValue.pack(0xFFFFFFFF), true));

    private PaletteLocals() {
    }
}
