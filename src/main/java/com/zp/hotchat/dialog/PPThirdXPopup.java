/*
 * Shows a bottom popup holding a PPWebView that loads the item's ppAction URL and passes page
 * calls back through a JsBridge. llIllll11 builds everything. It creates a background FrameLayout
 * and places the web view 14dp below its top. It then makes a bridge that holds the view, this
 * popup as callback and pItem. Finally it loads the URL with the current locale tag and an
 * optional Referer header. When the bridge reports completion, onComplete calls lllIllllI1l.
 * contentView and jsInterface stay null until llIllll11 has run.
 */
package com.zp.hotchat.dialog;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.core.BottomPopupView;
import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.entity.PPType;
import com.zp.hotchat.widget.payment.webview.PPWebView;

import java.util.HashMap;
import java.util.Map;

import app.jsbridge2.JsBridge;



import app.country.LocaleUtil;

public final class PPThirdXPopup extends BottomPopupView implements JsBridge.Callback {
    public final Object pItem;
    public final PPType ppItem;

    public FrameLayout contentView;
    public JsBridge jsInterface;

    public PPThirdXPopup(Context context, PPType ppItem, Object pItem) {
        super(context);
        this.ppItem = ppItem;
        this.pItem = pItem;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public final PPType getPpItem() {
        return ppItem;
    }

    public final Object getPItem() {
        return pItem;
    }

    public final FrameLayout getContentView() {
        return contentView;
    }

    public final void setContentView(FrameLayout frameLayout) {
        this.contentView = frameLayout;
    }

    public final JsBridge getJsInterface() {
        return jsInterface;
    }

    public final void setJsInterface(JsBridge jsBridge) {
        this.jsInterface = jsBridge;
    }

    @Override
    public void llIllll11() {
        Context context = getContext();
        setContentView(new FrameLayout(context));
        getContentView().setBackgroundResource(R.drawable.e9);
        Context context2 = getContext();
        PPWebView view = new PPWebView(context2);
        // Both -1 values are MATCH_PARENT, so the web view fills the frame except for the top
        // margin.
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(-1, -1);
        // Converts 14dp to pixels by rounding to the nearest whole pixel: at density 1.5, 14 * 1.5
        // + 0.5 = 21.5, which truncates to 21.
        layoutParams.topMargin = (int) ((14 * io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.companion).density) + 0.5f);
        getContentView().addView(view, layoutParams);
        // Corner radii: top-left and top-right from density, bottom corners square
        float topLeftRadius = io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.companion).density * 0.0f;
        float topRightRadius = io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.companion).density * 0.0f;
        float[] radii = view.cornerRadii;
        radii[0] = topLeftRadius;
        radii[1] = topLeftRadius;
        radii[2] = topRightRadius;
        radii[3] = topRightRadius;
        radii[4] = 0.0f;
        radii[5] = 0.0f;
        radii[6] = 0.0f;
        radii[7] = 0.0f;
        view.invalidate();

        // The bridge is created and registered before loadUrl, because the page can only reach a
        // JavaScript interface that was added before it loaded; the same instance is also kept on
        // the view.
        setJsInterface(new JsBridge(view, this, this.pItem));
        JsBridge jsInterface = getJsInterface();
        view.jsInterface = jsInterface;
        view.addJavascriptInterface(jsInterface, "HotChat");
        String ppAction = this.ppItem.getPpAction();
        // A null action becomes an empty string, which then gets "?lo=<tag>" alone.
        String actionUrl = ppAction != null ? ppAction : "";
        // The index must be above 0: "pay?x=1" becomes "pay?x=1&lo=<tag>", while "pay" becomes
        // "pay?lo=<tag>", and so does a URL whose only '?' is its first character.
        if (actionUrl.indexOf('?', 0) > 0) {
            LocaleUtil localeUtil = LocaleUtil.INSTANCE;
            actionUrl = actionUrl + ("&lo=" + LocaleUtil.currentTag);
        } else {
            LocaleUtil localeUtil2 = LocaleUtil.INSTANCE;
            actionUrl = actionUrl + ("?lo=" + LocaleUtil.currentTag);
        }
        String ppReferer = this.ppItem.getPpReferer();
        String referer = ppReferer != null ? ppReferer : "";
        // The Referer header is added only for a non-empty value; null is treated as empty and
        // sends no header.
        if (!referer.equals("")) {
            Map<String, String> map = view.extraHeaders;
            map.put("Referer", referer);
        }
        HashMap<String, String> hashMap = view.extraHeaders;
        // The extra headers, including any Referer, go with the first request; a null map is
        // replaced by an empty one.
        view.loadUrl(actionUrl, hashMap == null ? new HashMap<>() : hashMap);
        // Fixes the sheet at 614dp tall, rounded the same way: at density 2, 1228 + 0.5 truncates
        // to 1228 pixels.
        int height = (int) ((614 * io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.companion).density) + 0.5f);
        lIllI1I1.addView(getContentView(), new FrameLayout.LayoutParams(-1, height));
    }

    /**
     * Called by the JsBridge this popup was passed to in llIllll11.
     */
    @Override
    public void onComplete() {
        lllIllllI1l();
    }
}
