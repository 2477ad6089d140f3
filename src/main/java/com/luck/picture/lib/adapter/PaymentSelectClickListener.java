/*
 * A click listener carrying up to three targets, with kind choosing how they are read. Kind 0
 * forwards a LocalMedia, a String and a ViewGroup to a static helper in PictureInternals. Any
 * other kind treats the three as a payment-selection widget, the VIP center page and its payment
 * type. It makes the clicked widget the selection in the page's payment list, then shows or hides
 * a tip based on the chosen VIP product.
 */
package com.luck.picture.lib.adapter;

import com.luck.picture.lib.PictureInternals;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.billingclient.api.SkuDetails;
import com.luck.picture.lib.entity.LocalMedia;
import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.entity.AppConfigVipItem;
import com.zp.hotchat.entity.PPType;
import com.zp.hotchat.widget.payment.VIPPSelectionDarkWidget;
import com.zp.hotchat.widget.wallet.NewVipItemWidget;
import com.zp.hotchat.widget.wallet.VipCenterPage;

import java.util.Arrays;

import Intrinsics.KotlinIntrinsics;

import text.StringExt;

import viewgroups.ViewGroupIterator;

public final class PaymentSelectClickListener implements View.OnClickListener {
    /**
     * 0 selects the preview-video branch; every other value selects the payment branch.
     */
    public final int kind;
    /**
     * first, second and third are typed only where they are used, so their order must match the
     * cast order of the chosen branch.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public PaymentSelectClickListener(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                PictureInternals.previewVideoClick((LocalMedia) this.first, (String) this.second,
                        (ViewGroup) this.third, view);
                return;
            default:
                {
                    VIPPSelectionDarkWidget it = (VIPPSelectionDarkWidget) this.first;
                    VipCenterPage page = (VipCenterPage) this.second;
                    PPType ppItem = (PPType) this.third;
                    int defaultInt = VipCenterPage.DEFAULT_STATE;
                    KotlinIntrinsics.checkParam(it, "$it");
                    KotlinIntrinsics.checkParam(page, "this$0");
                    KotlinIntrinsics.checkParam(ppItem, "$ppItem");
                    // Selects the clicked widget first, then walks every child of
                    // llPaymentSelection and deselects each other VIPPSelectionDarkWidget. Among
                    // the list's widgets only the clicked one stays selected, and children of
                    // other types are skipped.
                    it.setSelected(true);
                    LinearLayout paymentSelection = page.getBd().llPaymentSelection;
                    KotlinIntrinsics.checkExpression(paymentSelection, "bd.llPaymentSelection");
                    ViewGroupIterator iterator = new ViewGroupIterator(paymentSelection);
                    while (iterator.hasNext()) {
                        View next = (View) iterator.next();
                        if (next instanceof VIPPSelectionDarkWidget && next != it) {
                            ((VIPPSelectionDarkWidget) next).setSelected(false);
                        }
                    }
                    // The tip is shown only for payment type 1 combined with a VIP product whose
                    // sku StringExt.contains reports as holding "plus_subs". Any other payment
                    // type, or a sku without it, reaches the hide at the end.
                    if (ppItem.getPpType() == 1) {
                        View selectView = page.getBd().vipSelection.getSelectView();
                        // These three early returns (no NewVipItemWidget selected, no item data,
                        // no SkuDetails) leave the tip's visibility as it was rather than hiding
                        // it.
                        if (!(selectView instanceof NewVipItemWidget)) {
                            return;
                        }
                        AppConfigVipItem appconfigviptype = ((NewVipItemWidget) selectView).getMData();
                        if (appconfigviptype == null) {
                            return;
                        }
                        SkuDetails skuDetails = appconfigviptype.getSkuDetails();
                        if (skuDetails == null) {
                            return;
                        }
                        String sku = skuDetails.getSku();
                        KotlinIntrinsics.checkExpression(sku, "sku.sku");
                        if (StringExt.contains(sku, "plus_subs", false, 2)) {
                            page.getBd().tvTips.setVisibility(0);
                            TextView textView = page.getBd().tvTips;
                            // Reads the template from the page's context, falling back to the
                            // application instance when the page has none.
                            Context context = page.getContext();
                            String string = (context == null ? ChatApplication.Companion.getInstance() : context)
                                    .getResources().getString(R.string.is);
                            KotlinIntrinsics.checkExpression(string, "context ?: ChatApplicati\u2026esources.getString(resId)");
                            // Four format arguments in order: item name, subtitle, app name, then
                            // the subtitle again.
                            Object[] args = new Object[4];
                            args[0] = appconfigviptype.getName();
                            args[1] = appconfigviptype.getSubTitle();
                            // The app name is always read from the application instance, not from
                            // the page's context.
                            String appName = ChatApplication.Companion.getInstance().getResources()
                                    .getString(io.rong.imlib.R.string.app_name);
                            KotlinIntrinsics.checkExpression(appName, "context ?: ChatApplicati\u2026esources.getString(resId)");
                            args[2] = appName;
                            args[3] = appconfigviptype.getSubTitle();
                            String format = String.format(string, Arrays.copyOf(args, 4));
                            KotlinIntrinsics.checkExpression(format, "format(format, *args)");
                            textView.setText(format);
                            return;
                        }
                    }
                    // Visibility 8 is View.GONE, so the tip takes no space; the 0 above is
                    // View.VISIBLE.
                    page.getBd().tvTips.setVisibility(8);
                    return;
                }
        }
    }
}
