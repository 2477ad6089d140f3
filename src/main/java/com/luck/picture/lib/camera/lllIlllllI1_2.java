/*
 * Routes a view click to one of nine handlers. The handler is chosen by the type code fixed at
 * construction and is applied to the target object stored beside it. Cases 0 to 7 each cast the
 * target to one specific class, then either forward the click to a helper or act on that object
 * directly. Every other code falls through to the label handler. The target must match the class
 * its code expects, or the cast throws ClassCastException when the view is clicked.
 */
package com.luck.picture.lib.camera;

import com.luck.picture.lib.PictureInternals;
import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.luck.picture.lib.camera.view.CaptureLayout;
import com.social.kp.pro.R;
import com.stripe.android.stripe3ds2.views.ChallengeFragment;
import com.zp.hotchat.activity.TestActivity;
import com.zp.hotchat.dialog.InputFullXPop;
import com.zp.hotchat.dialog.LabelSelectXPop;
import com.zp.hotchat.dialog.LoginToXPop;
import com.zp.hotchat.entity.GiftSendInfo;
import com.zp.hotchat.widget.gift.PackagePageWidget;
import com.zp.hotchat.widget.label_show.LabelShow;

import Intrinsics.KotlinIntrinsics;

/** Shared click listener; the type code picks the handler that receives the click. */
public final class lllIlllllI1_2 implements View.OnClickListener {
  /**
   * Read on every click and never changed after construction, so one instance always dispatches to
   * the same branch.
   */
  public final int lIllI1l;
  public final Object llIllI1lII;

  /**
   * Takes the target first and the code second; nothing ties them together, so a mismatch only
   * shows up at click time.
   */
  public lllIlllllI1_2(Object target, int type) {
    this.lIllI1l = type;
    this.llIllI1lII = target;
  }

  @Override
  public final void onClick(View view) {
    switch (lIllI1l) {
      case 0: {
          CustomCameraView cameraView = (CustomCameraView) llIllI1lII;
          PictureInternals.cameraFlashClick(cameraView, view);
          return;
      }
      case 1: {
          CaptureLayout captureLayout = (CaptureLayout) llIllI1lII;
          PictureInternals.captureSideClick(captureLayout, view);
          return;
      }
      case 2: {
          ChallengeFragment fragment = (ChallengeFragment) llIllI1lII;
          ChallengeFragment.lllIllllIl1(fragment, view);
          return;
      }
      case 3: {
          TestActivity activity;
          activity = (TestActivity) llIllI1lII;
          // Fails on a null activity before any state is touched.
          KotlinIntrinsics.checkNotNullParameter(activity, "this$0");
          String key = "test";
          // Builds a fixed sample gift and sends it through the activity's gift showcase under the
          // key "test", with 66 as the third argument.
          com.zp.hotchat.entity.GiftSendInfo giftInfo = new com.zp.hotchat.entity.GiftSendInfo(2, "test2", 88.8F, "images/20210823/8189b057ad15a1fa3893bd7d55405d89.png", null, 0, 48, null);
          activity.getBd().giftShowcase.dispatchGift(key, giftInfo, 66);
          return;
      }
      case 4: {
          InputFullXPop popup = (InputFullXPop) llIllI1lII;
          KotlinIntrinsics.checkNotNullParameter(popup, "this$0");
          // An empty input makes the click a no-op: nothing is saved and the popup stays open.
          boolean hasInput = popup.inputed.length() > 0;
          if (hasInput) {
              popup.saved = popup.inputed;
              popup.dismiss();
          }
          return;
      }
      case 5: {
          LabelSelectXPop labelPopup = (LabelSelectXPop) llIllI1lII;
          KotlinIntrinsics.checkNotNullParameter(labelPopup, "this$0");
          // The save flag is set only after dismiss() has returned.
          labelPopup.dismiss();
          labelPopup.save = true;
          return;
      }
      case 6: {
          LoginToXPop loginPopup;
          int eyeIcon;
          loginPopup = (LoginToXPop) llIllI1lII;
          KotlinIntrinsics.checkNotNullParameter(loginPopup, "this$0");
          EditText passwordInput = loginPopup.getMEtPwd();
          if (passwordInput != null) {
              // Toggle the input variation bit and pick the matching eye icon.
              if ((passwordInput.getInputType() & 16) > 0) {
                  // -17 equals ~16, so the AND clears just that bit and keeps every other input
                  // type bit; the OR in the else branch sets the same bit back.
                  passwordInput.setInputType(passwordInput.getInputType() & -17);
                  eyeIcon = R.drawable.ml;
              } else {
                  passwordInput.setInputType(passwordInput.getInputType() | 16);
                  eyeIcon = R.drawable.mn;
              }

              Editable text = passwordInput.getText();
              Selection.setSelection(text, text.length());
              ImageView eyeView = loginPopup.getMIvEye();
              if (eyeView != null) {
                  eyeView.setImageResource(eyeIcon);
              }
          }

          return;
      }
      case 7: {
          PackagePageWidget packageWidget = (PackagePageWidget) llIllI1lII;
          packageWidget.getOnClickListener().onClick(view);
          return;
      }
    }
    LabelShow labelShow = (LabelShow) llIllI1lII;
    LabelShow.handleItemClick(labelShow, view);
  }
}
