package target;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;

/**
 * A Glide target that is not a view: subclasses take the loaded resource in onResourceReady.
 * Nothing is held that a clear would have to release.
 */
public abstract class ImageTarget extends CustomTarget<Object> {
    public ImageTarget() {
        super();
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
