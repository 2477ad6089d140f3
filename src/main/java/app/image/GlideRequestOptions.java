/*
 * A Glide RequestOptions subclass whose overrides each call the parent and narrow the declared
 * return type to GlideRequestOptions. Chained calls therefore keep this type without casts at the
 * caller. GlideRequestManager relies on applyRequestOptions to turn any plain RequestOptions into
 * this type before storing it. Where the parent works on a copy, the copy is made through the
 * overridden clone, so the narrowing casts still hold.
 */
package app.image;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

public final class GlideRequestOptions extends RequestOptions {
    @Override
    public GlideRequestOptions clone() {
        // Narrowed clone, so a copy is a GlideRequestOptions too.
        return (GlideRequestOptions) super.clone();
    }

    @Override
    public GlideRequestOptions transform(Transformation transformation) {
        // A single transformation replaces any transformation set earlier.
        return (GlideRequestOptions) super.transform(transformation);
    }

    @Override
    public GlideRequestOptions skipMemoryCache(boolean flag) {
        return (GlideRequestOptions) super.skipMemoryCache(flag);
    }

    @Override
    public GlideRequestOptions signature(Key key) {
        // Changing the key makes later loads miss results cached under the old one.
        return (GlideRequestOptions) super.signature(key);
    }

    @Override
    public GlideRequestOptions onlyRetrieveFromCache(boolean flag) {
        // With true, a load fails rather than fetching when nothing is cached.
        return (GlideRequestOptions) super.onlyRetrieveFromCache(flag);
    }

    @Override
    public GlideRequestOptions sizeMultiplier(float multiplier) {
        // A multiplier of 0.5 decodes at half the target size.
        return (GlideRequestOptions) super.sizeMultiplier(multiplier);
    }

    @Override
    public GlideRequestOptions set(Option option, Object value) {
        return (GlideRequestOptions) super.set(option, value);
    }

    @Override
    public GlideRequestOptions error(int value) {
        return (GlideRequestOptions) super.error(value);
    }

    @Override
    public GlideRequestOptions priority(Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    @Override
    public GlideRequestOptions override(int width, int height) {
        // Width and height are in pixels and take the place of the view's size.
        return (GlideRequestOptions) super.override(width, height);
    }

    @Override
    public GlideRequestOptions centerCrop() {
        // centerCrop, centerInside, circleCrop and fitCenter each set a bitmap transformation. As
        // with transform, a later one replaces an earlier one.
        return (GlideRequestOptions) super.centerCrop();
    }

    @Override
    public GlideRequestOptions centerInside() {
        return (GlideRequestOptions) super.centerInside();
    }

    @Override
    public GlideRequestOptions circleCrop() {
        return (GlideRequestOptions) super.circleCrop();
    }

    @Override
    public GlideRequestOptions lock() {
        // Locks this same instance and returns it rather than a copy.
        return (GlideRequestOptions) super.lock();
    }

    @Override
    public GlideRequestOptions placeholder(Drawable drawable) {
        return (GlideRequestOptions) super.placeholder(drawable);
    }

    @Override
    public GlideRequestOptions placeholder(int value) {
        return (GlideRequestOptions) super.placeholder(value);
    }

    @Override
    public GlideRequestOptions fallback(int value) {
        // The resource id is shown when the model is null, as opposed to error, which is shown on
        // a failed load.
        return (GlideRequestOptions) super.fallback(value);
    }

    @Override
    public GlideRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        // Chooses which of the source and the transformed result are written to disk.
        return (GlideRequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public GlideRequestOptions downsample(DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.downsample(strategy);
    }

    @Override
    public GlideRequestOptions decode(Class resourceClass) {
        // Sets the resource class the options decode as.
        return (GlideRequestOptions) super.decode(resourceClass);
    }

    @Override
    public GlideRequestOptions fitCenter() {
        return (GlideRequestOptions) super.fitCenter();
    }

    @Override
    public GlideRequestOptions apply(BaseRequestOptions options) {
        // Merges the other options into these, and values set in the argument take precedence.
        return (GlideRequestOptions) super.apply(options);
    }

    public GlideRequestOptions applyRequestOptions(BaseRequestOptions<?> options) {
        // Not an override, and it takes a generic BaseRequestOptions. It does the same merge as
        // apply and is the entry GlideRequestManager.setRequestOptions uses.
        return (GlideRequestOptions) super.apply(options);
    }
}
