package app.dispatch;

import core.ZoomInfo;

/** The zoom ratio of a camera within its bounds; the linear zoom follows from the ratio. */
public final class ZoomState implements ZoomInfo {
    public final float maxZoomRatio;
    public final float minZoomRatio;
    public float zoomRatio;

    public ZoomState(float maxZoomRatio, float minZoomRatio) {
        this.maxZoomRatio = maxZoomRatio;
        this.minZoomRatio = minZoomRatio;
    }

    /** Sets the ratio; outside the bounds it throws. */
    public void setZoomRatio(float zoomRatio) {
        if (zoomRatio > maxZoomRatio || zoomRatio < minZoomRatio) {
            throw new IllegalArgumentException("Requested zoomRatio " + zoomRatio + " is not within valid range ["
                    + minZoomRatio + " , " + maxZoomRatio + "]");
        }
        this.zoomRatio = zoomRatio;
    }

    @Override
    public float getZoomRatio() {
        return zoomRatio;
    }

    @Override
    public float getMaxZoomRatio() {
        return maxZoomRatio;
    }

    @Override
    public float getMinZoomRatio() {
        return minZoomRatio;
    }

    /** 0 at the smallest ratio, 1 at the largest, in between along 1/ratio. */
    @Override
    public float getLinearZoom() {
        if (maxZoomRatio == minZoomRatio) {
            return 0f;
        }
        float inverse = 1.0f / zoomRatio;
        float inverseMax = 1.0f / maxZoomRatio;
        float inverseMin = 1.0f / minZoomRatio;
        return (inverse - inverseMin) / (inverseMax - inverseMin);
    }
}
