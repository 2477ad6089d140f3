package shapes;

import geometry.Bounds;
import geometry.Position;

/** Rectangles from a corner and a packed size (see SizeFactory). */
public final class BoundsFactory {
    private BoundsFactory() {
    }

    public static Bounds of(Position topLeft, long size) {
        return new Bounds(topLeft.x, topLeft.y, topLeft.x + SizeFactory.width(size), topLeft.y + SizeFactory.height(size));
    }
}
