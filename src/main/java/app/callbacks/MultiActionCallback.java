/*
 * Acts as a two-value closure selected by kind, serving as a CallbackToFutureAdapter resolver and
 * as an RxJava consumer of user-status results and errors. attachCompleter uses kind 0 to start
 * camera initialization on the holder's camera executor, and any other value to store the
 * completer in a shared AtomicReference. accept uses kinds 2 to 7 plus a default branch, and each
 * branch casts first, second and the result to the types of one screen. Status results are copied
 * into the captured user before that view is refreshed; in kinds 5 and 7 an error marks the user
 * with status 3, saves it to SimpleUserCache and refreshes. Kinds 0 and 1 fall through to accept's
 * default branch, so kind must match the interface the object is called through.
 */
package app.callbacks;

import android.content.Context;
import android.os.SystemClock;

import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.activity.DynamicDetailActivity;
import com.zp.hotchat.entity.HCUserInfo;
import com.zp.hotchat.entity.SimpleUserInfo;
import com.zp.hotchat.widget.dynamic.DynamicItemView;
import com.zp.hotchat.widget.mine.FollowItemWidget;
import com.zp.hotchat.widget.recommend.PeopleNearbyView;
import com.zp.hotchat.widget.recommend.PeopleRecomView;

import java.util.concurrent.atomic.AtomicReference;

import app.account.FileUploadApi;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function3;
import text.MainHandler;
import kotlin.jvm.internal.Intrinsics;
import app.user.SimpleUserCache;
import app.user.SvgaCache;

/**
 * Multi-purpose callback: a resolver step (CameraX initialization on the camera executor,
 * or storing the context in an AtomicReference with a cancellation tag), and result
 * callbacks that apply user status changes to several views.
 */
public final class MultiActionCallback implements CallbackToFutureAdapter.Resolver, Consumer {
    /**
     * Read by both methods: attachCompleter tests for 0, and accept tests for 2 through 7 with a
     * default branch for every other value.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public MultiActionCallback(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    // region ActionStep -- execution callback
    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer ctx) {
        switch (kind) {
            case 0:
                CameraHolder host = (CameraHolder) first;
                Context ctxL = (Context) second;
                // CameraX: run the initialization on the camera executor
                java.util.concurrent.Executor executor = host.cameraExecutor;
                // Taken on the calling thread before the task is queued; elapsedRealtime is
                // monotonic, so wall-clock changes do not affect it.
                final long startTime = SystemClock.elapsedRealtime();
                // CameraInitTask receives the completer along with the executor and start time;
                // this method returns at once and does not wait for the task.
                executor.execute(new CameraInitTask(
                        host, ctxL, executor, ctx, startTime));
                return "CameraX initInternal";
            default:
                final AtomicReference<CallbackToFutureAdapter.Completer> ref = (AtomicReference<CallbackToFutureAdapter.Completer>) first;
                String prefix = (String) second;
                ((AtomicReference<CallbackToFutureAdapter.Completer>) ref).set(ctx);
                // With prefix "ImageCapture" the label becomes "ImageCapture-cancellation".
                return prefix + "-cancellation";
        }
    }
    // endregion

    // region Acceptor -- result callback
    @Override
    public void accept(Object result) {
        switch (kind) {
            case 2: // Detail page: apply the returned status
                SimpleUserInfo ui2 = (SimpleUserInfo) first;
                DynamicDetailActivity that2 = (DynamicDetailActivity) second;
                SimpleUserInfo res = (SimpleUserInfo) result;
                Intrinsics.checkNotNullParameter(ui2, "$ui");
                Intrinsics.checkNotNullParameter(that2, "this$0");
                // The returned status is written into the captured ui2 before the icon update, so
                // the captured object and the icon carry the same value.
                int aStatus = res.getAStatus();
                ui2.setAStatus(aStatus);
                that2.updateLikeIcon(ui2.getUid(), aStatus);
                break;
            case 3:
                // SVGA: mark progress as complete and post the runnable
                SvgaCache.SvgaInfo svgaInfo = (SvgaCache.SvgaInfo) first;
                Runnable runnable = (Runnable) second;
                String path = (String) result;
                Intrinsics.checkNotNullParameter(svgaInfo, "$svgaInfo");
                Intrinsics.checkNotNullParameter(runnable, "$runnable");
                // Progress is set before posting, so the runnable sees 100 when it runs on the
                // main thread.
                svgaInfo.progress = 100;
                MainHandler.post(runnable);
                break;
            case 4: // Upload error: report the message, or a fallback string, to the callback
                Function3 func = (Function3) first;
                FileUploadApi.UploadRequest that4 = (FileUploadApi.UploadRequest) second;
                Throwable msg4 = (Throwable) result;
                Intrinsics.checkNotNullParameter(func, "$callback");
                Intrinsics.checkNotNullParameter(that4, "this$0");
                // fileSize becomes the callback's second argument; on this error path the first
                // argument is always null.
                Integer valueOf = that4.fileSize;
                String msg = msg4.getMessage();
                // A Throwable without a message falls back to the string resource h_.
                if (msg == null) {
                    msg = androidx.appcompat.widget.StringResourceHelper.getString(ChatApplication.Companion, R.string.h_,
                            "context ?: ChatApplicati\u2026esources.getString(resId)");
                }
                func.invoke(null, valueOf, msg);
                // The request is cancelled only after the callback has been invoked with the
                // error.
                that4.cancel();
                break;
            case 5: // Video feed error: set status 3, store and refresh
                SimpleUserInfo ui5 = (SimpleUserInfo) first;
                DynamicItemView that5 = (DynamicItemView) second;
                Throwable msg5 = (Throwable) result;
                int i5 = DynamicItemView.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(ui5, "$ui");
                Intrinsics.checkNotNullParameter(that5, "this$0");
                // The user is saved with status 3 before updateOnlineState, which then receives
                // that same value read back from ui5.
                ui5.setAStatus(3);
                SimpleUserCache.holder.getInstance().save(ui5);
                that5.updateOnlineState(ui5.getUid(), ui5.getAStatus());
                break;
            case 6: // Follow list: apply the returned status and clear the presenter
                SimpleUserInfo ui6 = (SimpleUserInfo) first;
                FollowItemWidget that6 = (FollowItemWidget) second;
                SimpleUserInfo res6 = (SimpleUserInfo) result;
                int i6 = FollowItemWidget.TYPE_NONE;
                Intrinsics.checkNotNullParameter(ui6, "$ui");
                Intrinsics.checkNotNullParameter(that6, "this$0");
                int aStatus6 = res6.getAStatus();
                ui6.setAStatus(aStatus6);
                that6.updateFollowIcon(ui6.getUid(), aStatus6);
                // presenter is cleared only after the status and icon have been updated.
                that6.presenter = null;
                break;
            case 7: // Nearby list error: set status 3, store and refresh
                HCUserInfo ui7 = (HCUserInfo) first;
                PeopleNearbyView that7 = (PeopleNearbyView) second;
                Throwable msg7 = (Throwable) result;
                int i7 = PeopleNearbyView.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(ui7, "$ui");
                Intrinsics.checkNotNullParameter(that7, "this$0");
                // Same error handling as kind 5, but through HCUserInfo.setStatus, and mDp is
                // cleared afterwards.
                ui7.setStatus(3);
                SimpleUserCache.holder.getInstance().save(ui7);
                that7.updateStatusIcons(ui7.getUid(), ui7.getStatus());
                that7.mDp = null;
                break;
            default: // Recommend list: apply the returned status
                HCUserInfo ui8 = (HCUserInfo) first;
                PeopleRecomView that8 = (PeopleRecomView) second;
                SimpleUserInfo res8 = (SimpleUserInfo) result;
                int i8 = PeopleRecomView.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(ui8, "$ui1");
                Intrinsics.checkNotNullParameter(that8, "this$0");
                int aStatus8 = res8.getAStatus();
                // The status from the SimpleUserInfo result is stored through
                // HCUserInfo.setStatus, not setAStatus as in the detail and follow branches.
                ui8.setStatus(aStatus8);
                that8.updateStatus(ui8.getUid(), aStatus8);
                that8.mDp = null;
                break;
        }
    }
    // endregion
}
