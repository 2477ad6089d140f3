/*
 * Implements the picture selector's image-loading hooks with Glide. Each method builds a request
 * for the context and URL and hands the result to a target. Grid and folder thumbnails are
 * downsized and shown with a placeholder. The preview loaders decode to a bitmap and pick either a
 * normal ImageView or a SubsamplingScaleImageView, depending on whether MediaUtils judges the
 * image long. One lazily created engine is shared through getInstance.
 */
package app.user;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.social.kp.pro.R;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.ImageViewTarget;

public class GlideImageEngine implements ImageEngine {

    public static GlideImageEngine instance;

    /**
     * The lock is taken only while instance is still null, and the inner check stops a second
     * thread from creating another engine.
     */
    public static GlideImageEngine getInstance() {
        if (null == instance) {
            synchronized (GlideImageEngine.class) {
                if (null == instance) {
                    instance = new GlideImageEngine();
                }
            }
        }
        return instance;
    }

    public void loadAsGifImage(Context context, String url, ImageView imageView) {
        // Forces GIF decoding so animated images play.
        Glide.with(context).asGif().load(url).into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        // Decodes at 200x200 and crops to fill, which keeps grid cells cheap; the placeholder
        // shows until loading finishes.
        Glide.with(context)
                .load(url)
                .override(200, 200)
                .centerCrop()
                .apply(new RequestOptions()
                        .placeholder(R.drawable.rv))
                .into(imageView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView) {
        // Decoding to a bitmap gives the width and height needed to choose the view.
        RequestBuilder<Bitmap> load = Glide.with(context).asBitmap().load(url);
        load.into(new ImageViewTarget<Bitmap>(imageView) {
            @Override
            public void setResource(Bitmap resource) {
                if (resource != null) {
                    // Afterwards exactly one of the two views is visible; a null bitmap leaves
                    // both as they were.
                    boolean isLongImg = MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                    longImageView.setVisibility(isLongImg ? View.VISIBLE : View.GONE);
                    imageView.setVisibility(isLongImg ? View.GONE : View.VISIBLE);
                    if (isLongImg) {
                        // Quick scale and zoom are turned on only for long images, with the
                        // settings below passed as given.
                        longImageView.setQuickScaleEnabled(true);
                        longImageView.setZoomEnabled(true);
                        longImageView.setDoubleTapZoomDuration(100);
                        longImageView.setMinimumScaleType(2);
                        longImageView.setDoubleTapZoomDpi(2);
                        longImageView.setImage(ImageSource.bitmap(resource), new ImageViewState(0, new PointF(0, 0), 0));
                    } else {
                        imageView.setImageBitmap(resource);
                    }
                }
            }
        });
    }


    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        RequestBuilder<Bitmap> load = Glide.with(context).asBitmap().load(url);
        load.into(new ImageViewTarget<Bitmap>(imageView) {
            @Override
            public void onLoadStarted(Drawable placeholder) {
                // setResource(null) sends onHideLoading first, so the callback sees hide and then
                // show.
                setResource(null);
                imageView.setImageDrawable(placeholder);
                if (callback != null) {
                    callback.onShowLoading();
                }
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // Clears the resource and shows the error drawable; the callback is told to hide
                // loading.
                setResource(null);
                imageView.setImageDrawable(errorDrawable);
                if (callback != null) {
                    callback.onHideLoading();
                }
            }

            @Override
            public void setResource(Bitmap resource) {
                // Loading is hidden before the bitmap is checked, so a null result also ends the
                // indicator.
                if (callback != null) {
                    callback.onHideLoading();
                }
                if (resource != null) {
                    boolean isLongImg = MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                    longImageView.setVisibility(isLongImg ? View.VISIBLE : View.GONE);
                    imageView.setVisibility(isLongImg ? View.GONE : View.VISIBLE);
                    if (isLongImg) {
                        longImageView.setQuickScaleEnabled(true);
                        longImageView.setZoomEnabled(true);
                        longImageView.setDoubleTapZoomDuration(100);
                        longImageView.setMinimumScaleType(2);
                        longImageView.setDoubleTapZoomDpi(2);
                        longImageView.setImage(ImageSource.bitmap(resource), new ImageViewState(0, new PointF(0, 0), 0));
                    } else {
                        imageView.setImageBitmap(resource);
                    }
                }
            }
        });
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        // sizeMultiplier 0.5 scales the 180x180 override, so the bitmap is decoded at about 90x90
        // before cropping.
        RequestBuilder<Bitmap> request = Glide.with(context)
                .asBitmap()
                .load(url)
                .override(180, 180)
                .centerCrop()
                .sizeMultiplier(0.5f)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.rv));
        request.into(new BitmapImageViewTarget(imageView) {
                    @Override
                    public void setResource(Bitmap resource) {
                        // Wraps the bitmap in a rounded drawable instead of setting it on the view
                        // directly.
                        Resources resources = context.getResources();
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(resources, resource);
                        // round the corners with a radius of 8
                        circularBitmapDrawable.setCornerRadius(8.0F);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }
}
