/*
 * Handles the buttons of a confirm dialog for deleting one moment. Only confirming sends a
 * request; cancelling or closing the dialog does nothing. On confirm, it asks the ChatApi service
 * to delete the moment and subscribes on the main thread. On success, it posts a LongEvent
 * carrying the moment's id on the EventHub bus for subscribers of that event.
 */
package app.dynamic.view;

import com.zp.hotchat.dialog.ConfirmXPop;
import com.zp.hotchat.entity.DynamicItem;

import app.account.ApiBase;
import app.account.ChatApi;
import app.callbacks.MainThreads;
import app.chat.event.LongEvent;
import kotlin.jvm.internal.Intrinsics;
import app.bus.EventHub;
import app.net.ApiResultSubscriber;
import cache.CachePolicy;

public final class DynamicDeleteConfirm implements ConfirmXPop.ConfirmListener {
    public final DynamicItem item;

    public DynamicDeleteConfirm(DynamicItem dynamicItem) {
        this.item = dynamicItem;
    }

    @Override // com.zp.hotchat.dialog.ConfirmXPop.ConfirmListener
    public final void onCancel() {
    }

    @Override // com.zp.hotchat.dialog.ConfirmXPop.ConfirmListener
    public final void onClose() {
    }

    @Override // com.zp.hotchat.dialog.ConfirmXPop.ConfirmListener
    public final void onConfirm() {
        // The shared ChatApi is created on first use if nothing has set it yet.
        if (ChatApi.instance == null) {
            ChatApi.instance = new ChatApi();
        }
        ChatApi chatApi = ChatApi.instance;
        Intrinsics.checkNotNull(chatApi);
        // The moment id is sent as the form field moment_id inside an encrypted body. The
        // subscriber tag includes the same id, so each deletion gets its own tag.
        MainThreads.wrapOnMainThread(chatApi.service.deleteMoment(ApiBase.buildEncryptedBody(ApiBase.formParam("moment_id", String.valueOf(this.item.getDid())))).cachePolicy(CachePolicy.DEFAULT)).subscribe(new ApiResultSubscriber("WF_dynamic_delete_" + this.item.getDid()) {
            @Override // app.net.ApiResultSubscriber
            public final void handleData(Object obj) {
                String str = (String) obj;
                // Only the id is posted. The response string is not used, so a success with any
                // body counts as deleted.
                EventHub.getDefault().post(new LongEvent(DynamicDeleteConfirm.this.item.getDid()));
            }
        });
    }
}
