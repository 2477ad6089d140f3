/*
 * Runs one tick of a per-host popup queue. When no popup is open for the host, it takes the first
 * queued currency option from owner.optionsByHost. If that option's id has not been shown and its
 * interval has passed since the last close, the task decrements its remaining show count, requeues
 * it while shows remain, and starts showing it. ShowPopupAction runs on a scheduler built from the
 * owner's popupThread looper, and its result is observed on the main looper and reported to
 * PopupShowCallback. state.isOpen is set first, so later ticks skip until it is cleared.
 */
package app.user;

import android.os.Looper;

import androidx.camera.lifecycle.Clock;

import com.zp.hotchat.entity.CurrencyPopupData;
import com.zp.hotchat.entity.CurrencyPopupOption;

import functions.Function;
import lambda.LambdaBase;
import app.coin.CoinListeners;
import kotlin.Unit;
import scheduler.MainThreadScheduler;
import util.ItemListSetter;

import java.util.ArrayList;

public final class PopupShowTask extends LambdaBase implements Function {
    public final PopupManager.PopupData state;
    public final PopupManager owner;
    public final String key;

    @Override
    public Object invoke(Object o) {
        ((Number) o).longValue();
        if (!state.isOpen) {
            ArrayList<CurrencyPopupOption> currencyPopupOptions = owner.optionsByHost.get(key);
            if ((!(currencyPopupOptions == null || currencyPopupOptions.isEmpty()))) {
                // The first queued option is taken out; it goes back to the end while it has shows left,
                // or back to the front when it is not due yet
                final CurrencyPopupOption currencyPopupOption = (CurrencyPopupOption) ItemListSetter.selectFirst(currencyPopupOptions);
                // Example: with an interval of 60 and the last close 100 s ago, the option is
                // shown; at 30 s ago it goes back to the front and waits.
                if ((!owner.shownPopupIds.contains(String.valueOf(currencyPopupOption.getPopupid()))) && currencyPopupOption.getPopupInterval() <= Clock.currentTimeMillis() / 1000 - state.lastClose) {
                    currencyPopupOption.setPopupTimes(currencyPopupOption.getPopupTimes() - 1);
                    if (currencyPopupOption.getPopupTimes() > 0) {
                        currencyPopupOptions.add(currencyPopupOption);
                    }
                    CurrencyPopupData data = currencyPopupOption.getData();
                    if (data != null) {
                        state.isOpen = true;
                        new CoinListeners<>(new ShowPopupAction(key, data, state)).observeOn(MainThreadScheduler.from(Looper.getMainLooper())).subscribeOn(MainThreadScheduler.from(owner.popupThread.getLooper())).subscribe(new PopupShowCallback(state, owner, key, currencyPopupOption));
                    }
                } else {
                    currencyPopupOptions.add(0, currencyPopupOption);
                }
            }
        }
        return Unit.INSTANCE;
    }

    public PopupShowTask(PopupManager.PopupData state, PopupManager owner, String key) {
        super(1);
        this.state = state;
        this.owner = owner;
        this.key = key;
    }
}
