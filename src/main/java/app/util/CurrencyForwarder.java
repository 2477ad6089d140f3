package app.util;

import com.zp.hotchat.dialog.CurrencyXPopup;

import rx.Emitter;

/**
 * Hands the button that closed a CurrencyXPopup (R.id.mc commit, R.id.mb cancel) to the waiting
 * CurrencyNoticeAction source as its result.
 */
public final class CurrencyForwarder implements CurrencyXPopup.ActionListener {
    public final Emitter callback;

    public CurrencyForwarder(Emitter callback) {
        this.callback = callback;
    }

    @Override
    public void onAction(int cmd) {
        callback.onSuccess(Integer.valueOf(cmd));
    }
}
