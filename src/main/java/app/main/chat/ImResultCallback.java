/*
 * Shows an error toast when an instant-messaging call fails, and on success posts a
 * `DelayedAction` built from the fragment's chat list adapter and the stored index. The Boolean
 * result itself is never read.
 */
package app.main.chat;

import android.widget.Toast;

import androidx.appcompat.widget.StringResourceHelper;
import androidx.fragment.app.llIllll1l_2;

import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.adapter.MainPageBIChatListAdapter;

import io.rong.imlib.RongIMClient;

import java.util.Objects;

import app.chat.DelayedAction;
import app.util.ToastHelper;

public final class ImResultCallback extends RongIMClient.ResultCallback<Boolean> {
    public final MainImFragment fragment;
    public final int index;

    @Override // io.rong.imlib.RongIMClient.ResultCallback
    public void onError(RongIMClient.ErrorCode errorCode) {
        // The third argument is a fixed string handed to the helper alongside the resource id.
        String message = StringResourceHelper.getString(ChatApplication.companion, R.string.n9, "context ?: ChatApplicati…esources.getString(resId)");
        // An empty message produces no toast at all.
        if (message.length() == 0) {
            return;
        }
        try {
            // Reuse one shared toast so repeated errors replace the text
            Toast toast = ToastHelper.toast;
            if (toast == null) {
                // Duration 1 is `Toast.LENGTH_LONG`; the toast is created once and kept in the
                // shared field.
                ToastHelper.toast = Toast.makeText(ChatApplication.companion.getInstance(), message, 1);
            } else {
                toast.setText(message);
            }
            // The shared field is read again because the branch above may have just filled it.
            Toast toast2 = ToastHelper.toast;
            if (toast2 == null) {
                return;
            }
            toast2.show();
        } catch (Exception e) {
            // Any exception while building or showing the toast passes the message, 21 and the
            // application companion to this fallback.
            llIllll1l_2.lllIlllll1(message, 21, ChatApplication.companion);
        }
    }

    public ImResultCallback(MainImFragment mainImFragment, int index) {
        super();
        this.fragment = mainImFragment;
        this.index = index;
    }

    @Override // io.rong.imlib.RongIMClient.ResultCallback
    public void onSuccess(Boolean bool) {
        MainPageBIChatListAdapter adapter = this.fragment.adapter;
        int index = this.index;
        // Throws if the fragment's adapter has not been set yet.
        Objects.requireNonNull(adapter);
        ChatApplication.companion.post(new DelayedAction(index, adapter, 1));
    }
}
