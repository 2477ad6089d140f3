package transform;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestOptions;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide request options for a gift of the gift wall that the user has not received yet (count 0):
 * the cover is drawn in grey (no colour saturation). The widget itself makes the view half
 * transparent.
 */
public final class ImageTransformation extends RequestOptions {

    public ImageTransformation() {
        transform(new Greyscale());
    }

    /** Draws the bitmap through a colour matrix with saturation 0. */
    public static final class Greyscale extends BitmapTransformation {
        private static final String ID = "transform.ImageTransformation.Greyscale";
        private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
            result.eraseColor(0);
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0.0F);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            paint.setColorFilter(new ColorMatrixColorFilter(matrix));
            new Canvas(result).drawBitmap(toTransform, 0.0F, 0.0F, paint);
            return result;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Greyscale;
        }

        @Override
        public int hashCode() {
            return ID.hashCode();
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
            messageDigest.update(ID_BYTES);
        }
    }
}
