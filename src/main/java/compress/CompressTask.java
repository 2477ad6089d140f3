package compress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * Compresses one picture as its CompressOptions say and returns the written destination file.
 * A file source is decoded at most maxWidth x maxHeight (see ImageCompressor, which also applies
 * the EXIF rotation); a bitmap source is scaled down to fit the same bounds.
 */
public final class CompressTask implements Callable<File> {
    public final CompressOptions options;

    public CompressTask(CompressOptions options) {
        this.options = options;
    }

    @Override
    public File call() throws IOException {
        CompressOptions o = options;
        File destination = o.destination;
        File parent = destination.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        if (o.source != null) {
            ImageCompressor compressor = new ImageCompressor(null, null);
            compressor.maxWidth = o.maxWidth;
            compressor.maxHeight = o.maxHeight;
            compressor.quality = o.quality;
            compressor.compressFormat = o.format;
            compressor.targetDir = parent == null ? "" : parent.getPath();
            compressor.targetName = destination.getName();
            compressor.inSampleSize = Math.max(1, o.sampleSize);
            compressor.inPreferredConfig = o.bitmapConfig;
            return compressor.compressToFile(o.source);
        }
        if (o.sourceBitmap == null) {
            throw new IOException("nothing to compress: no source file or bitmap");
        }
        Bitmap bitmap = o.sourceBitmap;
        float scale = Math.min(1f, Math.min(o.maxWidth / bitmap.getWidth(), o.maxHeight / bitmap.getHeight()));
        Bitmap scaled = scale < 1f
                ? Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                        Math.max(1, Math.round(bitmap.getHeight() * scale)), true)
                : bitmap;
        try (FileOutputStream out = new FileOutputStream(destination)) {
            scaled.compress(o.format, o.quality, out);
        }
        return destination;
    }
}
