/*
 * Reports a user when a reason is picked. The picked position looks up a reason id, which is
 * posted with the popup's userId as a report request, and ToastResultCallback handles the
 * response.
 */
package app.chat.popup;

import java.util.ArrayList;

import app.account.ApiBase;
import app.account.ChatApi;
import cache.CachePolicy;
import app.callbacks.MainThreads;
import com.lxj.xpopup.interfaces.ValueSelectedCallback;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Single;

public final class ReasonClickListener implements ValueSelectedCallback {

    /**
     * Reason ids stored as Numbers, indexed by the picked position.
     */
    public final ArrayList reasonIdList;

    public final ReportPopup reportPopup;

    public ReasonClickListener(ArrayList reasonIdList, ReportPopup reportPopup) {
        this.reasonIdList = reasonIdList;
        this.reportPopup = reportPopup;
    }

    @Override
    public final void onSelected(int position, String text) {
        ArrayList reasonIdList = this.reasonIdList;
        ReportPopup this$0 = this.reportPopup;
        Intrinsics.checkNotNullParameter(reasonIdList, "$reasonIdList");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // ArrayList.get throws IndexOutOfBoundsException for a position past the end, e.g.
        // position 3 in a three-element list.
        Object obj = reasonIdList.get(position);
        Intrinsics.checkNotNullExpressionValue(obj, "reasonIdList[position]");
        int intValue = ((Number) obj).intValue();
        if (ChatApi.instance == null) {
            ChatApi.instance = new ChatApi();
        }
        ChatApi chatApi = ChatApi.instance;
        Intrinsics.checkNotNull(chatApi);
        long userId = this$0.userId;
        Single call = MainThreads.wrapOnMainThread(chatApi.api.reportUser(ApiBase.buildEncryptedBody(ApiBase.formParam("reason_id", String.valueOf(intValue)), ApiBase.formParam("to_user_id", String.valueOf(userId)))).subscribeOn(CachePolicy.DEFAULT));
        String tag = Intrinsics.stringPlus("WF_user_report_", Long.valueOf(this$0.userId));
        // No ReportCallback is passed, so a success shows the toast and an error is only logged;
        // no listener is told.
        call.subscribe(new ToastResultCallback(null, intValue, this$0, tag));
    }

}
