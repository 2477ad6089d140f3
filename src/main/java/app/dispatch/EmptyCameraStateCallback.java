/*
 * Camera device state callback whose open, disconnect, error and close handlers all do nothing,
 * for callers that must supply a callback but need no response.
 */
package app.dispatch;

import android.hardware.camera2.CameraDevice;

public final class EmptyCameraStateCallback extends CameraDevice.StateCallback {
    @Override
    public void onOpened(CameraDevice cameraDevice) {
    }

    @Override
    public void onDisconnected(CameraDevice cameraDevice) {
    }

    @Override
    public void onError(CameraDevice cameraDevice, int i) {
    }

    @Override
    public void onClosed(CameraDevice cameraDevice) {
    }
}
