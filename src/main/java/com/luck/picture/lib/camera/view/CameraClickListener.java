package com.luck.picture.lib.camera.view;

import android.view.View;

import com.zp.hotchat.entity.CurrencyPopupData;
import com.zp.hotchat.widget.CurrencyPopupWidget;

/**
 * App click listener (filed under this package by the shrinker; not part of PictureSelector):
 * click lambdas told apart by kind. 5 = CurrencyPopupWidget's cancel button (target: the widget)
 * hands the view id and the popup's cancel action to the widget's action listener; without a
 * listener the click is dropped, without data the action is null.
 */
public final class CameraClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public CameraClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 5) {
            CurrencyPopupWidget widget = (CurrencyPopupWidget) target;
            CurrencyPopupWidget.OnActionListener listener = widget.onActionListener;
            if (listener != null) {
                CurrencyPopupData data = widget.data;
                listener.onAction(view.getId(), data == null ? null : data.getActionCancel());
            }
        }
    }
}
