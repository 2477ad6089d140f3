package core;

/** The zoom a camera is at: its ratio, the bounds of the ratio and the linear zoom (0 to 1). */
public interface ZoomInfo {
    float getZoomRatio();

    float getMaxZoomRatio();

    float getMinZoomRatio();

    float getLinearZoom();
}
