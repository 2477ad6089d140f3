package app.chat;

import android.app.Activity;
import android.content.Intent;

import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.activity.NewLoginActivity;
import com.zp.hotchat.dialog.ConfirmXPop;

import org.greenrobot.eventbus.EventBus;

import app.chat.event.EmptyEvent203;
import app.user.UserManager;

/**
 * The log-out confirmation of the settings screen: on confirm the signed-in user is dropped, the
 * logged-out event (the one a 2001 answer of the server also posts) goes out, and the login
 * screen replaces the app's screens.
 */
public final class LogoutConfirmListener implements ConfirmXPop.ConfirmListener {
    @Override
    public void onConfirm() {
        UserManager.Companion.getInstance().logout2();
        EventBus.getDefault().post(new EmptyEvent203());
        Activity current = ChatApplication.Companion.getInstance().currentActivity;
        if (current != null) {
            Intent intent = new Intent(current, NewLoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            current.startActivity(intent);
        }
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onClose() {
    }
}
