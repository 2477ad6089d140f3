// Replacement for SVGAPlayer (com.opensource.svgaplayer), written from the app's calls: an
// ImageView that would play an SVGA animation. It decodes and draws nothing: starting an
// animation finishes it at once on the main thread (onStep to 100 %, then onFinished), so the
// callers go on as after a played animation.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SVGAImageView extends AppCompatImageView {
    public SVGACallback callback;
    public int loops;
    private boolean animating;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SVGACallback getCallback() {
        return callback;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public int getLoops() {
        return loops;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public boolean isAnimating() {
        return animating;
    }

    public void startAnimation() {
        animating = true;
        post(() -> {
            if (!animating) {
                return;
            }
            animating = false;
            if (callback != null) {
                callback.onStep(0, 1.0);
                callback.onFinished();
            }
        });
    }

    public void pauseAnimation() {
        if (animating) {
            animating = false;
            if (callback != null) {
                callback.onPause();
            }
        }
    }

    public void stopAnimation() {
        stopAnimation(false);
    }

    public void stopAnimation(boolean clear) {
        boolean wasAnimating = animating;
        animating = false;
        if (clear) {
            setImageDrawable(null);
        }
        if (wasAnimating && callback != null) {
            callback.onFinished();
        }
    }
}
