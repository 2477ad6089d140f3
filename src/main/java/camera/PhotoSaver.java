package camera;

import java.util.concurrent.Executor;

/**
 * Writes a taken photo to its destination (a copy of CameraX's ImageSaver; nothing in the app
 * creates one). DispatchRunnable2 kind 4 moves the temporary file into place; DispatchTask kind 2
 * reports the saved file to the listener.
 */
public class PhotoSaver {
    public final PhotoCapture.OutputFileOptions outputOptions;
    /** The application's executor that the listener is called on. */
    public final Executor callbackExecutor;
    public final OnImageSavedCallback listener;

    public PhotoSaver(PhotoCapture.OutputFileOptions outputOptions, Executor callbackExecutor,
            OnImageSavedCallback listener) {
        this.outputOptions = outputOptions;
        this.callbackExecutor = callbackExecutor;
        this.listener = listener;
    }

    /** Tells the listener, on its executor, that saving failed. */
    public void postError(int saveError, String message, Throwable cause) {
        callbackExecutor.execute(() -> listener.onError(saveError, message, cause));
    }

    public interface OnImageSavedCallback {
        void onImageSaved(PhotoCapture.SaveResult outputFileResults);

        void onError(int saveError, String message, Throwable cause);
    }
}
