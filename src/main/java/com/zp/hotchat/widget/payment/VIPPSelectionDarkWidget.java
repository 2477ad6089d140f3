/*
 * Builds one dark-style payment-method row: it inflates a framed layout with an icon, a content
 * area, a title and a divider, fills the icon and title from its PPType, and shows a selected or
 * unselected background. Only inflateCtxView stores bd, so initView, updateState and setSelected
 * need it to have run first or getBd throws. Selection starts from the configured default payment
 * type and setSelected redraws at once.
 */
package com.zp.hotchat.widget.payment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.RequestBuilder;
import com.social.kp.pro.R;
import com.zp.hotchat.entity.AppConfig;
import com.zp.hotchat.entity.AppConfigPP;
import com.zp.hotchat.entity.PPType;
import com.zp.hotchat.widget.BaseBindWidget;

import app.util.ImageLoader;

import Intrinsics.KotlinIntrinsics;

import app.ui.holder.CardHolder;

import views.ViewFinder;

import config.AppConfigHolder;

public final class VIPPSelectionDarkWidget extends BaseBindWidget {
    public final PPType ppItem;
    /**
     * Overwritten by initView from the config, so a value set before initView does not survive.
     */
    public boolean selected;
    public CardHolder bd;
    public VIPPSelectionDarkWidget(Context context, PPType ppItem) {
        super(context);
        this.ppItem = ppItem;
    }

    public final PPType getPpItem() {
        return ppItem;
    }

    /**
     * Throws through KotlinIntrinsics while inflateCtxView has not yet stored the holder.
     */
    public final CardHolder getBd() {
        CardHolder cardHolder = bd;
        if (cardHolder == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("bd");
            // Keeps control from reaching the return with a null holder should the call above
            // return.
            throw null;
        }
        return cardHolder;
    }

    public final void setBd(CardHolder cardHolder) {
        KotlinIntrinsics.checkNotNullParameter(cardHolder, "<set-?>");
        bd = cardHolder;
    }

    @Override
    public boolean isSelected() {
        return this.selected;
    }

    /**
     * Stores the flag and repaints immediately, so the holder must already be bound.
     */
    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        updateState();
    }

    @Override
    public void initView(Context context) {
        KotlinIntrinsics.checkNotNullParameter(context, "context");


        if(KotlinIntrinsics.areEqual(ppItem.getPpIcon(),"icon://google_pay")) {
            getBd().iconImage.setImageResource(R.drawable.ce);
        } else {
            ImageLoader imageLoader = ImageLoader.instance;
            String ppIcon = ppItem.getPpIcon();
            // A null icon is passed as an empty string; if no request comes back, the icon view is
            // left unchanged.
            RequestBuilder<Drawable> request = imageLoader.buildDrawableRequest(context, ppIcon == null ? "" : ppIcon);
            if (request != null) {
                request.into(getBd().iconImage);
            }
        }
        // 8 is View.GONE; updateState hides the divider again in both states.
        getBd().dividerView.setVisibility(8);

        getBd().titleText.setTextColor(context.getResources().getColor(R.color.r2));
        String ppName = ppItem.getPpName();
        getBd().titleText.setText(ppName != null ? ppName : "");


        // The configured default payment method starts out selected
        AppConfig config = AppConfigHolder.config;
        AppConfigPP ppConfig = config != null ? config.getPpConfig() : null;
        // With no config or no payment config the row starts unselected; otherwise it is selected
        // only when the default compares == to this row's type.
        selected = ppConfig != null && ppConfig.getDefaultPP() == ppItem.getPpType();
        updateState();
    }

    /**
     * Swaps the frame between the selected and unselected backgrounds.
     */
    public final void updateState(){
        if (selected) {
            getBd().rootFrame.setBackgroundResource(R.drawable.l4);

        } else {
            getBd().rootFrame.setBackgroundResource(R.drawable.l9);

        }
        getBd().dividerView.setVisibility(View.GONE);
    }
    /**
     * Inflates unattached and then adds the row itself, so the container receives it exactly once.
     */
    @Override
    public ViewGroup inflateCtxView(ViewGroup viewGroup) {
        KotlinIntrinsics.checkNotNullParameter(viewGroup,"container");
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.kg, viewGroup, false);
        viewGroup.addView(rootView);
        // Each required child is looked up in turn; the first missing one is reported by its id
        int missingId = R.id.q0;
        ImageView iconImage = (ImageView) ViewFinder.findChildViewById(rootView, R.id.q0);
        if (iconImage != null) {
            missingId = R.id.rd;
            LinearLayout contentLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, R.id.rd);
            if (contentLayout != null) {
                missingId = R.id.a8c;
                TextView titleText = (TextView) ViewFinder.findChildViewById(rootView, R.id.a8c);
                if (titleText != null) {
                    missingId = R.id.ab2;
                    View dividerView = ViewFinder.findChildViewById(rootView, R.id.ab2);
                    if (dividerView != null) {
                        // The root is cast to FrameLayout, so any other root type throws
                        // ClassCastException here.
                        setBd(new CardHolder((FrameLayout) rootView, iconImage, contentLayout, titleText, dividerView));
                        FrameLayout rootFrame = getBd().rootFrame;
                        KotlinIntrinsics.checkNotNullExpressionValue(rootFrame, "bd.root");
                        return rootFrame;
                    }
                }
            }
        }
        // Reached only after a failed lookup: if q0 and rd exist but a8c does not, missingId is
        // a8c and the message names that resource.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
