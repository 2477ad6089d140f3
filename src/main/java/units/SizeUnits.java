package units;

/** A whole-pixel width and height packed in one long: width in the high 32 bits, height low. */
public final class SizeUnits {
    private SizeUnits() {
    }

    public static long pack(int width, int height) {
        return (((long) width) << 32) | (height & 0xFFFFFFFFL);
    }

    public static int widthOf(long size) {
        return (int) (size >> 32);
    }

    public static int heightOf(long size) {
        return (int) size;
    }
}
