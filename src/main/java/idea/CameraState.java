package idea;

/** The state a camera reports to its use cases: a state code; EMPTY when no camera is attached. */
public final class CameraState {
    public static final CameraState EMPTY = new CameraState(-1);

    public final int code;

    public CameraState(int code) {
        this.code = code;
    }
}
