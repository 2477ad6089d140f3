package dispatch;

import com.zp.hotchat.dialog.InvitationCodeXPop;

import app.net.ApiResultSubscriber;
import app.util.ToastHelper;

/**
 * Result of submitting an invitation code from InvitationCodeXPop (delivered on the main thread):
 * an accepted code closes the popup; a refused one leaves it open and shows the server's message,
 * so the code can be corrected.
 */
public final class InviteCallback extends ApiResultSubscriber<String> {
    public final InvitationCodeXPop popup;

    public InviteCallback(InvitationCodeXPop popup) {
        super("WF_submit_invite_code");
        this.popup = popup;
    }

    @Override
    public void handleData(String data) {
        popup.dismiss();
    }

    @Override
    public void logApiError(int code, String msg, String data) {
        super.logApiError(code, msg, data);
        if (msg.length() > 0) {
            ToastHelper.INSTANCE.showToast(msg);
        }
    }
}
