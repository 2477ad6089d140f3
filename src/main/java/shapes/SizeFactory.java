package shapes;

/** A width and height (float pixels) packed in one long: width bits high, height bits low. */
public final class SizeFactory {
    private SizeFactory() {
    }

    public static long pack(float width, float height) {
        return (((long) Float.floatToRawIntBits(width)) << 32) | (Float.floatToRawIntBits(height) & 0xFFFFFFFFL);
    }

    public static float width(long size) {
        return Float.intBitsToFloat((int) (size >>> 32));
    }

    public static float height(long size) {
        return Float.intBitsToFloat((int) size);
    }
}
