/*
 * Attach popup that inflates layout i_ and wraps its views in a CompactBinding stored in bd.
 * llIllll11l looks up two ImageFilterViews and two TextViews in a fixed order. It builds the
 * binding and adds its root to lIllI1I11 only when all four exist. Otherwise it throws a
 * NullPointerException naming the first missing id. buildNoticeKey derives a per-user string key,
 * while followKey changes only through setFollowKey.
 */
package com.zp.hotchat.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lxj.xpopup.core.AttachPopupView;
import com.social.kp.pro.R;
import com.zp.hotchat.entity.SimpleUserInfo;

import app.ui.holder.CompactBinding;

import views.ViewFinder;

public final class UserFollowXPop extends AttachPopupView {
    public String followKey;
    public CompactBinding bd;

    @Override
    public void llIllll1() {
        throw null;
    }

    protected UserFollowXPop(Context context) {
        super(context);
    }

    /**
     * Example: userId 42 gives "user-follow-notice-42", and -1 gives "user-follow-notice--1".
     */
    public static final String buildNoticeKey(long userId) {
        return "user-follow-notice-" + userId;
    }

    public final CompactBinding getBd() {
        return bd;
    }

    public final void setBd(CompactBinding binding) {
        bd = binding;
    }

    public final String getFollowKey() {
        return followKey;
    }

    public final void setFollowKey(String str) {
        followKey = str;
    }

    @Override
    public void llIllll11l() {
        // Inflated with the parent but not attached, so it gets the parent's layout params and is
        // added only once the binding exists.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.i_, lIllI1I11, false);
        // The cast requires the layout's root to be a ConstraintLayout; any other root throws
        // ClassCastException.
        ConstraintLayout layout = (ConstraintLayout) view;
        // Tracks the id of the view being looked up, for the error message
        int missingId = R.id.ow;
        ImageFilterView firstImage = (ImageFilterView) ViewFinder.findChildViewById(view, R.id.ow);
        if (firstImage != null) {
            // missingId is advanced before each lookup so that, on failure, it holds the id that
            // was not found: if a5u is missing, the message names a5u.
            missingId = R.id.ox;
            ImageFilterView secondImage = (ImageFilterView) ViewFinder.findChildViewById(view, R.id.ox);
            if (secondImage != null) {
                missingId = R.id.a5u;
                TextView firstText = (TextView) ViewFinder.findChildViewById(view, R.id.a5u);
                if (firstText != null) {
                    missingId = R.id.a5v;
                    TextView secondText = (TextView) ViewFinder.findChildViewById(view, R.id.a5v);
                    if (secondText != null) {
                        // The root layout fills the first two binding arguments, followed by the
                        // views in lookup order.
                        setBd(new CompactBinding(layout, layout, firstImage, secondImage, firstText, secondText));
                        lIllI1I11.addView(getBd().root);
                        return;
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final SimpleUserInfo getUser() {
        return null;
    }

    public final void setFollowed(boolean followed) {

    }
}
