/*
 * Runnable that completes a successful login in two stages, chosen by label. Label 0 refreshes the
 * window, dismisses one popup and, after 100 ms, posts a label-1 instance onto the binding's
 * bottom row. Label 1 dismisses the other popup and leaves the login screen for either the profile
 * editor or the main screen.
 */
package app.chat;

import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;
import app.ui.holder.VideoItemHolder;
import app.user.UserManager;

import com.social.kp.pro.R;
import com.zp.hotchat.activity.FirstEditUserActivity;
import com.zp.hotchat.activity.MainActivity;
import com.zp.hotchat.activity.NewLoginActivity;

public final class LoginNavigator implements Runnable {
    public final int label;
    public final NewLoginActivity activity;

    public LoginNavigator(NewLoginActivity newLoginActivity, int i) {
        this.label = i;
        this.activity = newLoginActivity;
    }

    @Override
    public final void run() {
        switch (this.label) {
            case 0:
                NewLoginActivity newLoginActivity = this.activity;
                int i = NewLoginActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(newLoginActivity, "this$0");
                newLoginActivity.postWindowRefresh();
                newLoginActivity.dismissPopup2();
                // binding must be set by this point. If it is null, the Kotlin
                // uninitialized-property exception naming "bd" is thrown, and the throw null after
                // it is never reached.
                VideoItemHolder videoItemHolder = newLoginActivity.binding;
                if (videoItemHolder != null) {
                    videoItemHolder.bottomRow.postDelayed(new LoginNavigator(newLoginActivity, 1), 100L);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("bd");
                    throw null;
                }
            default:
                NewLoginActivity newLoginActivity2 = this.activity;
                int i2 = NewLoginActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(newLoginActivity2, "this$0");
                newLoginActivity2.dismissPopup();
                // Users that still have to fill in their profile go to the profile editor first
                if (UserManager.Companion.getInstance().isVictUser()) {
                    newLoginActivity2.startActivity(new Intent(newLoginActivity2, FirstEditUserActivity.class));
                    newLoginActivity2.overridePendingTransition(R.anim.al, R.anim.m);
                    newLoginActivity2.finish();
                } else {
                    newLoginActivity2.startActivity(new Intent(newLoginActivity2, MainActivity.class));
                    newLoginActivity2.overridePendingTransition(R.anim.n, R.anim.o);
                }
                // The login activity is finished in both branches, so it is not left on the back
                // stack.
                newLoginActivity2.finish();
                return;
        }
    }
}
