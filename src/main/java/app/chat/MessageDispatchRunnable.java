/*
 * Runnable shared by three screens, with the branch chosen by label and the target cast to match
 * it. Label 0 reports a DynamicIssueActivity error, label 1 loads a package page for
 * PackageGroupWidget, and any other label switches a BillConsumePage to its loading state. The
 * value field carries an error code for label 0 and a page index for label 1; other labels ignore
 * it. A target whose type does not match the label makes the cast in run throw ClassCastException.
 */
package app.chat;

import android.app.Activity;
import android.os.Looper;
import android.widget.Toast;

import app.callbacks.ActionRunnable;
import app.country.ErrorMessages;
import app.gift.callback.PackagePageCallback;
import app.util.CallbackObserver;
import io.reactivex.Single;
import io.reactivex.Scheduler;
import Intrinsics.KotlinIntrinsics;
import scheduler.MainThreadScheduler;
import app.user.PackageCache;
import app.util.DensityUtils;
import app.util.ToastHelper;

import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.activity.DynamicIssueActivity;
import com.zp.hotchat.widget.gift.PackageGroupWidget;
import com.zp.hotchat.widget.wallet.BillConsumePage;

public final class MessageDispatchRunnable implements Runnable {
    public final int label;
    public final int value;
    public final Object target;

    /**
     * The argument order is target, value, label; DynamicIssueCallback passes the activity, the
     * error code and 0.
     */
    public MessageDispatchRunnable(Object obj, int i, int i2) {
        this.label = i2;
        this.target = obj;
        this.value = i;
    }

    @Override
    public final void run() {
        int i2 = this.label;
        int i3 = 0;
        switch (i2) {
            case 0:
                BaseChatActivity dynamicIssueActivity = (DynamicIssueActivity) this.target;
                int i4 = this.value;
                KotlinIntrinsics.checkNotNullParameter(dynamicIssueActivity, "this$0");
                dynamicIssueActivity.dismissPopup();
                // The code is looked up in ErrorMessages. A null or empty result skips the toast,
                // so the user only sees the popup close.
                String message = ErrorMessages.instance.getValue(i4, null);
                if (message == null || message.length() == 0) {
                    i3 = 1;
                }
                if (i3 == 0) {
                    // Uses the same shared-toast reuse. If showing the toast throws, the message
                    // is instead passed to the current activity through an ActionRunnable.
                    try {
                        if (ToastHelper.toast != null) {
                            Toast toast = ToastHelper.toast;
                            if (toast != null) {
                                toast.setText(message);
                            }
                        } else {
                            ToastHelper.toast = Toast.makeText(ChatApplication.companion.getInstance2(), message, 1);
                        }
                        Toast toast2 = ToastHelper.toast;
                        if (toast2 != null) {
                            toast2.show();
                            return;
                        }
                        return;
                    } catch (Exception unused) {
                        ChatApplication.companion.runOnCurrentActivity(new ActionRunnable(message, 21));
                        return;
                    }
                } else {
                    return;
                }
            case 1:
                PackageGroupWidget packageGroupWidget = (PackageGroupWidget) this.target;
                int i5 = this.value;
                int i6 = PackageGroupWidget.INITIAL_PAGE;
                KotlinIntrinsics.checkNotNullParameter(packageGroupWidget, "this$0");
                // Requests page value + 1 with the widget's pageSize; for example, value 2 loads
                // page 3. The first argument is fixed at 1.
                Single loadPackagePage = PackageCache.companion.getInstance().loadPackagePage(1, i5 + 1, packageGroupWidget.pageSize);
                // Results are delivered on the main looper, and PackagePageCallback receives the
                // unshifted value.
                Scheduler from = MainThreadScheduler.from(Looper.getMainLooper());
                PackagePageCallback packagePageCallback = new PackagePageCallback(packageGroupWidget, i5);
                try {
                    loadPackagePage.subscribe(new CallbackObserver.CallbackObserverImpl<>(packagePageCallback, from));
                    return;
                } catch (NullPointerException e) {
                    throw e;
                } catch (Throwable th) {
                    DensityUtils.logError(th);
                    NullPointerException nullPointerException = new NullPointerException("subscribeActual failed");
                    nullPointerException.initCause(th);
                    throw nullPointerException;
                }
            default:
                BillConsumePage billConsumePage = (BillConsumePage) this.target;
                KotlinIntrinsics.checkNotNullParameter(billConsumePage, "this$0");
                // The popup is dismissed only when the current activity is a BaseChatActivity;
                // otherwise that step is skipped.
                Activity activity = ChatApplication.companion.getInstance2().currentActivity;
                if (activity instanceof BaseChatActivity) {
                    ((BaseChatActivity) activity).dismissPopup();
                }
                // Shows the loading view (0 is VISIBLE) and hides the content group (8 is GONE).
                billConsumePage.getBd().loadingView.setVisibility(0);
                billConsumePage.getBd().contentGroup.getRoot().setVisibility(8);
                return;
        }
    }
}
