/*
 * Posts the online state picked in a popup and, on success, passes that state to the listener
 * through IndexCallback.
 */
package app.chat.popup;

import app.account.ApiBase;
import app.account.ChatApi;
import cache.CachePolicy;
import app.callbacks.MainThreads;
import com.lxj.xpopup.interfaces.ValueSelectedCallback;
import kotlin.jvm.internal.Intrinsics;

public final class OnlineStateListener implements ValueSelectedCallback {

    public final IndexListener listener;

    public OnlineStateListener(IndexListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onSelected(int position, String text) {
        IndexListener listener = this.listener;
        // Position 0 maps to state 1 and every other position, e.g. 1, maps to state 3; this
        // state, not the position, reaches the listener.
        int state = position == 0 ? 1 : 3;
        if (ChatApi.instance == null) {
            ChatApi.instance = new ChatApi();
        }
        ChatApi chatApi = ChatApi.instance;
        Intrinsics.checkNotNull(chatApi);
        MainThreads.wrapOnMainThread(chatApi.api.postOnlineState(ApiBase.buildEncryptedBody(ApiBase.formParam("state", String.valueOf(state))))
                .subscribeOn(CachePolicy.DEFAULT))
                .subscribe(new IndexCallback(listener, state, "WF_post_online_state"));
    }

}
