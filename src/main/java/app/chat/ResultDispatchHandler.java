/*
 * Handles a value-selection result for one of three screens chosen by kind, casting owner to
 * match. Kind 0 opens a change-password popup on the account screen when choice 0 is picked; kind
 * 1 records a VIP flag on the post-issue screen and queues the chosen text for work on its root
 * view; any other kind maps the chosen text to a country code for the user-edit screen.
 */
package app.chat;

import android.widget.TextView;

import app.country.CountryCodes;
import app.dispatch.CallbackRunnable;
import com.lxj.xpopup.interfaces.ValueSelectedCallback;
import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.core.PositionPopupView;
import com.social.kp.pro.R;
import com.zp.hotchat.activity.AccountNewActivity;
import com.zp.hotchat.activity.DynamicIssueActivity;
import com.zp.hotchat.activity.UserEditNewActivity;
import com.zp.hotchat.dialog.LoginChangePwdXPop;
import com.lxj.xpopup.core.PopupConfig;
import kotlin.jvm.internal.Intrinsics;

public final class ResultDispatchHandler implements ValueSelectedCallback {
    public final int kind;
    public final Object owner;

    public ResultDispatchHandler(BaseChatActivity baseChatActivity, int n) {
        this.kind = n;
        this.owner = baseChatActivity;
    }

    @Override
    public final void onResult(int n, String text) {
        switch (this.kind) {
            case 0: {
                AccountNewActivity activity = (AccountNewActivity) this.owner;
                int defaultStatus = AccountNewActivity.defaultStatus;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Only choice 0 opens the popup; other indices do nothing.
                if (n == 0) {
                    PopupConfig popupConfig = new PopupConfig();
                    // Both dismiss paths are turned off, so neither a touch outside nor the back
                    // key closes this popup.
                    popupConfig.dismissOnTouchOutside = popupConfig.dismissOnBackPressed = Boolean.FALSE;
                    BasePopupView popupView = new LoginChangePwdXPop(activity);
                    if (!(popupView instanceof CenterPopupView)) {
                        if (!(popupView instanceof BottomPopupView)) {
                            if (!(popupView instanceof AttachPopupView)) {
                                if (!(popupView instanceof ImageViewerPopupView)) {
                                    boolean isPosition = popupView instanceof PositionPopupView;
                                }
                            }
                        }
                    }
                    // The config is attached before show, so the disabled dismiss options are in
                    // place when the popup appears.
                    popupView.popupInfo = popupConfig;
                    popupView.show();
                }
                return;
            }
            case 1: {
                DynamicIssueActivity activity = (DynamicIssueActivity) this.owner;
                int none = DynamicIssueActivity.NONE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Only choice 1 sets the flag: n = 1 gives 1, while n = 0 or n = 2 gives 0.
                activity.mIsVip = n != 1 ? 0 : 1;
                // View.post queues the runnable to run on the main thread after this callback
                // returns, carrying the chosen text along.
                activity.getBinding().root.post(new CallbackRunnable(activity, text, 8));
                return;
            }
            default: {
                UserEditNewActivity activity = (UserEditNewActivity) this.owner;
                int defaultFlag = UserEditNewActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                CountryCodes countryCodes = CountryCodes.INSTANCE;
                // A null text throws here before location changes; the resolved code goes into
                // location rather than a country field.
                Intrinsics.checkNotNullExpressionValue(text, "text");
                activity.location = CountryCodes.getCountryCode(text);
                activity.updateSaveButton();
                TextView countryText = activity.getBinding().countryText;
                countryText.setText(text);
                countryText.setTextColor(activity.getResources().getColor(R.color.uo));
                return;
            }
        }
    }
}
