/*
 * Turns a click on the drawer popup into a boolean on the emitter: true only for the button with
 * id R.id.mc, false for any other id.
 */
package app.user;

import com.social.kp.pro.R;

import app.dialog.ui.DrawerPopup;

public final class PopupButtonListener implements DrawerPopup.ResultCallback {
    public final rx.Emitter<Boolean> callback;

    public PopupButtonListener(rx.Emitter<Boolean> callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(int id, Object data) {
        rx.Emitter<Boolean> callback = this.callback;
        Boolean confirmed = id == R.id.mc;
        ((app.coin.CoinListeners.CoinItemListener) callback).onValue(confirmed);
    }
}
