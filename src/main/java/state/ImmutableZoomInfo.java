/*
 * Holds four zoom values in final fields. create reads each getter of a live ZoomInfo once and
 * copies the floats into a new instance, so later changes to the source do not reach the copy.
 */
package state;

import core.ZoomInfo;

/** A fixed copy of a zoom state, as published to observers. */
public final class ImmutableZoomInfo implements ZoomInfo {
    public final float zoomRatio;
    public final float maxZoomRatio;
    public final float minZoomRatio;
    public final float linearZoom;

    public ImmutableZoomInfo(float zoomRatio, float maxZoomRatio, float minZoomRatio, float linearZoom) {
        this.zoomRatio = zoomRatio;
        this.maxZoomRatio = maxZoomRatio;
        this.minZoomRatio = minZoomRatio;
        this.linearZoom = linearZoom;
    }

    /**
     * The getters are read in constructor order: ratio, max, min, linear. Max comes before min
     * here, so keep that order when editing. A null state throws NullPointerException at the first
     * getter.
     */
    public static ZoomInfo create(ZoomInfo state) {
        return new ImmutableZoomInfo(state.getZoomRatio(), state.getMaxZoomRatio(), state.getMinZoomRatio(),
                state.getLinearZoom());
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

    @Override
    public float getLinearZoom() {
        return linearZoom;
    }
}
