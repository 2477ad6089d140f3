/*
 * Receives a loaded AppConfig and makes it the shared config in AppConfigHolder. It then hands the
 * config to the LocalStorage handler under "app_config" and asks VipPurchaseManager to refresh its
 * off-sale state.
 */
package app.user;

import com.zp.hotchat.entity.AppConfig;

import app.adapter.ChatTaskRunnable;
import app.billing.VipPurchaseManager;
import config.AppConfigHolder;
import app.country.LocalStorage;
import app.net.ApiResultSubscriber;

public final class AppConfigCallback extends ApiResultSubscriber {
    @Override
    public void handleData(Object obj) {
        AppConfig appConfig = (AppConfig) obj;
        // A null result changes nothing, and the previous config stays in place.
        if (appConfig != null) {
            AppConfigHolder.config = appConfig;
            LocalStorage storage = LocalStorage.Companion.getInstance();
            storage.handler.post(new ChatTaskRunnable(storage, "app_config", appConfig, 4));
            VipPurchaseManager.Companion.getInstance().refreshOffSale(true);
        }
    }

    public AppConfigCallback(String str) {
        super(str);
    }
}
