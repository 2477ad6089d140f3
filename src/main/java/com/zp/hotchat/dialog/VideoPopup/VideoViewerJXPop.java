package com.zp.hotchat.dialog.VideoPopup;

import android.Manifest;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SaveTarget;

import java.util.ArrayList;
import java.util.List;

import app.dialog.video.BackgroundColorAnimListener;
import app.dialog.video.SaveVideoPermissionCallback;

/**
 * Full-screen viewer for one medium opened from a thumbnail: mSrcView/mSrcRect tell where it was
 * opened from, mImageUrls and mCurrentIndex what is shown, mImageLoader loads (and fetches for
 * saving) the medium. The subclass supplies the layout (getPopupLayoutId) and finds its views in
 * initViews. On showing, the background fades from transparent to mBackgroundColor.
 */
public abstract class VideoViewerJXPop extends BasePopupView {
    public final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    public View backgroundView;
    public List<Object> mImageUrls = new ArrayList<>();
    public int mCurrentIndex;
    public ImageView mSrcView;
    public Rect mSrcRect;
    public int mBackgroundColor = 0xFF000000;
    public SaveTarget mImageLoader;
    public boolean mHasAnimation = true;
    /**
     * Shows the entry of mImageUrls at mCurrentIndex (a video's cover) behind the popup's own
     * views. It is added in onCreate; the subclass hides it while its player shows and shows it
     * again when the player is hidden.
     */
    public ImageView coverView;

    public VideoViewerJXPop(Context context) {
        super(context);
        this.backgroundView = this;
    }

    /** Reads extra settings before the views are set up. */
    public void onInitExtras() {
    }

    /** Finds and fills the views of getPopupLayoutId(). */
    public void initViews() {
    }

    @Override
    public void onCreate() {
        onInitExtras();
        addCoverView();
        initViews();
        super.onCreate();
    }

    /**
     * The viewer's buttons (VideoViewerXPop, ClickDispatcher kind 9) call onDismiss() to close it: while it
     * is shown that dismisses it, and once it is removed onDismiss() runs again as the after-close hook.
     */
    @Override
    public void onDismiss() {
        if (isShow()) {
            dismiss();
        } else {
            super.onDismiss();
        }
    }

    /** Puts coverView under the inflated layout and loads the current entry into it. */
    public void addCoverView() {
        coverView = new ImageView(getContext());
        coverView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(coverView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        if (mImageLoader != null && mImageUrls != null && mCurrentIndex < mImageUrls.size()) {
            mImageLoader.loadImage(mCurrentIndex, mImageUrls.get(mCurrentIndex), coverView);
        }
    }

    /** The name app.callbacks.ActionRunnable (kind 18) reads coverView by. */
    public ImageView getCover() {
        return coverView;
    }

    @Override
    public void doShowAnimation() {
        if (!mHasAnimation) {
            backgroundView.setBackgroundColor(mBackgroundColor);
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(XPopup.animationDuration);
        animator.addUpdateListener(new BackgroundColorAnimListener(this, 0, mBackgroundColor));
        animator.start();
    }

    /** Saves the shown medium to the device when storage may be written. */
    public void save() {
        SaveVideoPermissionCallback callback = new SaveVideoPermissionCallback(this);
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            callback.onGranted();
        } else {
            callback.onDenied();
        }
    }
}
