/*
 * Glide target that sizes an ImageView for a ChatItemImage's loaded bitmap, then shows the bitmap.
 * The bitmap's size is kept when both sides lie between the item's imageSize and ratio. Otherwise
 * the longer side becomes ratio and the other side is scaled to match. Each side is then raised to
 * at least imageSize.
 */
package app.chat.animation;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zp.hotchat.widget.chat_item.ChatItemImage;

import com.bumptech.glide.request.transition.Transition;
import kotlin.jvm.internal.Intrinsics;
import com.bumptech.glide.request.target.CustomTarget;

public final class ImageCoverTarget extends CustomTarget
{
    public final ChatItemImage imageItem;
    public final ImageView imageView;
    
    public ImageCoverTarget(final ChatItemImage imageItem, final ImageView imageView) {
        this.imageItem = imageItem;
        this.imageView = imageView;
    }
    
    @Override
    public void onResourceReady(final Object o, final Transition transition) {
        final Bitmap bitmap = (Bitmap)o;
        Intrinsics.checkNotNullParameter(bitmap, "resource");
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // imageSize serves as the lower bound and ratio as the upper bound, with the upper bound
        // cast to int for the comparisons.
        final int minSize = this.imageItem.imageSize;
        final float maxSize = this.imageItem.ratio;
        final int maxSide = (int)maxSize;
        // With imageSize 100 and ratio 400, an 800x200 bitmap becomes 400x100, and a 50x50 bitmap
        // is enlarged to 400x400 because equal sides take the else branch.
        if (!(width <= maxSide && minSize <= width) || !(height <= maxSide && minSize <= height)) {
            // Fit the longer side to the maximum size, keeping the aspect ratio
            if (width > height) {
                height = (int)(maxSize / width * height);
                width = maxSide;
            }
            else {
                width = (int)(maxSize / height * width);
                height = maxSide;
            }
        }
        // The clamp runs after scaling and can change the aspect ratio: with the same bounds,
        // 1000x100 scales to 400x40 and is raised to 400x100.
        final int newWidth = width < minSize ? minSize : width;
        final int newHeight = height >= minSize ? height : minSize;
        final ViewGroup.LayoutParams layoutParams = this.imageView.getLayoutParams();
        layoutParams.height = newHeight;
        layoutParams.width = newWidth;
        this.imageView.setLayoutParams(layoutParams);
        this.imageView.setImageBitmap(bitmap);
    }
    
    /**
     * Empty body, so the bitmap set on the view stays in place when Glide clears the load.
     */
    @Override
    public void onLoadCleared(final Drawable drawable) {
    }
}
