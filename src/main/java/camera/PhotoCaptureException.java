package camera;

/**
 * Why a photo could not be taken or saved (a copy of CameraX's ImageCaptureException; nothing in
 * the app creates one): the error code (0 unknown, 1 file I/O, 2 capture failed, 3 camera closed,
 * 4 not bound to a valid camera), a message and the cause.
 */
public class PhotoCaptureException extends Exception {
    public final int imageCaptureError;

    public PhotoCaptureException(int imageCaptureError, String message, Throwable cause) {
        super(message, cause);
        this.imageCaptureError = imageCaptureError;
    }
}
