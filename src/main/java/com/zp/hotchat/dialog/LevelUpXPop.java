/*
 * Shows a centered popup for a given level, filled with the current user's avatar, nickname and
 * level badge. addInnerContent inflates the layout and binds seven required views into a
 * UserLevelBinding, failing with the id of the first missing one. onCreate must run after that. It
 * writes the level as a two-digit number into a string resource and shows it in countText. It
 * makes nameText close the popup, then copies decoration, avatar and nickname from UserManager's
 * userInfo.
 */
package com.zp.hotchat.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.social.kp.pro.R;
import com.stripe.android.lllIlllllI1_2;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.entity.HCUserInfo;
import com.zp.hotchat.widget.level.UserLevelWidget;
import com.zp.hotchat.widget.user_domain.AvatarWidget;

import app.user.UserManager;

import formatting.FormatUtils;

import app.popup.DebouncedClickListener;

import app.ui.holder.UserLevelBinding;

import views.ViewFinder;

/**
 * Description: 等级升级弹窗
 */
public final class LevelUpXPop extends CenterPopupView {

    public UserLevelBinding bd;
    /**
     * The level to display; it feeds both the formatted count text and levelBadge.
     */
    public final int level;

    public LevelUpXPop(Context context, int level) {
        super(context);
        this.level = level;
    }

    @Override
    public void addInnerContent() {
        LayoutInflater l = LayoutInflater.from(getContext());
        // Not attached at inflation; the root is added to centerPopupContainer only after all
        // seven lookups succeed.
        View root = l.inflate(R.layout.i0, centerPopupContainer, false);
        int id;
        AvatarWidget __avatar;
        TextView __levelText, __countText, __nameText, __descText, __tipText;
        UserLevelWidget __levelBadge;
        // FrameLayout root
        missing:
        {
            // Each step records id first, so the exception after a break names the view that was
            // not found.
            id = R.id.cg;
            if ((__avatar = (AvatarWidget) ViewFinder.findOptionalView(root, id)) == null) {
                break missing;
            }
            id = R.id.a6j;
            if ((__levelText = (TextView) ViewFinder.findOptionalView(root, id)) == null) {
                break missing;
            }
            id = R.id.a7h;
            if ((__countText = (TextView) ViewFinder.findOptionalView(root, id)) == null) {
                break missing;
            }
            id = R.id.a7m;
            if ((__nameText = (TextView) ViewFinder.findOptionalView(root, id)) == null) {
                break missing;
            }
            id = R.id.a9h;
            if ((__descText = (TextView) ViewFinder.findOptionalView(root, id)) == null) {
                break missing;
            }
            id = R.id.a9y;
            if ((__tipText = (TextView) ViewFinder.findOptionalView(root, id)) == null) {
                break missing;
            }
            id = R.id.aae;
            if ((__levelBadge = (UserLevelWidget) ViewFinder.findOptionalView(root, id)) == null) {
                break missing;
            }

            // The root must be a FrameLayout for this cast to succeed.
            bd = new UserLevelBinding((FrameLayout) root, __avatar, __levelText, __countText, __nameText, __descText, __tipText, __levelBadge);

            centerPopupContainer.addView(getBd().frame);
            return;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @Override
    public void onCreate() {
        TextView iv = getBd().countText;
        Context context = getContext();
        //等级数字
        String levelText = FormatUtils.format(new Object[]{getLevel()}, 1, "%02d", "format(format, *args)");
        // The ie resource is resolved against the popup's context, or the application instance
        // when getContext() returns null.
        String format = lllIlllllI1_2.lllIlllll1l(context == null ? ChatApplication.Companion.getInstance() : context, R.string.ie, "context ?: ChatApplicati\u2026esources.getString(resId)");
        // The padded level is the only argument, so the ie pattern may use at most one
        // placeholder.
        String count = String.format(format, levelText);
        iv.setText(count);

        final DebouncedClickListener l = new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // nameText is the only clickable view bound here, and tapping it just dismisses.
                if (v.equals(getBd().nameText)) {
                    dismiss();
                }
            }
        };
        View[] views = {getBd().nameText};
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(l);
            }
        }

        // userInfo is dereferenced with no null check, so a current user must be loaded before
        // this popup is created.
        HCUserInfo uInfo = UserManager.Companion.getInstance().userInfo;
        //头像设置
        getBd().avatar.setAvatarRing(uInfo.getDecoration() == null ? "" : uInfo.getDecoration());
        getBd().avatar.setAvatar(uInfo.getAvatar() == null ? "" : uInfo.getAvatar());
        getBd().levelBadge.setLevel(getLevel());
        //昵称
        getBd().levelText.setText(uInfo.getNickname());

    }

    public final UserLevelBinding getBd() {
        return bd;
    }

    public final void setBd(UserLevelBinding bd) {
        this.bd = bd;
    }

    public final int getLevel() {
        return level;
    }
}
