/*
 * Deferred task that shows or hides the action area of the call-complete popup based on two values
 * captured when it was built.
 */
package app.dialog.ui;

import com.zp.hotchat.dialog.CallCompleteXPop;
import kotlin.jvm.internal.Intrinsics;

public final class CallCompleteRunnable implements Runnable {

    public final CallCompleteXPop popup;
    public final boolean animated;
    public final int state;

    public CallCompleteRunnable(CallCompleteXPop callCompleteXPop, boolean z, int i) {
        this.popup = callCompleteXPop;
        this.animated = z;
        this.state = i;
    }

    @Override
    public final void run() {
        CallCompleteXPop callCompleteXPop = this.popup;
        boolean z = this.animated;
        int i = this.state;
        Intrinsics.checkNotNullParameter(callCompleteXPop, "this$0");
        // GONE only when animated is true and state is 1, for example (true, 1); (true, 2) and
        // (false, 1) both leave it VISIBLE.
        callCompleteXPop.getBd().actionLayout.setVisibility(z && i == 1 ? 8 : 0);
    }
}
