package theme;

/**
 * The colours of the current theme that the toggle colours are made from (packed colours, see
 * graphics.ColorValue).
 */
public final class Palette {
    private final long accent;
    private final long foreground;
    private final long surface;
    private final boolean light;

    public Palette(long accent, long foreground, long surface, boolean light) {
        this.accent = accent;
        this.foreground = foreground;
        this.surface = surface;
        this.light = light;
    }

    public long accentColor() {
        return accent;
    }

    public long foregroundColor() {
        return foreground;
    }

    public long surfaceColor() {
        return surface;
    }

    public boolean isLight() {
        return light;
    }
}
