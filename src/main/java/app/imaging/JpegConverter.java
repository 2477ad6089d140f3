package app.imaging;

import android.media.ImageWriter;

/**
 * Turns YUV images into JPEG through an image writer (YuvToJpegProcessor): closed once, the writer
 * closes when no image is being processed.
 */
public final class JpegConverter {
    public final Object lock = new Object();
    public boolean closed;
    public int processingCount;
    public ImageWriter output;
}
