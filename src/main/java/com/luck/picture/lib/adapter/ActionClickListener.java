/*
 * One View.OnClickListener serves many screens: the kind fixed at construction picks which action
 * runs and what type the stored target is cast to. Kinds 0 to 4 and the default hand the click
 * straight to a static method that takes the target and the view. Kinds 5 to 8 run their action
 * inline after null-checking the target. A target whose type does not match its kind fails with
 * ClassCastException on the first click.
 */
package com.luck.picture.lib.adapter;

import com.luck.picture.lib.PictureInternals;
import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.luck.picture.lib.camera.CustomCameraView;
import com.lxj.xpopup.core.BottomPopupView;
import com.social.kp.pro.R;
import com.stripe.android.paymentsheet.PaymentOptionsActivity;
import com.stripe.android.paymentsheet.ui.BaseSheetActivity;
import com.stripe.android.stripe3ds2.views.ChallengeFragment;
import com.zp.hotchat.activity.TestActivity;
import com.zp.hotchat.dialog.InputFullXPop;
import com.zp.hotchat.dialog.LabelSelectXPop;
import com.zp.hotchat.dialog.LoginSignUpXPop;
import com.zp.hotchat.entity.GiftSendInfo;
import com.zp.hotchat.widget.label_show.LabelShow;

import Intrinsics.KotlinIntrinsics;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick. 0 to 8 have their own cases, and any other value treats the
     * target as a LabelShow.
     */
    public final int kind;
    public final Object target;

    public ActionClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                PictureInternals.gridCameraClick((PictureImageGridAdapter) this.target, view);
                return;
            case 1:
                PictureInternals.cameraSwitchClick((CustomCameraView) this.target, view);
                return;
            case 2:
                PaymentOptionsActivity.llIllll1I((PaymentOptionsActivity) this.target, view);
                return;
            case 3:
                BaseSheetActivity.llIllll1l1((BaseSheetActivity) this.target, view);
                return;
            case 4:
                ChallengeFragment.lllIlllll11((ChallengeFragment) this.target, view);
                return;
            case 5:
                {
                    // Sends a gift built from fixed sample values through the gift panel of the
                    // activity's binding. The clicked view is not used.
                    TestActivity activity = (TestActivity) this.target;
                    int defaultValue = TestActivity.EMPTY_FLAG;
                    KotlinIntrinsics.checkParam(activity, "this$0");
                    activity.getBd().giftPanel.dispatchGift("test", new GiftSendInfo(1, "test1", 88.8f, "images/20210825/6fd236df86d0f976186e5c4abdcf75fa.png", null, 0, 48, null), 99);
                    return;
                }
            case 6:
                {
                    BottomPopupView popup = (InputFullXPop) this.target;
                    int defaultValue = InputFullXPop.DEFAULT_VALUE;
                    KotlinIntrinsics.checkParam(popup, "this$0");
                    popup.lllIllllI1l();
                    return;
                }
            case 7:
                {
                    LabelSelectXPop labelSelectPop = (LabelSelectXPop) this.target;
                    int defaultFlag = LabelSelectXPop.DEFAULT_FLAG;
                    KotlinIntrinsics.checkParam(labelSelectPop, "this$0");
                    // save is cleared only after lllIllllI1l has run, so that call still sees the
                    // earlier value.
                    labelSelectPop.lllIllllI1l();
                    labelSelectPop.save = false;
                    return;
                }
            case 8:
                {
                    LoginSignUpXPop signUpPop = (LoginSignUpXPop) this.target;
                    int initialFlag = LoginSignUpXPop.INITIAL_FLAG;
                    KotlinIntrinsics.checkParam(signUpPop, "this$0");
                    // Toggles bit 16 of the field's input type: 145 with the bit set becomes 145 &
                    // -17 = 129, and 129 becomes 129 | 16 = 145. The icon ends as mn after the bit
                    // is set and ml after it is cleared. Nothing happens if the field is null.
                    EditText editText = signUpPop.mEtPwd;
                    if (editText != null) {
                        int i10 = R.drawable.mn;
                        if ((editText.getInputType() & 16) > 0) {
                            editText.setInputType(editText.getInputType() & -17);
                            i10 = R.drawable.ml;
                        } else {
                            editText.setInputType(editText.getInputType() | 16);
                        }
                        Editable text = editText.getText();
                        // Puts the cursor after the last character once the input type has
                        // changed.
                        Selection.setSelection(text, text.length());
                        ImageView mIvEye = signUpPop.getMIvEye();
                        // The eye icon is optional; the input type still toggles when it is
                        // absent.
                        if (mIvEye != null) {
                            mIvEye.setImageResource(i10);
                        }
                    }
                    return;
                }
            default:
                // Every kind above 8, and any negative kind, lands here.
                LabelShow.handleItemClick((LabelShow) this.target, view);
                return;
        }
    }
}
