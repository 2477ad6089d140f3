/*
 * Builds the footer for a list's pull-up loading: a FrameLayout that stacks a centered notice
 * TextView showing finishText, an inflated animation layout holding the loading ImageView, and an
 * optional empty view passed in by the caller. The constructor creates and adds these children
 * once, and updateState then chooses which of them is visible. Both branches of updateState also
 * post a runnable built from this view onto the loading image, so that work runs later on the UI
 * thread.
 */
package com.zp.hotchat.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.callbacks.ActionRunnable;
import app.dispatch.ActionRunnable3;

import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;

/**
 * 底部上滑加载view
 */
public final class FooterView extends FrameLayout {
    public TextView textNotice;
    public ImageView mvLoading;
    public View animationView;
    public final View emptyView;
    public static final int DEFAULT_STATE = 0;
    public final String finishText;

    /**
     * finished true hides the animation and shows either the empty view or the notice; finished
     * false shows only the animation. Example: updateState(true, false) with a non-null empty view
     * gives empty view VISIBLE, notice GONE and animation GONE.
     */
    public final void updateState(boolean finished, boolean hasEmptyState) {
        if (finished) {
            if (mvLoading != null) {
                // mvLoading comes from findViewById or setMVLoading, so it can be null here.
                mvLoading.post(new ActionRunnable(this, 22));
            }
            // The empty view replaces the notice only when hasEmptyState is false and an empty
            // view was supplied; otherwise the notice shows finishText.
            if (!hasEmptyState && emptyView != null) {
                emptyView.setVisibility(VISIBLE);
                getTextNotice().setVisibility(GONE);
            } else {
                if (emptyView != null) {
                    emptyView.setVisibility(GONE);
                }
                getTextNotice().setVisibility(VISIBLE);
            }
            getAnimationView().setVisibility(GONE);
        } else {
            if (mvLoading != null) {
                mvLoading.post(new ActionRunnable3(this, 18));
            }
            if (emptyView != null)
                emptyView.setVisibility(GONE);
            getTextNotice().setVisibility(GONE);
            getAnimationView().setVisibility(VISIBLE);
        }
    }

    /**
     * emptyView may be null. Children are added as notice, then animation, then empty view, so
     * later ones draw on top within this FrameLayout.
     */
    public FooterView(Context context, String finishText, View emptyView) {
        super(context);
        this.finishText = finishText;
        this.emptyView = emptyView;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        textNotice = new TextView(context);
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the text is 10sp.
        getTextNotice().setTextSize(2, 10f);
        getTextNotice().setTextColor(getResources().getColor(R.color.uq));
        getTextNotice().setText(finishText);
        // 高度为 64dp 换算后的像素值
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) ((float) 64 * io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.companion).density + 0.5F));
        // At density 1.7 the height is (int)(108.8 + 0.5) = 109 px; the added 0.5 rounds to
        // nearest instead of truncating.
        getTextNotice().setLayoutParams(layoutParams);
        getTextNotice().setGravity(Gravity.CENTER);
        addView(getTextNotice());
        // attachToRoot is false, so the inflated root takes its layout params from this parent but
        // is added explicitly on the next steps.
        View view = LayoutInflater.from(context).inflate(R.layout.hc, this,
                false);
        setAnimationView(view);
        addView(getAnimationView());
        if (emptyView != null) {
            addView(emptyView);
        }
        // Looked up inside the animation layout; it is null if that layout lacks the id, which
        // updateState tolerates.
        mvLoading = getAnimationView().findViewById(R.id.md);
    }

    public final View getAnimationView() {
        return animationView;
    }

    public final void setAnimationView(View v) {
        animationView = v;
    }

    public final TextView getTextNotice() {
        return textNotice;
    }

    public final void setTextNotice(TextView feedback) {
        textNotice = feedback;
    }

    public final ImageView getMVLoading() {
        return mvLoading;
    }

    public final void setMVLoading(ImageView mvLoading) {
        this.mvLoading = mvLoading;
    }

    public final View getEmptyView() {
        return emptyView;
    }

    public final String getFinishText() {
        return finishText;
    }
}
