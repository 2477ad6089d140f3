package app.util;

import android.content.Context;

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
}
