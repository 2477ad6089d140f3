/*
 * A bottom popup that hosts a NewVipPaymentPage built for fromUid, 448 dp tall, with its maximum
 * height capped at 80% of the screen less the status bar. On attach it reports a popup_vip page
 * load with source. On detach it unregisters the page's listeners, calls reportSaleOff and posts a
 * popup_vip event. contentView is set in llIllll11 and read again on detach through
 * getContentView, which throws if llIllll11 never ran.
 */
package com.zp.hotchat.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.lxj.xpopup.core.BottomPopupView;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.widget.wallet.NewVipPaymentPage;

import io.rong.imlib.DisplayMetricsHelper;

import app.user.WebEventBridge;

import app.billing.VipPurchaseManager;

import checks.NullChecks;

@SuppressLint("ViewConstructor")
public final class VipRechargeXPop extends BottomPopupView {
    public final long fromUid;
    public final String source;
    public View contentView;

    public VipRechargeXPop(Context ctx, long uid, String src) {
        super(ctx);
        NullChecks.checkNotNullParameter(src, "source");
        this.fromUid = uid;
        this.source = src;
    }


    /**
     * Throws an uninitialized-property exception instead of returning null when llIllll11 has not
     * set the view.
     */
    public final View getContentView() {
        View view =contentView ;
        if (view != null) {
            return view;
        }
        NullChecks.throwUninitializedPropertyAccessException("contentView");
        throw null;
    }

    public final void setContentView(View view) {
        NullChecks.checkNotNullParameter(view, "<set-?>");
        contentView = view;
    }

    public final long getFromUid() {
        return fromUid;
    }

    public final String getSource() {
        return source;
    }

    @Override
    public int getMaxHeight() {
        // 80% of the screen height, minus the status bar height.
        double height = DisplayMetricsHelper.getDisplayMetrics(ChatApplication.companion).heightPixels * 0.8;
        Context ctx = getContext();
        NullChecks.checkNotNullExpressionValue(ctx, "context");
        // The status bar height is looked up by name from the framework's dimen resources; an
        // identifier of 0 means it was not found, and then nothing is subtracted.
        int id = ctx.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id >0) {
            id=ctx.getResources().getDimensionPixelSize(id);
        } else {
            id=0;
        }
        height -= id;
        // Example: a 2000 px screen gives 1600.0, minus a 63 px status bar gives 1537.0, and the
        // cast truncates any fraction.
        return (int) height;
    }

    @Override
    public void llIllll11() {
        Context ctx1 = getContext();
        NullChecks.checkNotNullExpressionValue(ctx1, "context");
        // The page gets this popup as its third argument, along with the uid it is built for.
        NewVipPaymentPage paymentPage = new NewVipPaymentPage(ctx1, this.fromUid, this);
        Context ctx2 = paymentPage.getContext();
        NullChecks.checkNotNullExpressionValue(ctx2, "widget.context");
        // The page's own view is inflated and stored before initView runs on it.
        paymentPage.setMCtxView(paymentPage.inflateCtxView(paymentPage));
        paymentPage.initView(ctx2);
        setContentView(paymentPage);
        float density = DisplayMetricsHelper.getDisplayMetrics(ChatApplication.companion).density;
        // Converts 448 dp to pixels, rounding to nearest; density 3.0 gives 1344.5, truncated to
        // 1344.
        int height = (int) (density * 448.0f + 0.5f);
        // -1 is MATCH_PARENT, so the page fills the width at the fixed computed height.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, height);
        bottomPopupContainer.addView(getContentView(), layoutParams);

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        WebEventBridge.Companion.getInstance().loadPageFrom("popup_vip", this.source, false);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        View cv = getContentView();
        // The instanceof check guards the cast, since contentView is typed as a plain View.
        if (cv instanceof NewVipPaymentPage) {
            ((NewVipPaymentPage) cv).unregisterListeners();
        }
        VipPurchaseManager.Companion.getInstance().reportSaleOff();
        WebEventBridge.Companion.getInstance().postEvent("popup_vip", false);
    }
}
