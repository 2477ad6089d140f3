/*
 * Bottom popup that offers camera upload, album upload and cancel. The constructor creates one
 * debounced listener, and llIllll1 finds the three text views in the R.layout.he content and
 * attaches that listener to each. A click records the choice in mType (1 for camera, 2 for album,
 * unchanged for cancel) and then calls lllIllllI1l, but only while the application has a current
 * activity.
 */
package com.zp.hotchat.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;

import kotlin.jvm.internal.Intrinsics;

import app.popup.DebouncedClickListener;

public final class ChosePhotoXPop extends BottomPopupView {
    public final DebouncedClickListener mOnClickListener;
    public int mType; //0:未选择 1：拍照 2：相册

    public TextView mTvCameraUpload;

    public TextView mTvAlbumUpload;

    public TextView mTvCancel;

    @Override
    public void llIllll1() {

        // A view that findViewById cannot find comes back null and is skipped below, so it gets no
        // listener.
        this.mTvCameraUpload = (TextView) this.findViewById(R.id.a41);
        this.mTvAlbumUpload = (TextView) this.findViewById(R.id.a39);
        this.mTvCancel = (TextView) this.findViewById(R.id.a42);
        DebouncedClickListener onClickListener = this.mOnClickListener;

        View[] views = new View[]{this.mTvCameraUpload, this.mTvAlbumUpload, this.mTvCancel};
        Intrinsics.checkNotNullParameter(onClickListener, "listener");
        View[] arr = views;

        for (View item : arr) {
            if (item != null) {
                item.setOnClickListener(onClickListener);
            }
        }

    }

    @Override
    public int getImplLayoutId() {
        return R.layout.he;
    }

    public ChosePhotoXPop(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        // Created in the constructor, so the listener already exists when llIllll1 attaches it.
        this.mOnClickListener = new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                Intrinsics.checkNotNullParameter(view, "v");
                // With no current activity the click is dropped: mType keeps its value and
                // lllIllllI1l is not called.
                if (ChatApplication.Companion.getInstance().currentActivity == null) {
                    return;
                } else {
                    if (Intrinsics.areEqual(view, ChosePhotoXPop.this.getMTvCameraUpload())) {
                        ChosePhotoXPop.this.setMType(1);
                    } else if (Intrinsics.areEqual(view, ChosePhotoXPop.this.getMTvAlbumUpload())) {
                        ChosePhotoXPop.this.setMType(2);
                    }

                    // Runs for every button, including cancel, which leaves mType as it was, for
                    // example 0 if nothing was picked before.
                    ChosePhotoXPop.this.lllIllllI1l();
                }
            }
        };
    }

    public final DebouncedClickListener getMOnClickListener() {
        return this.mOnClickListener;
    }

    public final int getMType() {
        return this.mType;
    }

    public final void setMType(int type) {
        this.mType = type;
    }

    public final TextView getMTvCameraUpload() {
        return this.mTvCameraUpload;
    }

    public final void setMTvCameraUpload(TextView view) {
        this.mTvCameraUpload = view;
    }

    public final TextView getMTvAlbumUpload() {
        return this.mTvAlbumUpload;
    }

    public final void setMTvAlbumUpload(TextView view) {
        this.mTvAlbumUpload = view;
    }

    public final TextView getMTvCancel() {
        return this.mTvCancel;
    }

    public final void setMTvCancel(TextView view) {
        this.mTvCancel = view;
    }
}
