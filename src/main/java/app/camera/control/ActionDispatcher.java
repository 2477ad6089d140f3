/*
 * Bundles many one-method callbacks into one class. Each instance holds a target, an optional
 * extra and an int type, and whichever interface method the caller invokes casts target (and
 * extra) to the one class it serves and acts on it. attachCompleter and accept serve several kinds
 * and switch on type; every other method serves one kind and ignores type. A caller must pair the
 * type and target that the invoked method expects, or the cast throws ClassCastException.
 */
package app.camera.control;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.luck.picture.lib.PictureInternals;
import com.luck.picture.lib.adapter.PictureSimpleFragmentAdapter;
import com.luck.picture.lib.photoview.OnViewTapListener;
import com.yanzhenjie.recyclerview.SwipeMenuLayout;
import com.zkk.view.rulerview.RulerView;
import com.zp.hotchat.activity.ChatActivity;
import com.zp.hotchat.activity.SystemSettingActivity;
import com.zp.hotchat.dialog.HeightInputPopup;
import com.zp.hotchat.entity.BaseResult;
import com.zp.hotchat.entity.FileInfo;
import app.account.ApiClient;
import app.account.FileUploadApi;
import app.util.CryptoUtils;
import com.zp.hotchat.entity.TaskItemResp;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.io.IOException;

import app.net.call.ApiCall;
import app.callbacks.ActionRunnable3;
import app.chat.holder.ConversationViewHolder;
import app.chat.popup.BillingManager;
import app.dispatch.ActionRunnable2;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import kotlin.jvm.internal.Intrinsics;
import app.main.chat.ImResultCallback;
import app.main.chat.MainImFragment;
import app.dispatch.Hashes;
import app.rx.ValueConsumer;
import app.rx.ValueMapper;
import app.rx.ValuePredicate;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import app.ui.holder.RefreshListBinding;
import app.user.CheckInManager;
import text.StringFormatter;

import impl.TrackedSurface;

import util.ListUtils;

public final class ActionDispatcher implements CallbackToFutureAdapter.Resolver,
        ConsumeResponseListener, OnViewTapListener, ValueConsumer, RulerView.llllIllllll1_2,
        ValueMapper, OnItemMenuClickListener, ValuePredicate {
    // Selects which callback this instance stands for
    public final int type;
    /**
     * The object the callback acts on; each method casts it to its own class, such as
     * Camera2Control, MainImFragment or HeightInputPopup.
     */
    public final Object target;

    public ActionDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /** The second value of the kinds that carry two (type 2: the upload's callback). */
    public Object extra;

    public ActionDispatcher(Object target, Object extra, int type) {
        this.type = type;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public Object apply(Object o) {
        // For CheckInManager: the result's data is cast to TaskItemResp and stored in
        // manager.taskItem, and that same object is emitted as a one-item Single, so the manager
        // and downstream steps hold one value.
        CheckInManager manager = (CheckInManager) this.target;
        BaseResult result = (BaseResult) o;
        Intrinsics.checkNotNullParameter(manager, "this$0");
        Intrinsics.checkNotNullParameter(result, "it");
        return io.reactivex.Single.just(manager.taskItem = (TaskItemResp) result.getData());
    }

    @Override
    public boolean test(Object o) {
        // The Hashes object acts as a shared retry counter; the same instance must back every
        // attempt, because the count lives in its count field, not in this dispatcher.
        Hashes retryCount = (Hashes) this.target;
        Throwable e = (Throwable) o;
        Intrinsics.checkNotNullParameter(retryCount, "$retrycount");
        Intrinsics.checkNotNullParameter(e, "it");
        // Every error is logged under tag "zp_net" and its stack trace printed before the retry
        // decision, whether or not it will be retried.
        String message = e.getMessage();
        if (message != null) {
            Log.e(Intrinsics.stringPlus("zp_", "net"), message);
        }
        e.printStackTrace();
        // Only I/O errors are retried, until the counter reaches 3
        return e instanceof IOException && ++retryCount.count < 3;
    }

    public void onConsumeResponse(BillingResult response, String s) {
        // Passes the purchase token and response code to the manager's listener without checking
        // them, so failure codes reach the listener too.
        BillingManager manager = (BillingManager) this.target;
        Intrinsics.checkNotNullParameter(manager, "this$0");
        Intrinsics.checkNotNullParameter(response, "responseCode");
        Intrinsics.checkNotNullParameter(s, "purchaseToken");
        manager.listener.onConsumed(s, response.responseCode);
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        switch (type) {
            case 0:
                {
                    // Type 0 hands the completer to an ActionRunnable2 of kind 3 on the control's
                    // executor, so the work runs there and not on the caller's thread; the
                    // returned string labels the future.
                    Camera2Control control = (Camera2Control) this.target;
                    control.executor.execute(new ActionRunnable2(control, completer, 3));
                    return "addCaptureRequestOptions";
                }
            default:
                {
                    TrackedSurface surface = (TrackedSurface) this.target;
                    // The completer is stored under the surface's lock, the monitor that guards
                    // terminationCompleter. The returned label embeds the surface's toString.
                    synchronized (surface.lock) {
                        surface.terminationCompleter = completer;
                    }
                    return "DeferrableSurface-termination(" + surface + ")";
                }
        }
    }

    @Override
    public void onItemClick(SwipeMenuBridge bridge, int i) {
        // On a swipe-menu click, the menu is closed first, then the conversation at position i is
        // deleted from the IM client.
        MainImFragment fragment = (MainImFragment) this.target;
        int flags = MainImFragment.INITIAL_INDEX;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        bridge.closeMenu();
        RefreshListBinding binding = fragment.binding;
        // A null binding throws in the style of a Kotlin uninitialized-property check, before any
        // list is touched.
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bd");
            throw null;
        }
        // Position i indexes fragment.adapter.items, so nothing is removed while the recycler
        // shows some other adapter.
        if (Intrinsics.areEqual(binding.recyclerView.getOriginAdapter(), fragment.adapter)) {
            Conversation conversation = ListUtils.getOrNull(fragment.adapter.items, i);
            // A null lookup or a conversation of type NONE skips the call; ImResultCallback
            // receives the fragment and position to handle the outcome.
            if (conversation != null && conversation.getConversationType() != Conversation.ConversationType.NONE) {
                RongIMClient.getInstance()
                        .removeConversation(conversation.getConversationType(), conversation.getTargetId(),
                        new ImResultCallback(fragment, i));
            }
        }
    }

    @Override
    public void accept(Object o) {
        switch (type) {
            case 2:
                {
                    // FileUploadApi.UploadRequest.upload: the server's answer, an encrypted
                    // BaseResult of FileInfo. The callback hears (file, request id, "") on success
                    // (progress 100), else (null, request id, message).
                    FileUploadApi.UploadRequest request = (FileUploadApi.UploadRequest) this.target;
                    kotlin.jvm.functions.Function3 callback = (kotlin.jvm.functions.Function3) this.extra;
                    String answer = (String) o;
                    Intrinsics.checkNotNullParameter(request, "this$0");
                    // The answer is decrypted before parsing, and the parameterized
                    // BaseResult<FileInfo> type lets Gson build getData as a FileInfo, not a
                    // generic map.
                    BaseResult result = (BaseResult) ApiClient.gson.fromJson(CryptoUtils.decrypt(answer),
                            text.TypeFactory.parameterized(BaseResult.class, FileInfo.class));
                    FileInfo data = (FileInfo) result.getData();
                    // Success needs both code 200 and non-null data. The second callback argument
                    // is request.fileSize.
                    if (result.getCode() == 200 && data != null) {
                        data.setProgress(100);
                        callback.invoke(data, request.fileSize, "");
                    } else {
                        // For example, code 500 with a null or empty message reports "unknown
                        // error(500)". The request is cancelled only after the callback has run.
                        String msg = result.getMsg();
                        callback.invoke(null, request.fileSize,
                                msg == null || msg.length() == 0 ? "unknown error(" + result.getCode() + ')' : msg);
                        request.cancel();
                    }
                    return;
                }
            case 4:
                {
                    ChatActivity activity = (ChatActivity) this.target;
                    Integer integer = (Integer) o;
                    int flags = ChatActivity.DEFAULT_MODE;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    Intrinsics.checkNotNullExpressionValue(integer, "it");
                    activity.unreadCount = integer;
                    activity.updateUnreadBadgeInternal();
                    return;
                }
            case 5:
                {
                    SystemSettingActivity activity = (SystemSettingActivity) this.target;
                    // Type 5 never reads the Boolean: every emission posts ActionRunnable3 kind 9
                    // to the content view, to run 1000 ms later on the UI thread.
                    Boolean b = (Boolean) o;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    activity.getBinding().contentView.postDelayed(new ActionRunnable3(activity, 9), 1000L);
                    return;
                }
            default:
                {
                    // The default kind logs the error under tag "zp_chat_list" and uses an empty
                    // string when the throwable has no message.
                    ConversationViewHolder holder = (ConversationViewHolder) this.target;
                    Throwable e = (Throwable) o;
                    int flags = ConversationViewHolder.DEFAULT_VIEW_TYPE;
                    Intrinsics.checkNotNullParameter(holder, "this$0");
                    String message = e.getMessage();
                    String s = message == null ? "" : message;
                    Log.e(Intrinsics.stringPlus("zp_", "chat_list"), s);
                    return;
                }
        }
    }

    /** Type 7: HeightInputPopup's ruler moved; the pick becomes its height and shows as "<n> (cm)". */
    @Override
    public void onValueChange(float value) {
        HeightInputPopup popup = (HeightInputPopup) this.target;
        // The cast truncates toward zero: 172.8 becomes 172 and shows as "172 (cm)". With no text
        // view, only the value is stored.
        popup.setHeightValue((int) value);
        TextView heightTextView = popup.getMHeightTextView();
        if (heightTextView != null) {
            StringFormatter.setFormattedText(new Object[]{popup.getHeightValue()}, 1, "%d (cm)", "format(format, *args)", heightTextView);
        }
    }

    @Override
    public void onViewTap(View view, float f, float f1) {
        // Passes the target as the adapter, with the view and tap coordinates unchanged.
        PictureInternals.photoTap((PictureSimpleFragmentAdapter) target, view, f, f1);
    }
}
