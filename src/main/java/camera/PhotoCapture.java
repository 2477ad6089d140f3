package camera;

import android.net.Uri;

import java.io.File;

/**
 * The photo use case (a copy of CameraX's ImageCapture internals; nothing in the app creates
 * one). Only the callback types the merged lambdas reach are kept: DispatchRunnable2 kind 3 fails
 * a capture that has no camera, DispatchTask kind 2 reports a saved file.
 */
public class PhotoCapture {

    /** Where a taken photo goes: the destination file. */
    public static final class OutputFileOptions {
        public final File file;

        public OutputFileOptions(File file) {
            this.file = file;
        }
    }

    /** The saved photo's location. */
    public static final class SaveResult {
        public final Uri savedUri;

        public SaveResult(Uri savedUri) {
            this.savedUri = savedUri;
        }
    }

    /** The caller's callback for a photo saved to a file. */
    public interface OnImageSavedCallback {
        void onImageSaved(SaveResult outputFileResults);

        void onError(PhotoCaptureException exception);
    }

    /** Receives a captured image or the reason there is none. */
    public interface CapturedCallback {
        void onError(PhotoCaptureException exception);
    }

    /**
     * Hands the saver's outcome to the caller's callback; a saver error becomes a
     * PhotoCaptureException with the same code.
     */
    public static final class SaveListener implements PhotoSaver.OnImageSavedCallback {
        public final OnImageSavedCallback val$callback;

        public SaveListener(OnImageSavedCallback callback) {
            this.val$callback = callback;
        }

        @Override
        public void onImageSaved(SaveResult outputFileResults) {
            val$callback.onImageSaved(outputFileResults);
        }

        @Override
        public void onError(int saveError, String message, Throwable cause) {
            val$callback.onError(new PhotoCaptureException(saveError, message, cause));
        }
    }
}
