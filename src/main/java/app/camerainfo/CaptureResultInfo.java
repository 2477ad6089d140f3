package app.camerainfo;

import android.hardware.camera2.TotalCaptureResult;

/** What a capture result tells about its frame (the image info of a camera capture result). */
public final class CaptureResultInfo {
    public final TotalCaptureResult captureResult;

    public CaptureResultInfo(TotalCaptureResult captureResult) {
        this.captureResult = captureResult;
    }
}
