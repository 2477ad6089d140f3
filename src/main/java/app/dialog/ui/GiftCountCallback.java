package app.dialog.ui;

import android.annotation.SuppressLint;

import com.zp.hotchat.dialog.GiftListXPop;
import com.zp.hotchat.dialog.InputNumberXPop;

/**
 * Callback implementation for gift quantity input.
 * Updates the combo label with the entered count prefixed by "x".
 */
public final class GiftCountCallback implements InputNumberXPop.NumberAction {
    public final GiftListXPop pop;

    public GiftCountCallback(GiftListXPop giftListXPop) {
        this.pop = giftListXPop;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public final void onConfirm(int i) {
        this.pop.getBd().tvCombo.setText("x" + i);
    }
}
