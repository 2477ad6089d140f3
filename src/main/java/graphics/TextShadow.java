package graphics;

/** A shadow drawn under text: colour (packed, see ColorValue), offset and blur radius in pixels. */
public final class TextShadow {
    public final long color;
    public final float offsetX;
    public final float offsetY;
    public final float blurRadius;

    public TextShadow(long color, float offsetX, float offsetY, float blurRadius) {
        this.color = color;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.blurRadius = blurRadius;
    }
}
