/*
 * Bottom popup that hosts a NewCoinPaymentPage. llIllll11 builds the page, stores it through
 * setContentView and adds it to lIllI1I1 at full width and a fixed height. Attaching to a window
 * reports the stored source to WebEventBridge under "popup_candy". Detaching unregisters the
 * page's listeners and posts a "popup_candy" event with false.
 */
package com.zp.hotchat.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.FrameLayout;

import com.lxj.xpopup.core.BottomPopupView;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.widget.wallet.NewCoinPaymentPage;

import io.rong.imlib.DisplayMetricsHelper;

import app.user.WebEventBridge;

@SuppressLint("ViewConstructor")
public final class CoinRechargeXPop extends BottomPopupView {
    public final long fromUid;
    public final String source;

    /**
     * Set only by llIllll11, and read by getContentView and onDetachedFromWindow, so it stays null
     * until llIllll11 has run.
     */
    public NewCoinPaymentPage contentView;

    public CoinRechargeXPop(Context context, long fromUid, String source) {
        super(context);
        this.fromUid = fromUid;
        this.source = source;
    }

    public final NewCoinPaymentPage getContentView() {
        return this.contentView;
    }

    public final long getFromUid() {
        return this.fromUid;
    }

    public final String getSource() {
        return this.source;
    }

    @Override
    public void llIllll11() {
        Context context = getContext();
        NewCoinPaymentPage paymentPage = new NewCoinPaymentPage(context);
        Context context2 = paymentPage.getContext();
        // The inflated view is handed to setMCtxView before initView runs with the page's own
        // context.
        paymentPage.setMCtxView(paymentPage.inflateCtxView(paymentPage));
        paymentPage.initView(context2);
        setContentView(paymentPage);
        // 388dp converted to pixels
        int i = (int) ((DisplayMetricsHelper.getDisplayMetrics(ChatApplication.instance).density * 388.0f) + 0.5f);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, i);
        lIllI1I1.addView(getContentView(), layoutParams);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        WebEventBridge.Companion.get().loadPageFrom("popup_candy", this.source, false);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getContentView().unregisterListeners();
        WebEventBridge.Companion.get().postEvent("popup_candy", false);
    }

    public final void setContentView(NewCoinPaymentPage paymentPage) {
        this.contentView = paymentPage;
    }
}
