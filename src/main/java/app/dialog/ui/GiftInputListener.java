/*
 * Reacts to a combo value chosen from a list for a GiftListXPop. A value of "x" followed by digits
 * goes straight onto the combo label. Any other value opens an InputNumberXPop whose
 * GiftCountCallback later writes "x" plus the entered number to that same label.
 */
package app.dialog.ui;

import android.content.Context;
import android.text.TextUtils;

import com.lxj.xpopup.core.CenterPopupView;
import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.dialog.GiftListXPop;
import com.zp.hotchat.dialog.InputNumberXPop;

import java.util.Map;

/**
 * Selection listener for the gift combo count.
 * Validates the selected text as digits-only (ignoring its first character, the "x" prefix).
 * If valid, updates the combo label; otherwise shows the quantity input popup.
 */
public final class GiftInputListener implements com.lxj.xpopup.interfaces.ValueSelectedCallback {
    public final GiftListXPop pop;

    public GiftInputListener(GiftListXPop giftListXPop) {
        this.pop = giftListXPop;
    }

    @Override
    public final void llllIllllll1(int i, String str) {
        GiftListXPop giftListXPop = this.pop;
        Map<Integer, String> map = GiftListXPop.namesById;
        // Drops the first character before the digit test, so "x10" passes as "10"; an empty str
        // throws here, and "x" alone gives an empty suffix, which TextUtils.isDigitsOnly accepts.
        String substring = str.substring(1);
        if (TextUtils.isDigitsOnly(substring)) {
            giftListXPop.getBd().tvCombo.setText(str);
            return;
        }
        Context context = giftListXPop.getContext();
        // Takes the popup's context, or the application instance when that is null, together with
        // R.string.oa to produce the string handed to InputNumberXPop.
        String string = com.stripe.android.lllIlllllI1_2.lllIlllll1l(context != null ? context : ChatApplication.companion.getInstance(), R.string.oa, "context ?: ChatApplicati\u2026esources.getString(resId)");
        Context popupContext = giftListXPop.getContext();
        GiftCountCallback giftCountCallback = new GiftCountCallback(giftListXPop);
        InputNumberXPop inputNumberXPop = new InputNumberXPop(popupContext, string, 4, 8);
        inputNumberXPop.setMAction(giftCountCallback);
        com.lxj.xpopup.core.PopupConfig popupConfig = new com.lxj.xpopup.core.PopupConfig();
        popupConfig.llIllllI11 = Boolean.TRUE;
        popupConfig.lllIlllllI1 = Boolean.TRUE;
        popupConfig.llllIllllll1 = Boolean.TRUE;
        popupConfig.lllIlllll1l = Boolean.FALSE;
        boolean isCenterPopup = (Object) inputNumberXPop instanceof CenterPopupView;
        inputNumberXPop.lIllI1l = popupConfig;
        inputNumberXPop.llIllll1II();
    }
}
