package com.luck.picture.lib.camera.view;

import android.view.View;

import com.zp.hotchat.dialog.PayVipXPop;
import com.zp.hotchat.widget.gift.GiftPageWidget;

/**
 * App click listener (filed under this package by the shrinker; not part of PictureSelector):
 * the click lambdas of several places, told apart by kind. 7 = PayVipXPop's commit button
 * (target: the popup) closes the sheet; 8 = a gift cell of GiftPageWidget (target: the page)
 * selects the clicked gift.
 */
public final class lllIlllll1_2 implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public lllIlllll1_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 7:
                ((PayVipXPop) target).dismiss();
                break;
            case 8:
                GiftPageWidget.onClickListener$lambda$0((GiftPageWidget) target, view);
                break;
            default:
                break;
        }
    }
}
