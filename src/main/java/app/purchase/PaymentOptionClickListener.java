/*
 * Handles a tap on one payment method option on the VIP payment page. It marks the tapped option
 * selected and deselects every other option widget in the selection row, then decides on the plus
 * tip text. The tip is shown only when the tapped method has ppType 1 and StringExt.contains finds
 * "plus_subs" in the SKU of the currently selected VIP item. When shown, it is filled with that
 * item's name, subtitle and the app name. It is hidden when ppType is not 1 or the SKU does not
 * match. When the selected item, its data or its SKU details are missing, the tip's visibility is
 * left as it was.
 */
package app.purchase;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.billingclient.api.SkuDetails;
import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.entity.AppConfigVipItem;
import com.zp.hotchat.entity.PPType;
import com.zp.hotchat.widget.payment.VIPPSelectionLightWidget;
import com.zp.hotchat.widget.wallet.NewVipItemWidget;
import com.zp.hotchat.widget.wallet.NewVipPaymentPage;

import java.util.Iterator;

import text.StringExt;

import text.StringFormatter;

import viewgroup.ViewChildren;
import viewgroup.ViewChildren.ViewIterable;

/**
 * 支付选项点击监听器
 * 处理支付方式选择点击事件
 */
public final class PaymentOptionClickListener implements View.OnClickListener {

    public final VIPPSelectionLightWidget option;
    public final NewVipPaymentPage page;
    public final PPType ppItem;

    /**
     * 构造函数
     *
     * @param option  支付选项控件
     * @param page    VIP支付页面
     * @param ppItem  支付项类型
     */
    public PaymentOptionClickListener(VIPPSelectionLightWidget option, NewVipPaymentPage page, PPType ppItem) {
        this.option = option;
        this.page = page;
        this.ppItem = ppItem;
    }

    @Override
    public final void onClick(View view) {
        VIPPSelectionLightWidget option = this.option;
        NewVipPaymentPage page = this.page;
        PPType ppItem = this.ppItem;
        int defaultInt = NewVipPaymentPage.DEFAULT_INT;

        // The tapped option is selected first; the loop below skips it by identity, so it stays
        // selected.
        option.setSelected(true);

        LinearLayout llPaymentSelection = page.getBd().llPaymentSelection;
        Iterator<View> iterator = ((ViewIterable) ViewChildren.of(llPaymentSelection)).iterator();

        while (iterator.hasNext()) {
            View child = iterator.next();
            // Other child views in the row are left untouched.
            if (child instanceof VIPPSelectionLightWidget) {
                VIPPSelectionLightWidget widget = (VIPPSelectionLightWidget) child;
                if (widget != option) {
                    widget.setSelected(false);
                }
            }
        }

        // Visibility 8 is View.GONE, so for any method other than ppType 1 the tip is hidden and
        // takes no space.
        if (ppItem.getPpType() != 1) {
            page.getBd().tvPlusTip.setVisibility(8);
            return;
        }

        // The tip depends on the VIP item currently selected in the item list, not on the tapped
        // option; each early return below leaves the tip unchanged.
        View vipSelectView = page.getBd().vipItemList.getSelectView();
        if (!(vipSelectView instanceof NewVipItemWidget)) {
            return;
        }

        AppConfigVipItem vipItemData = ((NewVipItemWidget) vipSelectView).getMData();
        if (vipItemData == null) {
            return;
        }

        SkuDetails skuDetails = vipItemData.getSkuDetails();
        if (skuDetails == null) {
            return;
        }

        String sku = skuDetails.getSku();
        if (StringExt.contains(sku, "plus_subs", false, 2)) {
            // Visibility 0 is View.VISIBLE.
            page.getBd().tvPlusTip.setVisibility(0);
            TextView tvPlusTip = page.getBd().tvPlusTip;

            Context context = page.getContext();
            // Falls back to the application instance when the page has no context, so the string
            // lookup always has a Context.
            Context actualContext = context != null ? context : ChatApplication.Companion.getInstance();
            String baseText = com.stripe.android.lllIlllllI1_2.lllIlllll1l(actualContext, R.string.is,
                    "context ?: ChatApplicati\u2026esources.getString(resId)");

            String appName = androidx.appcompat.widget.StringResourceHelper.getString(ChatApplication.Companion,
                    io.rong.imlib.R.string.app_name, "context ?: ChatApplicati\u2026esources.getString(resId)");

            // Fills the tip format in order: item name, subtitle, app name, then subtitle again;
            // the count 4 passed below matches this array's length.
            Object[] args = new Object[]{
                    vipItemData.getName(),
                    vipItemData.getSubTitle(),
                    appName,
                    vipItemData.getSubTitle()
            };

            StringFormatter.formatInto(args, 4, baseText,"format(format, *args)", tvPlusTip);
            return;
        }

        // A selected item whose SKU does not match "plus_subs" hides the tip.
        page.getBd().tvPlusTip.setVisibility(8);
    }
}
