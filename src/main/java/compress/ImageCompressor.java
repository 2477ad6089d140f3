package compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks a picture file: it is decoded at most maxWidth x maxHeight (aspect ratio kept, the
 * camera's EXIF rotation applied) and written with compressFormat at quality into
 * destinationDirectoryPath/fileName (the source name when fileName is null).
 */
public final class ImageCompressor {
    public final Context context;
    public float maxWidth = 612.0f;
    public float maxHeight = 816.0f;
    public int quality = 80;
    public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    public String destinationDirectoryPath;
    public String fileName;
    // The same settings under the names EditPhotoWallActivity uses; set ones win.
    public String targetDir;
    public String targetName;
    public Bitmap.CompressFormat format;
    /** The smallest sample size the picture is decoded with (CompressTask's sampleSize). */
    public int inSampleSize = 1;
    /** The pixel format to decode with, null for the decoder's default. */
    public Bitmap.Config inPreferredConfig;

    /** options: reserved, callers pass null. */
    public ImageCompressor(Context context, Object options) {
        this.context = context;
        // Without a context (CompressTask, which names the target itself) there is no default folder.
        this.destinationDirectoryPath = context == null ? null : context.getCacheDir().getPath() + File.separator + "images";
    }

    public File compress(File source) {
        return compressToFile(source);
    }

    /** A file that cannot be read or written fails with UncheckedIOException. */
    public File compressToFile(File source) {
        try {
            return write(source);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    private File write(File source) throws IOException {
        String name = targetName != null ? targetName : fileName != null ? fileName : source.getName();
        File target = new File(targetDir != null ? targetDir : destinationDirectoryPath, name);
        Bitmap.CompressFormat outFormat = format != null ? format : compressFormat;
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        Bitmap bitmap = decodeScaled(source);
        if (bitmap == null) {
            throw new IOException("not a picture: " + source);
        }
        try (FileOutputStream out = new FileOutputStream(target)) {
            bitmap.compress(outFormat, quality, out);
        } finally {
            bitmap.recycle();
        }
        return target;
    }

    private Bitmap decodeScaled(File source) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), bounds);
        int width = bounds.outWidth;
        int height = bounds.outHeight;
        if (width <= 0 || height <= 0) {
            return null;
        }
        float scale = Math.min(1f, Math.min(maxWidth / width, maxHeight / height));
        int targetWidth = Math.max(1, Math.round(width * scale));
        int targetHeight = Math.max(1, Math.round(height * scale));
        BitmapFactory.Options options = new BitmapFactory.Options();
        int sample = Math.max(1, inSampleSize);
        while (width / (sample * 2) >= targetWidth && height / (sample * 2) >= targetHeight) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        if (inPreferredConfig != null) {
            options.inPreferredConfig = inPreferredConfig;
        }
        Bitmap decoded = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (decoded == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postScale((float) targetWidth / decoded.getWidth(), (float) targetHeight / decoded.getHeight());
        int orientation = new ExifInterface(source.getAbsolutePath())
                .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
            matrix.postRotate(90);
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
            matrix.postRotate(180);
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            matrix.postRotate(270);
        }
        Bitmap scaled = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
        if (scaled != decoded) {
            decoded.recycle();
        }
        return scaled;
    }
}
