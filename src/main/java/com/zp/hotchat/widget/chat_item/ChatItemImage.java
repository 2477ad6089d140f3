/*
 * Frame layout for an image chat item that holds a single image view, created in the constructor
 * and stored as mSivBg. Its debounced click listener compares the clicked view with mSivBg and, on
 * a match, passes mPosition to onImageClick on whatever getMActionListener returns, if that is not
 * null.
 */
package com.zp.hotchat.widget.chat_item;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zp.hotchat.ChatApplication;

import kotlin.jvm.internal.Intrinsics;

import app.popup.DebouncedClickListener;

public final class ChatItemImage extends FrameLayout {
    /**
     * Nothing in this class registers this listener on a view. It reacts only when the view it
     * receives is mSivBg; other views are ignored.
     */
    public final DebouncedClickListener mClickListener = new DebouncedClickListener() {
        @Override
        public void onSingleClick(View v) {
            Intrinsics.checkNotNullParameter(v, "v");
            if (Intrinsics.areEqual(v, ChatItemImage.this.getMSivBg())) {
                OnActionListener mActionListener = ChatItemImage.this.getMActionListener();
                if (mActionListener != null) {
                    mActionListener.onImageClick(ChatItemImage.this.getMPosition());
                }
            }
        }
    };
    public String mImagePath = "";
    /**
     * -1 marks an item with no position assigned yet, and it is passed to onImageClick as is.
     */
    public int mPosition = -1;
    public ImageView mSivBg;
    // 72dp converted to pixels
    public int imageSize = (int) (io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density * 72.0f
            + 0.5f);
    /**
     * Set in the constructor to half of its int argument, e.g. 600 gives 300.0. Like imageSize, it
     * adds 0.5 before truncating: at density 1.33, 72dp is 95.76 + 0.5, which gives 96 px.
     */
    public float ratio;

    public interface OnActionListener {
        void onImageClick(int position);
    }

    public ChatItemImage(Context context, int i) {
        super(context);
        this.ratio = ((float) i) * 0.5f;
        ImageView imageView = new ImageView(context);
        // Both sizes are -2 (wrap_content), so the image view takes the size of whatever image it
        // shows.
        addView(imageView, -2, -2);
        setMSivBg(imageView);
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

    public final int getMPosition() {
        return this.mPosition;
    }

    public final ImageView getMSivBg() {
        ImageView imageView = this.mSivBg;
        if (imageView != null) {
            return imageView;
        }
        // The constructor always sets mSivBg, so this throws only if the getter is reached during
        // construction before that call.
        Intrinsics.throwUninitializedPropertyAccessException("mSivBg");
        return null;
    }

    public final void setMImagePath(String imagePath) {
        Intrinsics.checkNotNullParameter(imagePath, "<set-?>");
        this.mImagePath = imagePath;
    }

    public final void setMPosition(int i) {
        this.mPosition = i;
    }

    public final void setMSivBg(ImageView imageView) {
        Intrinsics.checkNotNullParameter(imageView, "<set-?>");
        this.mSivBg = imageView;
    }
}
