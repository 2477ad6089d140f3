/*
 * Routes a value-selection result to one of three screens, picked by kind and cast from owner.
 * Kind 0 lets the account screen start an unbind request and hand its result to a
 * GoogleSignInCallback on the main looper; kind 1 lets the user-domain screen reload or open a
 * report dialog; any other kind maps the chosen text to a country code for the user-edit screen.
 */
package app.chat;

import android.os.Looper;
import android.widget.TextView;

import app.account.ApiBase;
import app.account.ChatApi;
import app.chat.popup.ReportPopup;
import app.country.CountryCodes;
import app.util.DensityUtils;
import com.lxj.xpopup.interfaces.ValueSelectedCallback;
import com.social.kp.pro.R;
import com.zp.hotchat.activity.AccountNewActivity;
import com.zp.hotchat.activity.UserDomainActivity;
import com.zp.hotchat.activity.UserEditActivity;
import com.zp.hotchat.entity.HCUserInfo;
import scheduler.MainThreadScheduler;
import app.util.CallbackObserver;
import io.reactivex.Single;
import io.reactivex.Scheduler;
import cache.CachePolicy;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityResultHandler implements ValueSelectedCallback {
    public final int kind;
    public final Object owner;

    public ActivityResultHandler(BaseChatActivity baseChatActivity, int n) {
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
                // Only choice 0 (unbind Google) starts the account-unbind request for grant type 1.
                if (n == 0) {
                    activity.postWindowRefresh();
                    // Creates the shared ChatApi on first use, so the request below always has an
                    // instance to call.
                    if (ChatApi.instance == null) {
                        ChatApi.instance = new ChatApi();
                    }
                    ChatApi chatApi = ChatApi.instance;
                    Intrinsics.checkNotNull(chatApi);
                    // The body carries a single form parameter, grant_type set to 1, passed
                    // through ApiBase.buildEncryptedBody, and the call is subscribed on
                    // CachePolicy.ioScheduler.
                    Single request = chatApi.api.unbindAuth(ApiBase.buildEncryptedBody(ApiBase.formParam("grant_type",
                            String.valueOf(1)))).subscribeOn(CachePolicy.ioScheduler);
                    Scheduler mainScheduler = MainThreadScheduler.from(Looper.getMainLooper());
                    GoogleSignInCallback callback = new GoogleSignInCallback(activity, "WF_post_account_bind");
                    // A NullPointerException from subscribe is rethrown as is; any other failure
                    // is first passed to DensityUtils.reportError and then rethrown wrapped in a
                    // NullPointerException with the original as cause, so callers only ever see
                    // that one type.
                    try {
                        request.subscribe(new CallbackObserver.CallbackObserverImpl<>(callback, mainScheduler));
                    } catch (NullPointerException nullPointerException) {
                        throw nullPointerException;
                    } catch (Throwable throwable) {
                        DensityUtils.reportError(throwable);
                        NullPointerException failure = new NullPointerException("subscribeActual failed");
                        failure.initCause(throwable);
                        throw failure;
                    }
                }
                return;
            }
            case 1: {
                UserDomainActivity activity = (UserDomainActivity) this.owner;
                int defaultFlag = UserDomainActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Choice 0 reloads the screen; every other index opens a report dialog for the
                // bound user, and does nothing while bindInfo is still null.
                if (n == 0) {
                    activity.reload();
                } else {
                    HCUserInfo bindInfo = activity.bindInfo;
                    if (bindInfo != null) {
                        new ReportPopup(bindInfo.getUid()).showReportDialog(activity);
                    }
                }
                return;
            }
            default: {
                UserEditActivity activity = (UserEditActivity) this.owner;
                int defaultFlag = UserEditActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                CountryCodes countryCodes = CountryCodes.INSTANCE;
                // A null text throws here, before any country lookup or field change.
                Intrinsics.checkNotNullExpressionValue(text, "text");
                activity.country = CountryCodes.getCountryCode(text);
                // Runs after country is assigned, so the new code is already in place when the
                // button is updated.
                activity.updateSaveButton();
                TextView countryText = activity.getBinding().countryText;
                countryText.setText(text);
                countryText.setTextColor(activity.getResources().getColor(R.color.uo));
                return;
            }
        }
    }
}
