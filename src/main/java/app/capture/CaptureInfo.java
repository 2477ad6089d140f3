package app.capture;

/**
 * What a camera capture reports about itself, as far as the EXIF writer reads it.
 */
public interface CaptureInfo {
    /** No flash information. */
    int FLASH_UNKNOWN = 1;
    /** The flash was off. */
    int FLASH_NONE = 2;
    /** The flash was ready but did not fire. */
    int FLASH_READY = 3;
    /** The flash fired. */
    int FLASH_FIRED = 4;

    /**
     * One of the FLASH_ codes above.
     */
    int getFlashState();
}
