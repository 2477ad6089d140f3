package app.config;

import android.media.ImageReader;

/** An image reader whose listener can be cleared before it closes. */
public final class ImageReaderHandle {
    public final ImageReader reader;

    public ImageReaderHandle(ImageReader reader) {
        this.reader = reader;
    }

    public void clearListener() {
        reader.setOnImageAvailableListener(null, null);
    }

    public void close() {
        reader.close();
    }
}
