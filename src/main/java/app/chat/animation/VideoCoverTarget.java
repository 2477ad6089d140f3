/*
 * Glide target that sizes an ImageView for a ChatItemVideo's cover bitmap, then shows the bitmap.
 * The cover keeps its size when both sides lie between the item's imageSize and ratio. Otherwise
 * the longer side is set to ratio and the shorter one scaled in proportion. Each side is then
 * lifted to at least imageSize.
 */
package app.chat.animation;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zp.hotchat.widget.chat_item.ChatItemVideo;

import com.bumptech.glide.request.transition.Transition;
import kotlin.jvm.internal.Intrinsics;
import com.bumptech.glide.request.target.CustomTarget;

public final class VideoCoverTarget extends CustomTarget
{
    public final ChatItemVideo videoItem;
    public final ImageView imageView;
    
    public VideoCoverTarget(final ChatItemVideo videoItem, final ImageView imageView) {
        this.videoItem = videoItem;
        this.imageView = imageView;
    }
    
    @Override
    public void onResourceReady(final Object o, final Transition transition) {
        final Bitmap bitmap = (Bitmap)o;
        Intrinsics.checkNotNullParameter(bitmap, "resource");
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // imageSize is the lower bound and ratio the upper bound; the upper bound is also
        // truncated to int for the range checks.
        final int minSize = this.videoItem.imageSize;
        final float maxSize = this.videoItem.ratio;
        final int maxSide = (int)maxSize;
        // With imageSize 120 and ratio 360, a 720x480 cover becomes 360x240, and a 90x90 cover is
        // enlarged to 360x360 since equal sides use the else branch.
        if (!(width <= maxSide && minSize <= width) || !(height <= maxSide && minSize <= height)) {
            // Fit the longer side to the maximum size, keeping the aspect ratio
            if (width > height) {
                // maxSize is a float, so the division is not truncated to zero before multiplying;
                // the product is truncated only when cast to int.
                height = (int)(maxSize / width * height);
                width = maxSide;
            }
            else {
                width = (int)(maxSize / height * width);
                height = maxSide;
            }
        }
        // The minimum is applied after scaling, so a very long cover loses its proportions: with
        // the same bounds, 1200x100 scales to 360x30 and is raised to 360x120.
        final int newWidth = width < minSize ? minSize : width;
        final int newHeight = height >= minSize ? height : minSize;
        final ViewGroup.LayoutParams layoutParams = this.imageView.getLayoutParams();
        layoutParams.height = newHeight;
        layoutParams.width = newWidth;
        this.imageView.setLayoutParams(layoutParams);
        this.imageView.setImageBitmap(bitmap);
    }
    
    /**
     * Empty body, so clearing the load leaves the view's bitmap untouched.
     */
    @Override
    public void onLoadCleared(final Drawable drawable) {
    }
}
