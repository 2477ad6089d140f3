package orientation;

/**
 * Whether the video player may follow the device orientation (rotate to full screen when the
 * device is turned). The viewer switches it off once a video is prepared.
 */
public final class OrientationHelper {
    private static final OrientationHelper INSTANCE = new OrientationHelper();
    private volatile boolean enable = true;

    private OrientationHelper() {
    }

    public static OrientationHelper getInstance() {
        return INSTANCE;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isEnable() {
        return enable;
    }
}
