package com.luck.picture.lib.camera.view;

import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.social.kp.pro.R;
import com.zp.hotchat.activity.TestActivity;
import com.zp.hotchat.dialog.LoginBindEmailXPop;
import com.zp.hotchat.dialog.PayVipXPop;
import com.zp.hotchat.entity.GiftSendInfo;
import com.zp.hotchat.widget.gift.GiftPageWidget;

/**
 * App click listener (filed under this package by the shrinker; not part of PictureSelector):
 * one class for the click lambdas of several places, told apart by kind. Each place adds its own
 * kind here: 6 = LoginBindEmailXPop's eye icon (target: the popup) shows or hides the password;
 * 7 = PayVipXPop's commit button (target: the popup) closes the sheet; 8 = a gift cell of
 * GiftPageWidget (target: the page) selects the clicked gift; 5 = TestActivity's rank text (target:
 * the screen) sends a third test gift to its gift court, as its other two test texts do.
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
            case 6: {
                LoginBindEmailXPop popup = (LoginBindEmailXPop) target;
                EditText editText = popup.getMEtPwd();
                if (editText == null) {
                    return;
                }
                // Bit 0x10 switches between a hidden and a visible password, as on the other
                // login popups; the eye icon follows the new state.
                int icon = R.drawable.mm;
                if ((editText.getInputType() & 16) > 0) {
                    editText.setInputType(editText.getInputType() & ~16);
                    icon = R.drawable.mk;
                } else {
                    editText.setInputType(editText.getInputType() | 16);
                }
                // Keeps the cursor at the end of the text after the input type changes.
                Editable text = editText.getText();
                Selection.setSelection(text, text.length());
                ImageView eye = popup.getMIvEye();
                if (eye != null) {
                    eye.setImageResource(icon);
                }
                break;
            }
            case 5:
                ((TestActivity) target).getBd().giftShowcase.dispatchGift("test", new GiftSendInfo(3, "test3", 88.8F,
                        "images/20210825/6fd236df86d0f976186e5c4abdcf75fa.png", null, 0, 48, null), 33);
                break;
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
