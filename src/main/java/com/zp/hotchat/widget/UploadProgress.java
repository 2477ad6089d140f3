/*
 * Widget wrapping a ProgressBar taken from the layout that getLayoutId names. initViews looks up
 * the bar by id and keeps it in mProgressBar. setProgress then forwards values to it, animating
 * the change on API 24 and later and setting it directly on older versions.
 */
package com.zp.hotchat.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import com.social.kp.pro.R;

import kotlin.jvm.internal.Intrinsics;

public final class UploadProgress extends BaseWidget {
    public ProgressBar mProgressBar;

    @Override
    public int getLayoutId() {
        return R.layout.ke;
    }

    @Override
    public void initViews(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The found view is cast without a type check, so the child with this id must be a
        // ProgressBar or initViews throws ClassCastException.
        View findChildView = findChildView(R.id.vs);
        this.mProgressBar = (ProgressBar) findChildView;
    }

    public UploadProgress(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public UploadProgress(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public UploadProgress(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public final ProgressBar getMProgressBar() {
        return this.mProgressBar;
    }

    public final void setMProgressBar(ProgressBar progressBar) {
        this.mProgressBar = progressBar;
    }

    public final void setProgress(int i) {
        // Animated progress is only available from API 24 on
        if (Build.VERSION.SDK_INT >= 24) {
            ProgressBar progressBar = this.mProgressBar;
            // mProgressBar is null until initViews has run or setMProgressBar gave it a value;
            // until then setProgress does nothing.
            if (progressBar != null) {
                progressBar.setProgress(i, true);
            }
        } else {
            ProgressBar progressBar = this.mProgressBar;
            if (progressBar != null) {
                progressBar.setProgress(i);
            }
        }
    }
}
