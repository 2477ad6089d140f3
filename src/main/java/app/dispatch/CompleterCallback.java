/*
 * Bridges one capture request's callbacks to a future made through CallbackToFutureAdapter, so
 * whoever waits on that future learns how the request ended at the camera.
 */
package app.dispatch;

import android.hardware.camera2.TotalCaptureResult;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import app.callbacks.CameraOperations;
import impl.CaptureConfig;

/** Ends a precapture trigger: completed sets the completer, failed or cancelled fails it. */
public final class CompleterCallback extends CaptureConfig.Callback {
    public final ActionItem action;
    public final CallbackToFutureAdapter.Completer completer;

    public CompleterCallback(ActionItem action, CallbackToFutureAdapter.Completer completer) {
        this.action = action;
        this.completer = completer;
    }

    @Override
    public void onCaptureCompleted(TotalCaptureResult result) {
        completer.set(null);
    }

    @Override
    public void onCaptureFailed() {
        // A failure from the device becomes IllegalStateException, which differs from the
        // cancellation below, so a waiter can tell a device error from a closed camera.
        completer.setException(new IllegalStateException("Capture request failed with reason ERROR"));
    }

    @Override
    public void onCaptureCancelled() {
        completer.setException(new CameraOperations.CanceledException("Camera is closed"));
    }
}
