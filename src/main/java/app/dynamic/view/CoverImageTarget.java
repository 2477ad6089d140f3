/*
 * A Glide image target that sizes a video item button to the loaded cover bitmap and shows it.
 * While the load runs, it sets a fixed 16:9 placeholder size. When the bitmap arrives, it resizes
 * the button to the bitmap's aspect ratio, with the longer side capped at 60% of the screen width.
 * Both steps change the button's existing layout params and hand them back with setLayoutParams.
 */
package app.dynamic.view;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.widget.dynamic.VideoItemBtn;

import kotlin.jvm.internal.Intrinsics;
import target.ImageTarget;
import com.bumptech.glide.request.transition.Transition;

public final class CoverImageTarget extends ImageTarget {
    public final VideoItemBtn itemButton;

    public CoverImageTarget(VideoItemBtn videoItemBtn) {
        this.itemButton = videoItemBtn;
    }

    @Override
    public final void onLoadStarted(Drawable drawable) {
        // placeholder size: 60% of the screen width at 16:9
        int i3 = (int) (io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.instance).widthPixels * 0.6);
        ViewGroup.LayoutParams layoutParams = this.itemButton.getLayoutParams();
        // Worked example for a 1080-pixel-wide screen: the width is 648, and 648 / 16 * 9 = 364.5
        // in float, which truncates to a height of 364.
        layoutParams.height = (int) ((float) i3 / 16 * 9);
        layoutParams.width = i3;
        // Setting the params again, not just changing the fields, makes the view lay out at the
        // new size.
        this.itemButton.setLayoutParams(layoutParams);
        this.itemButton.getMItemImage().setImageResource(R.drawable.hf);
    }

    @Override
    public final void onResourceReady(Object obj, Transition transition) {
        Bitmap resource = (Bitmap) obj;
        Intrinsics.checkNotNullParameter(resource, "resource");
        int i;
        int i2;
        // the longer side gets 60% of the screen width, the other side keeps the aspect ratio
        if (resource.getWidth() > resource.getHeight()) {
            i = (int) (io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.instance).widthPixels * 0.6);
            // Worked example on a 1080-pixel screen with a 1920x1080 bitmap: the width is 648 and
            // the height is 648 / 1920 * 1080 = 364.5, which truncates to 364.
            i2 = (int) ((float) i / resource.getWidth() * resource.getHeight());
        } else {
            i2 = (int) (io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.instance).widthPixels * 0.6);
            // Worked example for a 720x1280 portrait bitmap: the height is 648 and the width is
            // 648 / 1280 * 720 = 364.
            i = (int) ((float) i2 / resource.getHeight() * resource.getWidth());
        }
        ViewGroup.LayoutParams layoutParams = this.itemButton.getLayoutParams();
        layoutParams.height = i2;
        layoutParams.width = i;
        this.itemButton.setLayoutParams(layoutParams);
        this.itemButton.getMItemImage().setImageBitmap(resource);
    }
}
