/*
 * A Glide RequestManager whose as(Class) returns GlideRequestBuilder, so every builder from
 * asDrawable, asBitmap, asGif or asFile has that type and the casts here succeed. The load
 * overloads start from asDrawable. setRequestOptions makes sure the options it stores are
 * GlideRequestOptions.
 */
package app.image;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import com.bumptech.glide.request.RequestOptions;

public class GlideRequestManager extends RequestManager {
    public GlideRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public RequestBuilder load(String string) {
        // Loads the model as a Drawable, the same path the other load overloads take.
        return (GlideRequestBuilder) asDrawable().load(string);
    }

    @Override
    public RequestBuilder asFile() {
        return (GlideRequestBuilder) super.asFile();
    }

    @Override
    public RequestBuilder load(Object model) {
        return (GlideRequestBuilder) ((GlideRequestBuilder) asDrawable()).load(model);
    }

    @Override
    public RequestBuilder load(Drawable drawable) {
        return (GlideRequestBuilder) asDrawable().load(drawable);
    }

    @Override
    public RequestBuilder asGif() {
        return (GlideRequestBuilder) super.asGif();
    }

    @Override
    public RequestBuilder asDrawable() {
        return (GlideRequestBuilder) super.asDrawable();
    }

    @Override
    public RequestBuilder asBitmap() {
        return (GlideRequestBuilder) super.asBitmap();
    }

    @Override
    public RequestBuilder as(Class resourceClass) {
        // glide and context are fields inherited from RequestManager. This single override is what
        // makes every builder from this manager a GlideRequestBuilder.
        return new GlideRequestBuilder<>(glide, this, resourceClass, context);
    }

    // Options that are not already the app's own type are copied into it first.
    @Override
    public void setRequestOptions(RequestOptions requestOptions) {
        // applyRequestOptions copies the given options into a fresh instance, and the caller's
        // object is not stored. Options that are already GlideRequestOptions are stored as given.
        super.setRequestOptions(!(requestOptions instanceof GlideRequestOptions) ? new GlideRequestOptions().applyRequestOptions(requestOptions)
                : requestOptions);
    }
}
