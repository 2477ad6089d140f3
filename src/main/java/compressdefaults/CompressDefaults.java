package compressdefaults;

import android.graphics.Bitmap;

/** Defaults of an image compression (compress.CompressOptions). */
public final class CompressDefaults {
    /** Pictures are written as JPEG unless a caller picks another format. */
    public static final Bitmap.CompressFormat DEFAULT_FORMAT = Bitmap.CompressFormat.JPEG;

    private CompressDefaults() {
    }
}
