/*
 * Centered confirm dialog with a title, body text, confirm and cancel buttons and an optional
 * close icon. The constructor stores the texts and builds a single click listener. llIllll1 then
 * finds the views, fills in the texts, sets the close icon's visibility from mShowClose and
 * attaches that listener to each view it found. A click on any of the three views calls
 * lllIllllI1l and then reports onConfirm, onCancel or onClose to the ConfirmListener, if one is
 * set.
 */
package com.zp.hotchat.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.social.kp.pro.R;

import app.popup.DebouncedClickListener;

public final class ConfirmXPop extends CenterPopupView {
    public TextView mTvTitle;
    public ImageView mIVClose;
    public final String mTitle;
    public TextView mTvContent;
    public final String mContent;
    public TextView mVConfirm;
    public TextView mVCancel;

    /**
     * Read at click time, so a listener set through setMListener after the views are bound is
     * still used. When it is null, a click only calls lllIllllI1l.
     */
    public ConfirmListener mListener;
    public final String commitBtnString;
    public final String cancelBtnString;
    public DebouncedClickListener onClickListener;
    /**
     * Read only in llIllll1, so setMShowClose must be called before that method runs to have any
     * effect; the default of false hides the close icon.
     */
    public boolean mShowClose;

    public ConfirmXPop(Context context, String title, String content, ConfirmListener confirmListener, String commitBtnString, String cancelBtnString) {
        super(context);
        this.mTitle = title;
        this.mContent = content;
        this.commitBtnString = commitBtnString;
        this.cancelBtnString = cancelBtnString;
        this.mListener = confirmListener;
        // The listener matches the clicked view by identity against the current view fields, so it
        // reacts only after llIllll1 has filled them.
        onClickListener = new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (view == getMVConfirm()) {
                    lllIllllI1l();
                    ConfirmListener mListener = getMListener();
                    if (mListener != null) {
                        mListener.onConfirm();
                        return;
                    }
                    return;
                }
                if (view == getMVCancel()) {
                    lllIllllI1l();
                    ConfirmListener mListener2 = getMListener();
                    if (mListener2 != null) {
                        mListener2.onCancel();
                        return;
                    }
                    return;
                }
                if (view == getMIVClose()) {
                    lllIllllI1l();
                    ConfirmListener mListener3 = getMListener();
                    if (mListener3 != null) {
                        mListener3.onClose();
                    }
                }
            }
        };
    }

    public final String getCancelBtnString() {
        return this.cancelBtnString;
    }

    public final String getCommitBtnString() {
        return this.commitBtnString;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.ie;
    }

    public final String getMContent() {
        return this.mContent;
    }

    public final ImageView getMIVClose() {
        return this.mIVClose;
    }

    public final ConfirmListener getMListener() {
        return this.mListener;
    }

    public final boolean getMShowClose() {
        return this.mShowClose;
    }

    public final String getMTitle() {
        return this.mTitle;
    }

    public final TextView getMTvContent() {
        return this.mTvContent;
    }

    public final TextView getMTvTitle() {
        return this.mTvTitle;
    }

    public final TextView getMVCancel() {
        return this.mVCancel;
    }

    public final TextView getMVConfirm() {
        return this.mVConfirm;
    }

    public final DebouncedClickListener getOnClickListener() {
        return this.onClickListener;
    }

    @Override
    public void llIllll1() {
        mTvTitle = findViewById(R.id.a9y);
        mTvContent = findViewById(R.id.a4s);
        mVConfirm = findViewById(R.id.a4o);
        mVCancel = findViewById(R.id.a42);
        mIVClose = findViewById(R.id.o9);
        TextView textView = mTvTitle;
        if (textView != null) {
            textView.setText(mTitle);
        }
        TextView textView2 = mTvContent;
        if (textView2 != null) {
            textView2.setText(mContent);
        }
        // An empty string keeps whatever text the layout gives the button. Both button strings
        // must be non-null because length() is called on them.
        if (commitBtnString.length() > 0) {
            TextView textView3 = mVConfirm;
            if (textView3 != null) {
                textView3.setText(commitBtnString);
            }
        }
        if (cancelBtnString.length() > 0) {
            TextView textView4 = mVCancel;
            if (textView4 != null) {
                textView4.setText(cancelBtnString);
            }
        }
        ImageView imageView = mIVClose;
        if (imageView != null) {
            // GONE rather than INVISIBLE, so the hidden icon takes no space in the layout.
            imageView.setVisibility(mShowClose ? View.VISIBLE : View.GONE);
        }
        // Each non-null view gets the listener instance read once here, so replacing
        // onClickListener later does not rebind views that are already set up.
        DebouncedClickListener listener = onClickListener;
        View[] views = {mVConfirm, mVCancel, mIVClose};
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    public final void setMIVClose(ImageView imageView) {
        mIVClose = imageView;
    }

    public final void setMListener(ConfirmListener confirmListener) {
        mListener = confirmListener;
    }

    public final void setMShowClose(boolean showClose) {
        mShowClose = showClose;
    }

    public final void setMTvContent(TextView textView) {
        mTvContent = textView;
    }

    public final void setMTvTitle(TextView textView) {
        mTvTitle = textView;
    }

    public final void setMVCancel(TextView textView) {
        mVCancel = textView;
    }

    public final void setMVConfirm(TextView textView) {
        mVConfirm = textView;
    }

    public final void setOnClickListener(DebouncedClickListener listener) {
        this.onClickListener = listener;
    }

    /**
     * One callback fires per click, after lllIllllI1l: onConfirm for mVConfirm, onCancel for
     * mVCancel and onClose for mIVClose.
     */
    public interface ConfirmListener {
        public void onConfirm();

        public void onCancel();

        public void onClose();
    }
}
