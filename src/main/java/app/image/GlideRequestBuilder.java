/*
 * A Glide RequestBuilder whose overrides each call the parent method and cast the result back to
 * GlideRequestBuilder, so a chained builder keeps this runtime type. The declared return types
 * remain the parent's raw RequestBuilder or BaseRequestOptions, so callers that want this type
 * still cast. GlideRequestManager.as creates these builders, and the manager's asDrawable,
 * asBitmap, asGif and asFile go through it. The type parameter is not used in any member body, and
 * the parent is extended raw.
 */
package app.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

public class GlideRequestBuilder<TranscodeType> extends RequestBuilder {
    /**
     * The arguments go to the parent unchanged. resourceClass is the type the request decodes
     * into, for example Drawable.class when the builder comes from asDrawable.
     */
    public GlideRequestBuilder(Glide glide, RequestManager requestManager, Class resourceClass, Context context) {
        super(glide, requestManager, resourceClass, context);
    }

    @Override
    public BaseRequestOptions transform(Transformation transformation) {
        // Each cast holds because the parent returns this builder or a copy made through clone,
        // and Object.clone keeps the runtime class. Any other return would throw
        // ClassCastException.
        return (GlideRequestBuilder) super.transform(transformation);
    }

    @Override
    public RequestBuilder thumbnail(float multiplier) {
        // A multiplier such as 0.25 also loads a thumbnail at a quarter of the target size, shown
        // until the full image arrives.
        return (GlideRequestBuilder) super.thumbnail(multiplier);
    }

    @Override
    public RequestBuilder load(Object model) {
        // Object, String and Uri models all go through the parent's load, which handles them
        // alike.
        return (GlideRequestBuilder) super.load(model);
    }

    @Override
    public RequestBuilder load(String string) {
        return (GlideRequestBuilder) super.load(string);
    }

    @Override
    public RequestBuilder load(Uri uri) {
        return (GlideRequestBuilder) super.load(uri);
    }

    @Override
    public RequestBuilder listener(RequestListener listener) {
        return (GlideRequestBuilder) super.listener(listener);
    }

    @Override
    public RequestBuilder apply(BaseRequestOptions options) {
        return (GlideRequestBuilder) super.apply(options);
    }

    @Override
    public BaseRequestOptions skipMemoryCache(boolean flag) {
        // Passing true keeps the result out of Glide's memory cache.
        return (GlideRequestBuilder) super.skipMemoryCache(flag);
    }

    @Override
    public BaseRequestOptions signature(Key key) {
        // The key becomes part of the cache key, so a new key misses earlier cached results.
        return (GlideRequestBuilder) super.signature(key);
    }

    @Override
    public BaseRequestOptions onlyRetrieveFromCache(boolean flag) {
        // With true, a request whose result is not already cached fails instead of fetching.
        return (GlideRequestBuilder) super.onlyRetrieveFromCache(flag);
    }

    @Override
    public BaseRequestOptions sizeMultiplier(float multiplier) {
        // Scales the loaded size, so 0.5 on a 200x200 target decodes at 100x100.
        return (GlideRequestBuilder) super.sizeMultiplier(multiplier);
    }

    @Override
    public BaseRequestOptions set(Option option, Object value) {
        return (GlideRequestBuilder) super.set(option, value);
    }

    @Override
    public BaseRequestOptions error(int value) {
        // The int is a resource id drawn when the load fails.
        return (GlideRequestBuilder) super.error(value);
    }

    @Override
    public BaseRequestOptions priority(Priority priority) {
        return (GlideRequestBuilder) super.priority(priority);
    }

    @Override
    public BaseRequestOptions override(int width, int height) {
        // Fixes the target size in pixels instead of taking it from the view.
        return (GlideRequestBuilder) super.override(width, height);
    }

    @Override
    public BaseRequestOptions centerCrop() {
        return (GlideRequestBuilder) super.centerCrop();
    }

    @Override
    public BaseRequestOptions centerInside() {
        return (GlideRequestBuilder) super.centerInside();
    }

    @Override
    public BaseRequestOptions circleCrop() {
        return (GlideRequestBuilder) super.circleCrop();
    }

    @Override
    public BaseRequestOptions transform(Transformation... transformations) {
        // Several transformations are applied in the order given.
        return (GlideRequestBuilder) super.transform(transformations);
    }

    @Override
    public RequestBuilder load(Drawable drawable) {
        return (GlideRequestBuilder) super.load(drawable);
    }

    @Override
    public BaseRequestOptions placeholder(Drawable drawable) {
        return (GlideRequestBuilder) super.placeholder(drawable);
    }

    @Override
    public BaseRequestOptions placeholder(int value) {
        // The resource id is shown while the load is running.
        return (GlideRequestBuilder) super.placeholder(value);
    }

    @Override
    public BaseRequestOptions fallback(int value) {
        // Shown when the model is null, instead of the error resource.
        return (GlideRequestBuilder) super.fallback(value);
    }

    @Override
    public BaseRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequestBuilder) super.diskCacheStrategy(strategy);
    }

    @Override
    public BaseRequestOptions downsample(DownsampleStrategy strategy) {
        return (GlideRequestBuilder) super.downsample(strategy);
    }

    @Override
    public BaseRequestOptions dontAnimate() {
        return (GlideRequestBuilder) super.dontAnimate();
    }

    @Override
    public BaseRequestOptions decode(Class resourceClass) {
        // Sets the class the resource is decoded as, separate from the builder's transcode type.
        return (GlideRequestBuilder) super.decode(resourceClass);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        // Narrowed clone, so a copy is a GlideRequestBuilder too.
        return (GlideRequestBuilder) super.clone();
    }
}
