/*
 * Applies the result of a follow request to a user-profile screen. It copies the returned follow
 * flag into the held HCUserInfo and stores the new SimpleUserInfo in SimpleUserCache. It then
 * switches the activity's follow hint and icon through the activity's binding.
 */
package com.zp.hotchat.activity;

import android.view.View;
import android.widget.ImageView;

import com.social.kp.pro.R;
import com.zp.hotchat.entity.HCUserInfo;
import com.zp.hotchat.entity.SimpleUserInfo;

import app.user.SimpleUserCache;

import app.chat.popup.FollowController;

import kotlin.jvm.internal.Intrinsics;

public final class UserDomainFollowListener implements FollowController.FollowResultListener {
    public final HCUserInfo info;
    public final UserDomainActivity activity;

    public UserDomainFollowListener(HCUserInfo info, UserDomainActivity activity) {
        this.info = info;
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isSuccess, int error, SimpleUserInfo newData) {
        Intrinsics.checkNotNullParameter(newData, "newData");
        this.info.setFollow(newData.isFollow());
        SimpleUserCache.holder.getInstance().save(newData);
        // A one-slot array lets the same loop null-check the hint view before its visibility
        // changes.
        View[] holder2 = new View[1];
        // A value of 1 hides followHint (GONE, 8) and sets icon c_. Any other value, such as 0,
        // makes the hint VISIBLE (0) and sets icon jg.
        if (newData.isFollow() == 1) {
            holder2[0] = this.activity.getBinding().followHint;
            for (View it : holder2) {
                if (it != null) {
                    it.setVisibility(8);
                }
            }
            ImageView it2 = this.activity.getBinding().followIcon;
            it2.setImageResource(R.drawable.c_);
        } else {
            holder2[0] = this.activity.getBinding().followHint;
            for (View it3 : holder2) {
                if (it3 != null) {
                    it3.setVisibility(0);
                }
            }
            ImageView it4 = this.activity.getBinding().followIcon;
            it4.setImageResource(R.drawable.jg);
        }
    }
}
