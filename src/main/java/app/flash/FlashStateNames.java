/*
 * Turns a CaptureInfo flash code into a short readable name, and any unmatched code into its plain
 * number, so flash states can be printed in log lines.
 */
package app.flash;

import app.capture.CaptureInfo;

/**
 * Names of the CaptureInfo flash codes, for log messages.
 */
public final class FlashStateNames {
    private FlashStateNames() {
    }

    public static String of(int flashState) {
        switch (flashState) {
            case CaptureInfo.FLASH_UNKNOWN:
                return "UNKNOWN";
            case CaptureInfo.FLASH_NONE:
                return "NONE";
            case CaptureInfo.FLASH_READY:
                return "READY";
            case CaptureInfo.FLASH_FIRED:
                return "FIRED";
            default:
                // A code none of the four constants match comes back as its decimal digits instead
                // of failing or being hidden.
                return String.valueOf(flashState);
        }
    }
}
