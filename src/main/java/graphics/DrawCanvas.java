/*
 * Passes save, restore, translate and clip calls straight to an android Canvas so laid-out text
 * can be drawn on it; a restore undoes the translations and clips since its matching save.
 */
package graphics;

import android.graphics.Canvas;
import android.graphics.Region;

import geometry.Bounds;

/** Drawing target of laid-out text: an android Canvas. */
public final class DrawCanvas {
    public static final int CLIP_DIFFERENCE = 0;
    public static final int CLIP_INTERSECT = 1;

    public final Canvas canvas;

    public DrawCanvas(Canvas canvas) {
        this.canvas = canvas;
    }

    public void save() {
        canvas.save();
    }

    public void restore() {
        canvas.restore();
    }

    public void translate(float dx, float dy) {
        canvas.translate(dx, dy);
    }

    /** Clips to bounds (CLIP_INTERSECT) or cuts bounds out (CLIP_DIFFERENCE). */
    @SuppressWarnings("deprecation")
    public void clipRect(Bounds bounds, int op) {
        // Any op other than CLIP_DIFFERENCE clips to the rectangle, not just CLIP_INTERSECT; the
        // Region.Op overload is deprecated, hence the suppression.
        if (op == CLIP_DIFFERENCE) {
            canvas.clipRect(bounds.left, bounds.top, bounds.right, bounds.bottom, Region.Op.DIFFERENCE);
        } else {
            canvas.clipRect(bounds.left, bounds.top, bounds.right, bounds.bottom);
        }
    }
}
