package com.luck.picture.lib;

import android.view.View;

import com.zp.hotchat.widget.gift.GiftPageWidget;

/**
 * App click listener (filed under this package by the shrinker; not part of PictureSelector):
 * click lambdas told apart by kind. 8 = a gift cell of GiftPageWidget (target: the page) selects
 * the clicked gift; 5 = FeedbackActivity's back icon (target: the activity) closes the screen.
 */
public final class lllIlllll11_2 implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public lllIlllll11_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 8) {
            GiftPageWidget.onClickListener$lambda$0((GiftPageWidget) target, view);
        } else if (kind == 5) {
            ((com.zp.hotchat.activity.FeedbackActivity) target).finish();
        }
    }
}
