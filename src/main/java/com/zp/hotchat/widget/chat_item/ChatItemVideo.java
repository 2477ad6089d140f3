/*
 * Frame layout for a video chat item. It holds a cover image sized from the constructor's int
 * argument, with a centred play button on top. The constructor adds the cover first and the button
 * second, so the button draws above it, and stores both for the getters. A debounced click
 * listener tells a play tap from a cover tap by comparing the clicked view with mPlayBtn and
 * mSivBg. It then passes mPosition to the matching method on whatever getMActionListener returns,
 * if not null.
 */
package com.zp.hotchat.widget.chat_item;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;

import kotlin.jvm.internal.Intrinsics;

import app.popup.DebouncedClickListener;

public final class ChatItemVideo extends FrameLayout {
    public final DebouncedClickListener mClickListener = new DebouncedClickListener() {
        @Override
        public void onSingleClick(View view) {
            OnActionListener listener;
            Intrinsics.checkNotNullParameter(view, "v");
            // The play button is checked first; a click on any view other than these two does
            // nothing.
            if (Intrinsics.areEqual(view, ChatItemVideo.this.getMPlayBtn())) {
                listener = ChatItemVideo.this.getMActionListener();
                if (listener != null) {
                    listener.onPlayClick(ChatItemVideo.this.getMPosition());
                }
            } else if (Intrinsics.areEqual(view, ChatItemVideo.this.getMSivBg())) {
                listener = ChatItemVideo.this.getMActionListener();
                if (listener != null) {
                    listener.onCoverClick(ChatItemVideo.this.getMPosition());
                }
            }
        }
    };
    public String mImagePath = "";
    /**
     * -1 marks an item with no position assigned yet; it reaches onPlayClick or onCoverClick
     * unchanged.
     */
    public int mPosition = -1;
    public ImageView mPlayBtn;
    public ImageView mSivBg;
    // 64dp converted to pixels
    public int imageSize = (int) (io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density * 64.0f
            + 0.5f);
    /**
     * Half of the constructor's int argument; it sets the cover's width and, through the 16:9
     * rule, its height.
     */
    public float ratio;

    public interface OnActionListener {
        void onPlayClick(int position);

        void onCoverClick(int position);
    }

    public ChatItemVideo(Context context, int i) {
        super(context);
        // Example: i = 600 gives ratio 300.0, so the cover is 300 px wide and (300/16)*9 = 168.75
        // truncated to 168 px high.
        this.ratio = ((float) i) * 0.5f;
        ImageView imageView = new ImageView(context);
        // The cover's first image is a color resource.
        imageView.setImageResource(R.color.up);
        // Cover keeps a 16:9 aspect ratio
        addView(imageView, (int) this.ratio, (int) ((this.ratio / 16) * 9));
        setMSivBg(imageView);
        imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.cn);
        // The play button is 48dp by 32dp, each converted with density and rounded by adding 0.5
        // before truncating, like imageSize; at density 2.0 that is 96 by 64 px.
        LayoutParams layoutParams = new LayoutParams(
                (int) (io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density * 48.0f + 0.5f),
                (int) (io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density * 32.0f + 0.5f));
        // 17 is Gravity.CENTER, which centres the play button over the cover inside the frame.
        layoutParams.gravity = 17;
        addView(imageView, layoutParams);
        setMPlayBtn(imageView);
    }

    public final OnActionListener getMActionListener() {
        return null;
    }

    public final DebouncedClickListener getMClickListener() {
        return this.mClickListener;
    }

    public final String getMImagePath() {
        return this.mImagePath;
    }

    public final ImageView getMPlayBtn() {
        ImageView imageView = this.mPlayBtn;
        if (imageView != null) {
            return imageView;
        }
        // Both image views are set in the constructor, so these throws fire only if a getter is
        // reached during construction before its setter.
        Intrinsics.throwUninitializedPropertyAccessException("mPlayBtn");
        return null;
    }

    public final int getMPosition() {
        return this.mPosition;
    }

    public final ImageView getMSivBg() {
        ImageView imageView = this.mSivBg;
        if (imageView != null) {
            return imageView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mSivBg");
        return null;
    }

    public final void setMImagePath(String imagePath) {
        Intrinsics.checkNotNullParameter(imagePath, "<set-?>");
        this.mImagePath = imagePath;
    }

    public final void setMPlayBtn(ImageView imageView) {
        Intrinsics.checkNotNullParameter(imageView, "<set-?>");
        this.mPlayBtn = imageView;
    }

    public final void setMPosition(int i) {
        this.mPosition = i;
    }

    public final void setMSivBg(ImageView imageView) {
        Intrinsics.checkNotNullParameter(imageView, "<set-?>");
        this.mSivBg = imageView;
    }
}
