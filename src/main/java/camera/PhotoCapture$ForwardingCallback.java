package camera;

/**
 * The captured-image callback that PhotoCapture puts in front of a save-to-file request (the
 * compiled name of a CameraX ImageCapture anonymous class; nothing in the app creates one): an
 * error goes on to the caller's saved-file callback.
 */
public class PhotoCapture$ForwardingCallback implements PhotoCapture.CapturedCallback {
    public final PhotoCapture.OnImageSavedCallback val$callback;

    public PhotoCapture$ForwardingCallback(PhotoCapture.OnImageSavedCallback callback) {
        this.val$callback = callback;
    }

    @Override
    public void onError(PhotoCaptureException exception) {
        val$callback.onError(exception);
    }
}
