/*
 * Completes Camera2Control's pending options completer when a capture result arrives whose request
 * tag holds that completer's hashCode, which getCaptureRequestOptions places in the options of
 * requests it builds.
 */
package app.camera.control;

import android.hardware.camera2.TotalCaptureResult;

import app.dispatch.Hashes;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import idea.CaptureTags;

public final class CaptureResultListener implements Hashes.ResultListener {
    public final Camera2Control owner;

    @Override
    public final boolean onCaptureResult(TotalCaptureResult result) {
        Camera2Control camera2Control = owner;
        Object requestTag = result.getRequest().getTag();
        CallbackToFutureAdapter.Completer<Void> newCompleterFromRequest = null;
        // A result leaves the completer pending if there is none, if the tag is not CaptureTags,
        // or if the tag carries the hash of an older completer.
        if (camera2Control.completer != null && requestTag instanceof CaptureTags) {
            Integer completerHashCode =
                    ((CaptureTags) requestTag).tags.get("Camera2CameraControl");
            if (completerHashCode != null
                    && completerHashCode.equals(camera2Control.completer.hashCode())) {
                // The request was tagged with the pending completer, so this result finishes it.
                newCompleterFromRequest = camera2Control.completer;
                camera2Control.completer = null;
            }
        }

        if (newCompleterFromRequest != null) {
            // The field is cleared before set(null), so code reacting to the future finds no
            // pending completer. The method returns false for every result.
            newCompleterFromRequest.set(null);
        }

        return false;
    }

    public CaptureResultListener(Camera2Control owner) {
        this.owner = owner;
    }
}
