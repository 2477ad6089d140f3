package app.dispatch;

import com.zp.hotchat.entity.AppConfigVipItem;
import com.zp.hotchat.entity.CheckInItems;

import java.util.ArrayList;
import java.util.Arrays;

import app.account.ChatApi;
import app.billing.InAppSkuQueryCallback;
import app.billing.SubsSkuQueryCallback;
import app.billing.VipPurchaseManager;
import app.coin.CoinListeners;
import app.core.errors.ApiException2;
import app.country.LocalStorage;
import app.user.CheckInManager;
import app.user.CheckInSelectCallback;
import app.user.UserInfoHandler;
import app.user.UserManager;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Steps of the screens' request chains, chosen by kind:
 * 3 (ChatApplication) the splash step after the app config: the local storage thread is up, emits true;
 * 5 (CheckInManager) flat-maps the fetched check-in list into the check-in request;
 * 8 (UserManager) the splash step for the user: a signed-in user is fetched again from the server
 *   and emits true; without a session it fails with code 5, which sends the splash to login;
 * 9 (VipPurchaseManager) the VIP items with their Play SKU details: waits about 1.6 s for the
 *   billing connection (else emits the items as they are), then asks for the "inapp" and "subs"
 *   details of every item's googleItemId; the later of the two answers emits the items.
 */
public final class ChatTask implements SingleOnSubscribe<Object>, Function<Object, Object> {
    public final Object target;
    public final int kind;

    public ChatTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void subscribe(SingleEmitter<Object> emitter) throws Exception {
        switch (kind) {
            case 3: {
                // The application's start step (IM, push token, user cache, stored entries) is
                // UserForAnchorBinding's kind 3.
                new UserForAnchorBinding(target, 3).subscribe((rx.Emitter) emitter);
                return;
            }
            case 8: {
                UserManager manager = (UserManager) target;
                if (!manager.isLoggedIn()) {
                    emitter.onError(new ApiException2(5, ApiException2.serverErrorMessage));
                    return;
                }
                @SuppressWarnings({"unchecked", "rawtypes"})
                SingleEmitter<Boolean> callback = (SingleEmitter) emitter;
                api().api.getCurrentUser()
                        .subscribeOn(Schedulers.io())
                        .observeOn(manager.scheduler())
                        .subscribe(new UserInfoHandler(callback, manager, "WF_user-info_" + manager.getUid()));
                return;
            }
            case 9: {
                VipPurchaseManager manager = (VipPurchaseManager) target;
                @SuppressWarnings({"unchecked", "rawtypes"})
                SingleEmitter<AppConfigVipItem[]> items = (SingleEmitter) emitter;
                int attempts = 0;
                while (!manager.getClosed()) {
                    try {
                        Thread.sleep(100L);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                    if (++attempts > 15) {
                        items.onSuccess(manager.getVipItems().toArray(new AppConfigVipItem[0]));
                        return;
                    }
                }
                ArrayList<String> requestList = new ArrayList<>(Arrays.asList("inapp", "subs"));
                manager.getSkuDetailsMap().clear();
                ArrayList<AppConfigVipItem> vipItems = manager.getVipItems();
                ArrayList<String> skuIds = new ArrayList<>();
                for (AppConfigVipItem item : vipItems) {
                    String googleItemId = item.getGoogleItemId();
                    if (googleItemId != null && googleItemId.length() != 0) {
                        skuIds.add(googleItemId);
                    }
                }
                manager.getBillingHelper().querySkus("inapp", skuIds,
                        new InAppSkuQueryCallback(requestList, items, manager, vipItems));
                manager.getBillingHelper().querySkus("subs", skuIds,
                        new SubsSkuQueryCallback(requestList, items, manager, vipItems));
                return;
            }
            default:
                throw new IllegalStateException("ChatTask kind " + kind + " is not a source");
        }
    }

    @Override
    public Object apply(Object value) {
        switch (kind) {
            case 5: {
                CheckInManager manager = (CheckInManager) target;
                manager.items = (CheckInItems) value;
                return new CoinListeners<CheckInItems>(emitter -> api().api.signIn()
                        .subscribeOn(Schedulers.io())
                        .subscribe(new CheckInSelectCallback(manager, (rx.Emitter<CheckInItems>) emitter, "WF_check-in")));
            }
            default:
                throw new IllegalStateException("ChatTask kind " + kind + " is not a mapper");
        }
    }

    private static ChatApi api() {
        if (ChatApi.instance == null) {
            ChatApi.instance = new ChatApi();
        }
        return ChatApi.instance;
    }
}
