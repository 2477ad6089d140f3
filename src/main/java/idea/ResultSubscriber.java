package idea;

/** What a use case reads of the camera it is attached to (camera info). */
public interface ResultSubscriber {
    String getCameraId();

    /**
     * Degrees the output must turn for the given target rotation (a Surface.ROTATION_* value),
     * from the sensor orientation and the lens facing.
     */
    int getSensorRotationDegrees(int relativeRotation);
}
