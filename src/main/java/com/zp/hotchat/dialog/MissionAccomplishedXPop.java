/*
 * Shows a centered popup for a completed mission that closes when its image is tapped.
 * addInnerContent inflates layout i7 and requires one ImageView, which it wraps in an
 * AvatarHolder. onCreate then attaches a debounced listener that dismisses on that view.
 */
package com.zp.hotchat.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lxj.xpopup.core.CenterPopupView;
import com.social.kp.pro.R;

import app.popup.DebouncedClickListener;

import app.ui.holder.AvatarHolder;

import views.ViewFinder;

/**
 * Description: 任务完成弹窗
 */
public final class MissionAccomplishedXPop extends CenterPopupView {

    public AvatarHolder bd;

    public MissionAccomplishedXPop(Context context) {
        super(context);
    }

    @Override
    public void addInnerContent() {
        LayoutInflater l = LayoutInflater.from(getContext());
        ViewGroup r = centerPopupContainer;
        View root = l.inflate(R.layout.i7, r, false);
        // Unlike the other popups, the root is added before the required view is checked, so it is
        // already in the container if the lookup fails.
        r.addView(root);
        int id;
        ImageView __avatarImage;
        // LinearLayout root
        id = R.id.o9;
        if ((__avatarImage = (ImageView) ViewFinder.findOptionalView(root, id)) == null) {
            // Throws with the resource name of id o9 when the layout lacks that view.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }

        // The root must be a LinearLayout for this cast.
        bd = new AvatarHolder((LinearLayout) root, __avatarImage);
    }

    @Override
    public void onCreate() {
        final DebouncedClickListener l = new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // avatarImage is the only bound view, so any tap on it closes the popup.
                if (v.equals(getBd().avatarImage)) {
                    dismiss();
                }
            }
        };
        View[] views = {getBd().avatarImage};
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(l);
            }
        }

    }

    public final AvatarHolder getBd() {
        return bd;
    }

    public final void setBd(AvatarHolder bd) {
        this.bd = bd;
    }
}
