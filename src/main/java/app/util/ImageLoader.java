package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.concurrent.TimeUnit;

import app.user.ViewUrlUtils;
import okhttp3.OkHttpClient;

/**
 * Builds Glide requests for the app's image URLs. A URL without a scheme is resolved against the
 * configured image host first; http(s) URLs are loaded as GlideUrl models, so the loader that
 * CtnGlideModule registers with {@link #getHttpClient()} fetches them.
 */
public final class ImageLoader {
    public static final ImageLoader instance = new ImageLoader();
    public static final ImageLoader INSTANCE = instance;

    private volatile OkHttpClient httpClient;

    private ImageLoader() {
    }

    /** The client image downloads go through; built once, on first use. */
    public OkHttpClient getHttpClient() {
        OkHttpClient client = this.httpClient;
        if (client == null) {
            synchronized (this) {
                client = this.httpClient;
                if (client == null) {
                    client = new OkHttpClient.Builder()
                            .connectTimeout(20L, TimeUnit.SECONDS)
                            .readTimeout(20L, TimeUnit.SECONDS)
                            .build();
                    this.httpClient = client;
                }
            }
        }
        return client;
    }

    /** The model Glide loads for url: a GlideUrl for http(s), else the resolved string. */
    public static Object model(String url) {
        String resolved = ViewUrlUtils.INSTANCE.resolveImageUrl(url == null ? "" : url);
        if (resolved.startsWith("http://") || resolved.startsWith("https://")) {
            return new GlideUrl(resolved);
        }
        return resolved;
    }

    /** A drawable request for url; null when the context can no longer load images. */
    public static RequestBuilder<Drawable> buildDrawableRequest(Context context, String url) {
        if (context == null) {
            return null;
        }
        try {
            return Glide.with(context).asDrawable().load(model(url));
        } catch (IllegalArgumentException destroyed) {
            // Glide refuses an activity that is already destroyed.
            return null;
        }
    }

    public static RequestBuilder<Drawable> load(Context context, String url) {
        return buildDrawableRequest(context, url);
    }

    public static RequestBuilder<Drawable> buildRequest(Context context, String url) {
        return buildDrawableRequest(context, url);
    }

    /** A bitmap request for url; null when the context can no longer load images. */
    public static RequestBuilder<Bitmap> buildBitmapRequest(Context context, String url) {
        if (context == null) {
            return null;
        }
        try {
            return Glide.with(context).asBitmap().load(model(url));
        } catch (IllegalArgumentException destroyed) {
            return null;
        }
    }

    /** Loads request into imageView; a null request leaves the view as it is. */
    public static void display(RequestBuilder<?> request, ImageView imageView) {
        if (request != null && imageView != null) {
            request.into(imageView);
        }
    }

    /**
     * Blurs an image: it is scaled down by sampling, then box-blurred with the given radius
     * (horizontal and vertical pass).
     */
    public static final class BlurTransformation extends BitmapTransformation {
        private static final String ID = "app.util.ImageLoader.BlurTransformation";
        public final int radius;
        public final int sampling;

        public BlurTransformation(int radius, int sampling) {
            this.radius = radius;
            this.sampling = Math.max(1, sampling);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            int width = Math.max(1, toTransform.getWidth() / this.sampling);
            int height = Math.max(1, toTransform.getHeight() / this.sampling);
            Bitmap small = Bitmap.createScaledBitmap(toTransform, width, height, true);
            int[] pixels = new int[width * height];
            small.getPixels(pixels, 0, width, 0, 0, width, height);
            int[] tmp = new int[pixels.length];
            boxBlur(pixels, tmp, width, height, this.radius, true);
            boxBlur(tmp, pixels, width, height, this.radius, false);
            Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
            result.setPixels(pixels, 0, width, 0, 0, width, height);
            if (small != toTransform) {
                small.recycle();
            }
            return result;
        }

        private static void boxBlur(int[] src, int[] dst, int width, int height, int radius, boolean horizontal) {
            int lines = horizontal ? height : width;
            int length = horizontal ? width : height;
            for (int line = 0; line < lines; line++) {
                for (int pos = 0; pos < length; pos++) {
                    int a = 0, r = 0, g = 0, b = 0, n = 0;
                    for (int k = Math.max(0, pos - radius); k <= Math.min(length - 1, pos + radius); k++) {
                        int c = horizontal ? src[line * width + k] : src[k * width + line];
                        a += c >>> 24;
                        r += (c >> 16) & 0xff;
                        g += (c >> 8) & 0xff;
                        b += c & 0xff;
                        n++;
                    }
                    int index = horizontal ? line * width + pos : pos * width + line;
                    dst[index] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
                }
            }
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
            messageDigest.update((ID + this.radius + "," + this.sampling).getBytes(Charset.forName("UTF-8")));
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof BlurTransformation && ((BlurTransformation) o).radius == this.radius
                    && ((BlurTransformation) o).sampling == this.sampling;
        }

        @Override
        public int hashCode() {
            return ID.hashCode() + this.radius * 1000 + this.sampling * 10;
        }
    }
}
