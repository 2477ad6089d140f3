/*
 * Builds one light-style payment-method row from a PPType: an icon, a caption and a divider inside
 * a frame whose background shows selection. bd is stored only by inflateCtxView, so initView,
 * updateState and setSelected throw from getBd until it has run. The starting selection comes from
 * the configured default payment type. Unlike the dark row, this one shows its divider only while
 * selected.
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

import app.ui.holder.ItemRowBinding;

import views.ViewFinder;

import config.AppConfigHolder;

public final class VIPPSelectionLightWidget extends BaseBindWidget {
    public final PPType ppItem;
    /**
     * initView replaces this with the config-derived value, discarding any earlier setSelected.
     */
    public boolean selected;
    public ItemRowBinding bd;
    public VIPPSelectionLightWidget(Context context, PPType ppItem) {
        super(context);
        this.ppItem = ppItem;
    }

    public final PPType getPpItem() {
        return ppItem;
    }

    /**
     * Throws through KotlinIntrinsics when inflateCtxView has not bound the children.
     */
    public final ItemRowBinding getBd() {
        ItemRowBinding itemRowBinding = bd;
        if (itemRowBinding == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("bd");
            // Stops control reaching the return with a null binding should the call above return.
            throw null;
        }
        return itemRowBinding;
    }

    public final void setBd(ItemRowBinding itemRowBinding) {
        KotlinIntrinsics.checkNotNullParameter(itemRowBinding, "<set-?>");
        bd = itemRowBinding;
    }

    @Override
    public boolean isSelected() {
        return this.selected;
    }

    /**
     * Repaints immediately, so it requires a bound layout.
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
            getBd().image.setImageResource(R.drawable.ce);
        } else {
            ImageLoader imageLoader = ImageLoader.instance;
            String ppIcon = ppItem.getPpIcon();
            // Null icons become an empty string; a null request leaves the image untouched.
            RequestBuilder<Drawable> request = imageLoader.buildDrawableRequest(context, ppIcon == null ? "" : ppIcon);
            if (request != null) {
                request.into(getBd().image);
            }
        }

        // Only the divider's background is set here; updateState decides whether it shows.
        getBd().divider.setBackgroundResource(R.drawable.a0h);

        String ppName = ppItem.getPpName();
        getBd().caption.setText(ppName != null ? ppName : "");


        // The configured default payment method starts out selected
        AppConfig config = AppConfigHolder.config;
        AppConfigPP ppConfig = config != null ? config.getPpConfig() : null;
        // For example, with no config the row is unselected; with a default that compares == to
        // this row's type it starts selected.
        selected = ppConfig != null && ppConfig.getDefaultPP() == ppItem.getPpType();
        updateState();
    }

    /**
     * Selected: frame l5 and divider visible; unselected: frame l_ and divider gone.
     */
    public final void updateState(){
        if (selected) {
            getBd().frame.setBackgroundResource(R.drawable.l5);
            getBd().divider.setVisibility(View.VISIBLE);
        } else {
            getBd().frame.setBackgroundResource(R.drawable.l_);
            getBd().divider.setVisibility(View.GONE);
        }

    }
    /**
     * Inflates without attaching and then adds the row, so the container gets it once; returns the
     * root frame held by the binding.
     */
    @Override
    public ViewGroup inflateCtxView(ViewGroup viewGroup) {
        KotlinIntrinsics.checkNotNullParameter(viewGroup,"container");
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.kf, viewGroup, false);
        viewGroup.addView(rootView);
        // Each required child is looked up in turn; the first missing one is reported by its id
        int missingId = R.id.q0;
        ImageView image = (ImageView) ViewFinder.findChildViewById(rootView, R.id.q0);
        if (image != null) {
            missingId = R.id.rd;
            LinearLayout layout = (LinearLayout) ViewFinder.findChildViewById(rootView, R.id.rd);
            if (layout != null) {
                missingId = R.id.a8c;
                TextView caption = (TextView) ViewFinder.findChildViewById(rootView, R.id.a8c);
                if (caption != null) {
                    missingId = R.id.ab2;
                    View divider = ViewFinder.findChildViewById(rootView, R.id.ab2);
                    if (divider != null) {
                        // Casts the root to FrameLayout, throwing ClassCastException for any other
                        // root type.
                        setBd(new ItemRowBinding((FrameLayout) rootView, image, layout, caption, divider));
                        FrameLayout frame = getBd().frame;
                        KotlinIntrinsics.checkNotNullExpressionValue(frame, "bd.root");
                        return frame;
                    }
                }
            }
        }
        // Only reached after a lookup fails; missingId then holds the first absent id, e.g. rd
        // when q0 exists but rd does not.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
