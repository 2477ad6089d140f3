package geometry;

/** A point in pixels (x to the right, y down). */
public final class Position {
    public static final Position ZERO = new Position(0.0f, 0.0f);
    public static final Companion Companion = new Companion();

    public final float x;
    public final float y;

    public Position(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /** Kotlin companion form of the statics. */
    public static final class Companion {
        private Companion() {
        }

        public Position getZero() {
            return ZERO;
        }
    }
}
