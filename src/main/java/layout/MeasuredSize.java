package layout;

/** The size a child was measured at, in pixels. */
public class MeasuredSize {
    public final int width;
    public final int height;

    public MeasuredSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
