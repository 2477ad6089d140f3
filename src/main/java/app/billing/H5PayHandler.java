/*
 * Receives the result of creating an H5 (mweb) payment order. It either fails the shared
 * PayOrderState or opens the payment page in a full-screen WebActivity. On success it stores the
 * order number and mweb URL in the state so later steps can use them. A missing field or an API
 * error reports through notifyResult and then resets the state. For server codes of 500 and above,
 * the error path also shows the message in a long toast.
 */
package app.billing;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import androidx.fragment.app.llIllll1l_2;

import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.activity.WebActivity;
import com.zp.hotchat.entity.PPH5Response;

import app.country.ErrorMessages;
import app.net.ApiResultSubscriber;
import app.util.ToastHelper;

/**
 * Handles the H5 (mweb) pay creation result.
 */
public final class H5PayHandler extends ApiResultSubscriber {
  public final PayOrderState state;

  public H5PayHandler(PayOrderState state) {
    super("h5pp");
    this.state = state;
  }

  @Override public void handleData(Object result) {
    PPH5Response pp = (PPH5Response) result;

    // Any of the three fields being null or empty counts as failure. For example, a valid order
    // number with an empty mweb still reports code 3001 with the unknown-error message.
    if (pp == null || pp.getOrderNo() == null || pp.getOrderNo().length() == 0
        || pp.getTradeNo() == null || pp.getTradeNo().length() == 0
        || pp.getMweb() == null || pp.getMweb().length() == 0) {
      state.notifyResult(0, "", 3001, ErrorMessages.unknownError, null);
      // Reset runs after the notification and returns status, pendingId and orderNo to idle
      // values; mwebUrl is left as it was.
      PayOrderState.reset(state);
      return;
    }

    state.orderNo = pp.getOrderNo();
    String mweb = pp.getMweb();
    state.mwebUrl = mweb;

    Activity activity = ChatApplication.Companions.getInstance().currentActivity;
    // With no current activity the page is not opened and no result is reported, yet orderNo and
    // mwebUrl stay set.
    if (activity == null) return;
    Intent intent = new Intent(activity, WebActivity.class);
    intent.putExtra("url", mweb);
    intent.putExtra("title", "");
    intent.putExtra("web_fullscreen", "true");
    intent.putExtra("web_showTitle", "false");
    intent.putExtra("web_show_exit", "true");
    intent.putExtra("for_h5_pay", "true");
    activity.startActivity(intent);
  }

  @Override public void logApiError(int code, String msg, Object result) {
    PPH5Response pp = (PPH5Response) result;
    super.logApiError(code, msg, pp);
    // Only codes of 500 or more with a non-empty message get a toast; a 401 goes straight to
    // notifyResult.
    if (code > 499 && msg.length() > 0 && msg.length() != 0) {
      try {
        // One shared toast is reused, so a new message replaces the visible text instead of
        // stacking another toast.
        if (ToastHelper.toast == null) {
          ToastHelper.toast = Toast.makeText(ChatApplication.Companions.getInstance(), msg, Toast.LENGTH_LONG);
        } else {
          ToastHelper.toast.setText(msg);
        }
        if (ToastHelper.toast != null) {
          ToastHelper.toast.show();
        }
      } catch (Exception e) {
        llIllll1l_2.lllIlllll1(msg, 21, ChatApplication.Companions);
      }
    }
    // Every API error is reported with its original code and message, whether or not a toast was
    // shown.
    state.notifyResult(0, "", code, msg, null);
    PayOrderState.reset(state);
  }
}
