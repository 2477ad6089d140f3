/*
 * Shows a full-screen loading overlay whose image runs its frame animation only while the popup is
 * attached to a window.
 */
package com.zp.hotchat.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.lxj.xpopup.impl.FullScreenPopupView;
import com.social.kp.pro.R;

public final class LoadingXPop extends FullScreenPopupView {
    public LoadingXPop(Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.hd;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The image is looked up again on each attach, and the md view must exist in layout hd.
        final ImageView iv = findViewById(R.id.md);
        final Drawable drawable = iv.getDrawable();
        // Only frame-animation drawables are started; any other drawable is left static.
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        final ImageView iv = findViewById(R.id.md);
        final Drawable drawable = iv.getDrawable();
        // Stopping on detach keeps the animation from running after the overlay leaves the window.
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
        }
    }
}
