package com.luck.picture.lib;

import android.view.View;

import com.zp.hotchat.widget.user_domain.UserImpressionWidget;

/**
 * App click listener (filed under this package by the shrinker; not part of PictureSelector):
 * click lambdas told apart by kind. 1 = an impression card of UserImpressionWidget (target: the
 * widget, argument: the card's text) hands the card and its text to the widget's listener;
 * without a listener the click is dropped.
 */
public final class lllIlllll1l_2 implements View.OnClickListener {
    public final Object target;
    public final Object argument;
    public final int kind;

    public lllIlllll1l_2(Object target, Object argument, int kind) {
        this.target = target;
        this.argument = argument;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 1) {
            UserImpressionWidget.OnImpressionClickListener listener = ((UserImpressionWidget) target).actionListener;
            if (listener != null) {
                listener.onItemClick(view, (String) argument);
            }
        }
    }
}
