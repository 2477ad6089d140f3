/*
 * Bottom popup that hosts a full-size VipCenterPage and reports its lifecycle through
 * WebEventBridge. llIllll11 builds the page with this popup as owner, inflates and initializes it,
 * and adds it to lIllI1I1. Attaching calls loadPageFrom with "popup_vip" and the source. Detaching
 * unregisters the page's listeners, calls reportSaleOff and posts a "popup_vip" event with false.
 */
package com.zp.hotchat.dialog;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.lxj.xpopup.core.BottomPopupView;
import com.zp.hotchat.widget.wallet.VipCenterPage;

import app.billing.VipPurchaseManager;

import app.user.WebEventBridge;

public final class VipCenterXPopup extends BottomPopupView {
    public final long fromUid;
    public final String source;

    public View contentView;

    public final View getContentView() {
        return contentView;
    }

    public final void setContentView(View view) {
        this.contentView = view;
    }

    public final long getFromUid() {
        return this.fromUid;
    }

    public final String getSource() {
        return this.source;
    }

    public VipCenterXPopup(Context context, long fromUid, String source) {
        super(context);
        this.fromUid = fromUid;
        this.source = source;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        WebEventBridge.holder.getInstance().loadPageFrom("popup_vip", this.source, false);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The instanceof check yields null when contentView was never set or holds another view,
        // so unregistering is skipped.
        VipCenterPage vipCenterPage = (VipCenterPage) (getContentView() instanceof VipCenterPage ? getContentView() : null);
        if (vipCenterPage != null) {
            vipCenterPage.unregisterListeners();
        }
        // Runs on every detach, whether or not a page was built.
        VipPurchaseManager.Companion.getInstance().reportSaleOff();
        WebEventBridge.holder.getInstance().postEvent("popup_vip", false);
    }

    @Override
    public void llIllll11() {
        Context context = getContext();
        VipCenterPage vipCenterPage = new VipCenterPage(context, this);
        Context context2 = vipCenterPage.getContext();
        vipCenterPage.setMCtxView(vipCenterPage.inflateCtxView(vipCenterPage));
        vipCenterPage.initView(context2);
        setContentView(vipCenterPage);
        // Both -1 values are MATCH_PARENT, so the page fills lIllI1I1.
        lIllI1I1.addView(getContentView(), new FrameLayout.LayoutParams(-1, -1));
    }
}
