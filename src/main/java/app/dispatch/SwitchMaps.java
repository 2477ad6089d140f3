package app.dispatch;

import app.capture.CaptureInfo;

/**
 * The case labels switches over enum-like codes use: flashState gives 1 for no flash, 2 for a
 * ready flash, 3 for a fired one and 0 for any other CaptureInfo flash code.
 */
public final class SwitchMaps {
    private SwitchMaps() {
    }

    public static int flashState(int flashState) {
        switch (flashState) {
            case CaptureInfo.FLASH_NONE:
                return 1;
            case CaptureInfo.FLASH_READY:
                return 2;
            case CaptureInfo.FLASH_FIRED:
                return 3;
            default:
                return 0;
        }
    }
}
