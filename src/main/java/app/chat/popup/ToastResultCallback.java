/*
 * Handles the result of a report request. Success shows a long toast with a fixed string resource,
 * then notifies an optional ReportCallback with true. An error is logged by the parent class and
 * reported to the callback with false. Both calls carry the reason id and the popup's userId.
 */
package app.chat.popup;

import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;
import app.net.ApiResultSubscriber;
import app.util.ToastHelper;
import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;

public final class ToastResultCallback extends ApiResultSubscriber<String> {

    public final ReportPopup.ReportCallback listener;

    public final int reasonId;

    public final ReportPopup reportPopup;

    public ToastResultCallback(ReportPopup.ReportCallback listener, int reasonId, ReportPopup reportPopup, String tag) {
        super(tag);
        this.listener = listener;
        this.reasonId = reasonId;
        this.reportPopup = reportPopup;
    }

    @Override
    public void handleData(String str) {
        ChatApplication.Companion companion = ChatApplication.INSTANCE;
        String message = androidx.appcompat.widget.StringResourceHelper.getString(companion, R.string.q9,
                "context ?: ChatApplicati\u2026esources.getString(resId)");
        // An empty message skips the toast, but the callback below still runs.
        if (message.length() != 0) {
            try {
                Toast toast = ToastHelper.toast;
                // One static Toast in ToastHelper is shared: the first call creates it and later
                // calls only change its text, so a new message replaces one still showing.
                if (toast == null) {
                    ToastHelper.toast = Toast.makeText(companion.getInstance(), message, Toast.LENGTH_LONG);
                } else {
                    toast.setText(message);
                }
                Toast toast2 = ToastHelper.toast;
                if (toast2 != null) {
                    toast2.show();
                }
            } catch (Exception unused) {
                androidx.fragment.app.llIllll1l_2.lllIlllll1(message, 21, ChatApplication.INSTANCE);
            }
        }
        ReportPopup.ReportCallback listener = this.listener;
        if (listener != null) {
            listener.onReportSelected(true, this.reasonId, this.reportPopup.userId);
        }
    }

    @Override
    public void logApiError(int code, String msg, String str) {
        String str2 = str;
        Intrinsics.checkNotNullParameter(msg, "msg");
        super.logApiError(code, msg, str2);
        ReportPopup.ReportCallback listener = this.listener;
        if (listener != null) {
            listener.onReportSelected(false, this.reasonId, this.reportPopup.userId);
        }
    }

}
