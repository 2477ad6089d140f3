/*
 * Bottom popup that hosts an AccountCenterPage and reports its lifecycle. llIllll11 builds the
 * page, keeps it as contentView and adds it full-size to the lIllI1I1 container. Attaching to a
 * window calls loadPageFrom with "popup_candy" and the source. Detaching unregisters the page's
 * listeners, calls reportSaleOff and posts a "popup_candy" event with false; fromUid and source
 * are fixed at construction.
 */
package com.zp.hotchat.dialog;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.lxj.xpopup.core.BottomPopupView;
import com.zp.hotchat.widget.wallet.AccountCenterPage;

import Intrinsics.KotlinIntrinsics;

import app.billing.VipPurchaseManager;
import app.user.WebEventBridge;

public final class AccountCenterXPopup extends BottomPopupView {
    public final long fromUid;
    public final String source;
    public View contentView;

    @Override
    public void llIllll11() {
        Context context = getContext();
        KotlinIntrinsics.checkNotNullExpressionValue(context, "context");
        AccountCenterPage accountCenterPage = new AccountCenterPage(context, this);
        Context widgetContext = accountCenterPage.getContext();
        KotlinIntrinsics.checkNotNullExpressionValue(widgetContext, "widget.context");
        // The page's ctx view is inflated and set before initView is called with the widget's
        // context.
        accountCenterPage.setMCtxView(accountCenterPage.inflateCtxView(accountCenterPage));
        accountCenterPage.initView(widgetContext);
        setContentView(accountCenterPage);
        // -1 for width and height is MATCH_PARENT, so the page fills the container.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        lIllI1I1.addView(getContentView(), layoutParams);
    }

    public AccountCenterXPopup(Context context, long fromUid, String source) {
        super(context);
        this.fromUid = fromUid;
        this.source = source;
    }

    public final long getFromUid() {
        return this.fromUid;
    }

    public final String getSource() {
        return this.source;
    }

    /**
     * Throws if contentView was never set, so every caller, including onDetachedFromWindow,
     * depends on llIllll11 having run first.
     */
    public final View getContentView() {
        View view = this.contentView;
        if (view == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("contentView");
            throw null;
        }
        return view;
    }

    public final void setContentView(View contentView) {
        KotlinIntrinsics.checkNotNullParameter(contentView, "<set-?>");
        this.contentView = contentView;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        WebEventBridge.holder.getInstance().loadPageFrom("popup_candy", this.source, false);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The instanceof check guards the cast, since setContentView accepts any View.
        if (getContentView() instanceof AccountCenterPage) {
            ((AccountCenterPage) getContentView()).unregisterListeners();
        }
        VipPurchaseManager.Companion.getInstance().reportSaleOff();
        WebEventBridge.holder.getInstance().postEvent("popup_candy", false);
    }
}
