/*
 * Acts on a popup choice only when position 0 is picked, posting a DispatchRunnable2 built from
 * the ReportPopup and context onto the view's message queue.
 */
package app.chat.popup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.interfaces.ValueSelectedCallback;
import app.dispatch.DispatchRunnable2;
import kotlin.jvm.internal.Intrinsics;

public final class ViewPostClickListener implements ValueSelectedCallback {

    public final View view;

    public final ReportPopup reportPopup;

    public final Context context;

    public ViewPostClickListener(View view, ReportPopup reportPopup, Context context) {
        this.view = view;
        this.reportPopup = reportPopup;
        this.context = context;
    }

    @Override
    public final void onSelected(int position, String text) {
        View view = this.view;
        ReportPopup this$0 = this.reportPopup;
        Context context = this.context;
        Intrinsics.checkNotNullParameter(view, "$view");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(context, "$context");
        if (position == 0) {
            // View.post runs the runnable later on the UI thread instead of inside this selection
            // callback.
            view.post(new DispatchRunnable2(this$0, context, 17));
        }
    }

}
