package core;

import android.view.Surface;

/**
 * What became of a surface offered to a stream request (SurfaceRequest.Result): the result code
 * (0 used successfully, 1 request cancelled, 2 invalid surface, 3 surface already provided,
 * 4 will not provide a surface) and the surface.
 */
public final class SurfaceTask {
    public final int resultCode;
    public final Surface surface;

    public SurfaceTask(int resultCode, Surface surface) {
        this.resultCode = resultCode;
        this.surface = surface;
    }
}
