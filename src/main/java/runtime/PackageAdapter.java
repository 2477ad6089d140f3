package runtime;

import android.app.Activity;

import com.zp.hotchat.dialog.LoginBindEmailXPop;

import app.chat.BaseChatActivity;

/**
 * A runnable posted by the app's callbacks (merged lambda), told apart by kind. 1 = the e-mail
 * binding succeeded (BindEmailCallback; first: the current activity, second: the bound address,
 * third: the popup): the loading popup the activity showed for the request is closed, the popup
 * keeps the new address (its dismiss listener, LoginBindEmailListener, refreshes the account
 * screen when it is set) and is dismissed.
 */
public final class PackageAdapter implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public PackageAdapter(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            Activity activity = (Activity) first;
            String email = (String) second;
            LoginBindEmailXPop pop = (LoginBindEmailXPop) third;
            if (activity instanceof BaseChatActivity) {
                ((BaseChatActivity) activity).dismissPopup();
            }
            pop.setMNewEmail(email);
            pop.dismiss();
        }
    }
}
