/*
 * A Glide bitmap transformation that redraws the source into a pooled ARGB_8888 bitmap of the same
 * size, through a colour filter with saturation 0 and at paint alpha 128. equals, hashCode and the
 * disk cache key all rest on the one fixed ID, so Glide treats any two instances as the same
 * transformation when it looks up memory and disk caches.
 */
package transforms;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation for the icon of a day already checked in: the icon is drawn in grey
 * (no colour saturation) and half transparent, so checked days stand back from the coming ones.
 */
public final class CheckedIconTransformation extends BitmapTransformation {
    private static final String ID = "transforms.CheckedIconTransformation";
    /**
     * Encoded once so that updateDiskCacheKey feeds the digest the same bytes on every call.
     */
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // outWidth and outHeight are not used; the result always keeps the source's own size.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // Clearing to transparent first matters because the draw at alpha 128 blends with whatever
        // the target bitmap already holds.
        result.eraseColor(0);
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0.0F);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        // 128 of 255 is about half opacity.
        paint.setAlpha(128);
        new Canvas(result).drawBitmap(toTransform, 0.0F, 0.0F, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CheckedIconTransformation;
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
