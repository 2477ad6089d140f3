/*
 * Bottom popup from layout ho offering five photo choices: preview, camera, gallery, delete and
 * cancel. Each tap goes to a PhotoOptionAction set through setMAction. llIllll1 finds the five
 * text views, hides camera and gallery when canEdit is false, and attaches one shared debounced
 * listener to every view it found. The listener matches the tapped view by identity, calls the
 * matching callback if an action is set, then calls lllIllllI1l. canEdit is read only in llIllll1,
 * so it must be set before that runs to affect visibility.
 */
package com.zp.hotchat.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.social.kp.pro.R;

import app.popup.DebouncedClickListener;

public final class PhotoOptionXPop extends BottomPopupView {
    public TextView mTVPreview;
    public TextView mTVCamera;
    public TextView mTVGallery;
    public TextView mTVDelete;
    public TextView mTVCancel;
    /**
     * May stay null; taps then skip the callback but still reach lllIllllI1l.
     */
    public PhotoOptionAction mAction;
    /**
     * Defaults to true, so all five options show unless cleared first.
     */
    public boolean canEdit = true;
    public PhotoOptionXPop(Context context) {
        super(context);
    }

    public final boolean getCanEdit() {
        return canEdit;
    }

    public final void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.ho;
    }

    @Override
    public void llIllll1() {
        mTVPreview = findViewById(R.id.a8d);
        mTVCamera = findViewById(R.id.a40);
        mTVGallery = findViewById(R.id.a5y);
        mTVDelete = findViewById(R.id.a53);
        mTVCancel = findViewById(R.id.a42);
        // Only camera and gallery are hidden; preview, delete and cancel stay usable.
        if (!this.canEdit) {
            TextView textView = this.mTVGallery;
            if (textView != null) {
                textView.setVisibility(View.GONE);
            }
            TextView textView2 = this.mTVCamera;
            if (textView2 != null) {
                textView2.setVisibility(View.GONE);
            }
        }
        // One listener instance serves all five views, so it tells them apart by comparing the
        // clicked view.
        DebouncedClickListener debouncedClickListener = listener;
        TextView[] textViews = {mTVPreview, mTVCamera, mTVGallery, mTVDelete, mTVCancel};
        for (TextView textView : textViews) {
            // Null checks let the layout leave out any of the five ids without crashing.
            if (textView != null) {
                textView.setOnClickListener(debouncedClickListener);
            }
        }
    }

    public final TextView getMTVPreview() {
        return mTVPreview;
    }

    public final void setMTVPreview(TextView textView) {
        mTVPreview = textView;
    }

    public final TextView getMTVCamera() {
        return mTVCamera;
    }

    public final void setMTVCamera(TextView textView) {
        mTVCamera = textView;
    }

    public final TextView getMTVGallery() {
        return mTVGallery;
    }

    public final void setMTVGallery(TextView textView) {
        mTVGallery = textView;
    }

    public final TextView getMTVDelete() {
        return mTVDelete;
    }

    public final void setMTVDelete(TextView textView) {
        mTVDelete = textView;
    }

    public final TextView getMTVCancel() {
        return mTVCancel;
    }

    public final void setMTVCancel(TextView textView) {
        mTVCancel = textView;
    }

    public final PhotoOptionAction getMAction() {
        return mAction;
    }

    public final void setMAction(PhotoOptionAction photoOptionAction) {
        mAction = photoOptionAction;
    }

    /**
     * Compares the clicked view against the current field values, so views swapped in through the
     * setters change which taps match.
     */
    public DebouncedClickListener listener = new DebouncedClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (v == getMTVPreview()) {
                PhotoOptionAction mAction = getMAction();
                if (mAction != null) {
                    mAction.onPreview();
                }
            } else if (v == getMTVCamera()) {
                PhotoOptionAction mAction2 = getMAction();
                if (mAction2 != null) {
                    mAction2.onCamera();
                }
            } else if (v == getMTVGallery()) {
                PhotoOptionAction mAction3 = getMAction();
                if (mAction3 != null) {
                    mAction3.onGallery();
                }
            } else if (v == getMTVDelete()) {
                PhotoOptionAction mAction4 = getMAction();
                if (mAction4 != null) {
                    mAction4.onDelete();
                }
            } else if (v != getMTVCancel()) {
                return;
            } else {
                PhotoOptionAction mAction5 = getMAction();
                if (mAction5 != null) {
                    mAction5.onCancel();
                }
            }
            // Reached after every recognized tap, whether or not an action was set.
            PhotoOptionXPop.this.lllIllllI1l();
        }
    };

    /**
     * Callbacks run inside the click listener before lllIllllI1l; each fires only for its own
     * view.
     */
    public interface PhotoOptionAction {
        void onCamera();

        void onPreview();

        void onGallery();

        void onDelete();

        void onCancel();
    }
}
