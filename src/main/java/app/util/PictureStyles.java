package app.util;

import android.content.Context;
import android.view.Surface;

import com.luck.picture.lib.style.PictureCropParameterStyle;
import com.luck.picture.lib.style.PictureParameterStyle;
import com.luck.picture.lib.style.PictureSelectorUIStyle;

/**
 * The looks the app gives the picture picker (PictureSelector): its "new" (WeChat-like) style for
 * the gallery and the camera preview, and a crop screen coloured like the picker's title bar.
 * Callers use several spellings for the same three styles.
 */
public final class PictureStyles {
    private PictureStyles() {
    }

    /** The picker's UI style. */
    public static PictureSelectorUIStyle uiStyle(Context context) {
        return PictureSelectorUIStyle.ofNewStyle();
    }

    /** The picker's parameter style (titles, buttons, preview). */
    public static PictureParameterStyle pictureStyle(Context context) {
        return PictureParameterStyle.ofNewStyle();
    }

    /** The crop screen takes the title bar, status bar and title colours of the picker style. */
    public static PictureCropParameterStyle cropStyle(Context context) {
        PictureParameterStyle style = pictureStyle(context);
        return new PictureCropParameterStyle(style.pictureTitleBarBackgroundColor, style.pictureStatusBarColor,
                style.pictureTitleTextColor, style.isChangeStatusBarFontColor);
    }

    public static PictureSelectorUIStyle createUiStyle(Context context) {
        return uiStyle(context);
    }

    public static PictureParameterStyle createPictureStyle(Context context) {
        return pictureStyle(context);
    }

    public static PictureCropParameterStyle createCropStyle(Context context) {
        return cropStyle(context);
    }

    public static PictureSelectorUIStyle getPictureUIStyle(Context context) {
        return uiStyle(context);
    }

    public static PictureParameterStyle getPictureStyle(Context context) {
        return pictureStyle(context);
    }

    public static PictureCropParameterStyle getPictureCropStyle(Context context) {
        return cropStyle(context);
    }

    /**
     * Degrees of a display rotation (Surface.ROTATION_0/90/180/270 = 0..3), as the camera use
     * cases reckon target rotations.
     */
    public static int rotationToDegrees(int rotation) {
        switch (rotation) {
            case Surface.ROTATION_0:
                return 0;
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                throw new IllegalArgumentException("Unsupported surface rotation: " + rotation);
        }
    }
}
