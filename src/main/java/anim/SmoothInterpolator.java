package anim;

import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

/**
 * Starts fast and settles slowly (the cubic curve 0.4, 0, 0.2, 1), used for the popup fades.
 */
public final class SmoothInterpolator implements Interpolator {
    private final PathInterpolator curve = new PathInterpolator(0.4f, 0.0f, 0.2f, 1.0f);

    @Override
    public float getInterpolation(float input) {
        return curve.getInterpolation(input);
    }
}
