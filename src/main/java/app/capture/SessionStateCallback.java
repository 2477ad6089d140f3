package app.capture;

import android.hardware.camera2.CameraCaptureSession;

/** Told when a capture session changes state: the session, the state code and a flag. */
public interface SessionStateCallback {
    void handleSessionState(CameraCaptureSession session, int code, boolean flag);
}
