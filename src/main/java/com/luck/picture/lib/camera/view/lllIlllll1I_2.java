package com.luck.picture.lib.camera.view;

import android.view.View;

import com.zp.hotchat.dialog.VipInviteFriendPopup;
import com.zp.hotchat.widget.gift.GiftPageWidget;

/**
 * App click listener (filed under this package by the shrinker; not part of PictureSelector):
 * the click lambdas of several places, told apart by kind. 4 = the views of VipInviteFriendPopup
 * (target: the popup; it shows a fixed invitation and offers no other action) close it; 6 = a gift
 * cell of GiftPageWidget (target: the page) selects the clicked gift.
 */
public final class lllIlllll1I_2 implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public lllIlllll1I_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 4:
                ((VipInviteFriendPopup) target).dismiss();
                break;
            case 6:
                GiftPageWidget.onClickListener$lambda$0((GiftPageWidget) target, view);
                break;
            default:
                break;
        }
    }
}
