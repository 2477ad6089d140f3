package com.zp.hotchat.dialog.VideoPopup;

import android.Manifest;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.view.View;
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
        initViews();
        super.onCreate();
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
