/*
 * A subscriber for the splash screen's startup wait, built on WaitKeySubscriber with a key string.
 * On completion it opens MainActivity with a transition and closes the splash screen. On error it
 * either routes to login for ApiException2 code 5 or opens a fixed web address through ChatHelper,
 * and in both cases it then finishes the splash screen.
 */
package app.chat;

import android.app.Activity;
import android.content.Intent;

import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.activity.MainActivity;
import com.zp.hotchat.activity.NewLoginActivity;
import com.zp.hotchat.activity.SplashActivity;

import app.core.errors.ApiException2;
import navigation.ActivityNavigator;
import app.net.WaitKeySubscriber;
import app.util.ChatHelper;

public final class SplashSubscriber extends WaitKeySubscriber {
    public final SplashActivity activity;

    @Override
    public void onNext(Object obj) {
        // The emitted item is unboxed to a boolean for the parent's boolean overload; a
        // non-Boolean item would throw ClassCastException at the cast.
        super.onNext(((Boolean) obj).booleanValue());
    }

    @Override
    public void onComplete() {
        super.onComplete();
        Activity activity = this.activity;
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.overridePendingTransition(R.anim.n, R.anim.o);
        this.activity.finish();
    }

    @Override
    public void onError(Throwable th) {
        super.onError(th);
        // Code 5 sends the user back to the login screen
        if ((th instanceof ApiException2) && ((ApiException2) th).code == 5) {
            Activity activity = this.activity;
            // When the field is null, the application's current activity is used instead. No
            // screen is opened if both are null or if the user is already on the login screen.
            if (activity == null) {
                activity = ChatApplication.companion.getInstance2().currentActivity;
            }
            if (activity != null && !(activity instanceof NewLoginActivity)) {
                ActivityNavigator.startWithAnim(activity, NewLoginActivity.class, R.anim.ak, R.anim.m);
            }
        } else {
            // All other errors, including ApiException2 with a different code, open a fixed web
            // address through ChatHelper.
            ChatHelper.INSTANCE.openUrl(this.activity, "https://www.google.com");
        }
        this.activity.finish();
    }

    public SplashSubscriber(SplashActivity splashActivity, String str) {
        super(str, 0, 2);
        this.activity = splashActivity;
    }
}
