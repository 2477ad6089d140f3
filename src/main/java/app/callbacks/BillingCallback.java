package app.callbacks;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.zp.hotchat.entity.SimpleUserInfo;

import app.chat.holder.ConversationViewHolder;
import app.chat.popup.BillingManager;
import io.reactivex.functions.Consumer;
import io.rong.imlib.model.Conversation;

/**
 * Result callback by kind. Kind 2: ConversationViewHolder.loadUserInfo got the user of the row's
 * conversation (imUid); if the row still shows that conversation, its title becomes the user's
 * nickname, kept on the conversation too. Kind 3: BillingManager's acknowledgement of a purchase
 * (ActionRunnable2 kind 11) answered; like a consume answer (ActionDispatcher kind 10), the
 * manager's listener gets the purchase token and the response code.
 */
public final class BillingCallback implements Consumer<Object>, AcknowledgePurchaseResponseListener {
    public final Object target;
    public final String imUid;
    public final Purchase purchase;
    public final int kind;

    public BillingCallback(Object target, Object extra, int kind) {
        this.target = target;
        this.imUid = extra instanceof String ? (String) extra : null;
        this.purchase = extra instanceof Purchase ? (Purchase) extra : null;
        this.kind = kind;
    }

    @Override
    public void accept(Object result) {
        if (kind != 2) {
            return;
        }
        ConversationViewHolder holder = (ConversationViewHolder) target;
        SimpleUserInfo user = (SimpleUserInfo) result;
        Object item = holder.getItem();
        if (!(item instanceof Conversation) || !imUid.equals(((Conversation) item).getTargetId())) {
            return;
        }
        String nickname = user.getNickname();
        if (nickname == null || nickname.length() == 0) {
            return;
        }
        ((Conversation) item).setConversationTitle(nickname);
        if (holder.getTitleView() != null) {
            holder.getTitleView().setText(nickname);
        }
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult result) {
        if (kind != 3) {
            return;
        }
        BillingManager manager = (BillingManager) target;
        manager.listener.onConsumed(purchase.getPurchaseToken(), result.getResponseCode());
    }
}
