/*
 * Collects stateless static helpers for EXIF flash tags, EditText focus, string joining and scaled
 * rounding, plus a shared instance for use as a Mapper.
 */
package app.dialog.ui;

import android.widget.EditText;

import app.callbacks.CallbackTable;
import app.callbacks.CameraLog;
import app.capture.CaptureInfo;
import app.dispatch.SwitchMaps;
import androidx.exifinterface.media.ExifInterface;
import app.flash.FlashStateNames;
import app.callbacks.Mapper;
import app.popup.NumberUtils;

/**
 * Utility singleton for common UI and data operations.
 */
public final class ViewUtils implements Mapper {
    public static final ViewUtils instance = new ViewUtils();

    /**
     * Writes the EXIF Flash tag, and LightSource when the flash fired, from the capture's flash state.
     */
    public static void applyFlashData(CaptureInfo cameraInfo, ExifInterface exifWriter) {
        // A raw flash state of 1 writes nothing.
        int flashRaw = cameraInfo.getFlashState();
        if (flashRaw != 1) {
            int flashModeLabel = SwitchMaps.flashState(flashRaw);
            int exifFlashBits = 0;
            // SwitchMaps maps the raw state to 1, 2 or 3: 1 gives Flash 32, 2 gives 0, 3 gives 1;
            // any other result logs a warning with the state's name and writes no tag.
            if (flashModeLabel != 1) {
                if (flashModeLabel != 2) {
                    if (flashModeLabel != 3) {
                        CameraLog.warn("ExifData", "Unknown flash state: " + FlashStateNames.of(flashRaw), null);
                        return;
                    }
                    exifFlashBits = 1;
                } else {
                    exifFlashBits = 0;
                }
            } else {
                exifFlashBits = 32;
            }
            // Only value 1 has its low bit set, so LightSource is written as 4 just for mapped
            // state 3, before the Flash tag.
            if ((exifFlashBits & 1) == 1) {
                exifWriter.setAttribute(ExifInterface.TAG_LIGHT_SOURCE, String.valueOf(4));
            }
            exifWriter.setAttribute(ExifInterface.TAG_FLASH, String.valueOf(exifFlashBits));
        }
    }

    /**
     * Sets both focus flags first, because requestFocus has no effect on a view that is not
     * focusable.
     */
    public static void setEditFocus(EditText editText, boolean focusable, boolean focusInTouchMode) {
        editText.setFocusable(focusable);
        editText.setFocusableInTouchMode(focusInTouchMode);
        editText.requestFocus();
    }

    /**
     * Returns prefix + value + suffix as a single String.
     */
    public static String joinParts(String prefix, int value, String suffix) {
        // For example joinParts("x", 3, "") gives "x3".
        return prefix + value + suffix;
    }

    /**
     * Returns (a + b) * ar converted to an int by NumberUtils.round.
     */
    public static int scaleAndRound(float a, float b, float ar) {
        // Sums before scaling: scaleAndRound(1, 2, 1.5f) passes 4.5f to NumberUtils.round.
        return NumberUtils.round((a + b) * ar);
    }

    @Override
    public Object apply(Object obj) {
        CallbackTable.Entry delegate = CallbackTable.DEFAULT_ENTRY;
        return null;
    }
}
