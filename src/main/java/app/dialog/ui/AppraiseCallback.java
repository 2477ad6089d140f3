/*
 * Forwards the result of a submit request on the call rating popup back to that popup. A failure
 * logs through the base subscriber and then tells the popup; success schedules a follow-up action
 * on the popup's view after a short delay.
 */
package app.dialog.ui;

import android.widget.FrameLayout;

import com.zp.hotchat.dialog.CallAppraiseXPop;

import app.callbacks.ActionRunnable;
import app.net.ApiResultSubscriber;
import kotlin.jvm.internal.Intrinsics;

public final class AppraiseCallback extends ApiResultSubscriber {
    public final CallAppraiseXPop appraisePopup;

    public AppraiseCallback(CallAppraiseXPop callAppraiseXPop, String str) {
        super(str);
        this.appraisePopup = callAppraiseXPop;
    }

    @Override
    public final void logApiError(int i, String str, Object obj) {
        String str2 = (String) obj;
        Intrinsics.checkNotNullParameter(str, "msg");
        super.logApiError(i, str, str2);
        this.appraisePopup.onSubmitFailed();
    }

    @Override
    public final void handleData(Object obj) {
        String str = (String) obj;
        // The popup is a FrameLayout, so it can queue work on its own view.
        FrameLayout frameLayout = this.appraisePopup;
        // Runs 300 ms later on the main thread and ignores the response body.
        frameLayout.postDelayed(new ActionRunnable(frameLayout, 16), 300);
    }
}
