package app.callbacks;

/** Camera control operations: the failure an operation gets when the camera is not active. */
public final class CameraOperations {
    private CameraOperations() {
    }

    public static final class CanceledException extends Exception {
        public CanceledException(String message) {
            super(message);
        }
    }
}
