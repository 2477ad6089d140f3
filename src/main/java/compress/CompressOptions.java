package compress;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;

/**
 * What CompressTask shrinks and where it writes: the source (a file, or a bitmap already in
 * memory), the destination file, the output format and quality, and the largest width and height
 * the picture may keep.
 */
public final class CompressOptions {
    public File source;
    /** Not read: a content Uri source is not supported, callers set null. */
    public Uri sourceUri;
    public Bitmap sourceBitmap;
    public Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
    public int quality = 80;
    public File destination;
    /** Not read: the result always goes to destination, callers set null. */
    public Uri destinationUri;
    /** Pixel format used to decode the source. */
    public Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
    public float maxWidth = 612.0f;
    public float maxHeight = 816.0f;
    /** The smallest power-of-two sample size used to decode a file source (1 = full size). */
    public int sampleSize = 1;
}
