/*
 * A row for one payment option that shows its icon and name and whether it is selected. After
 * inflateCtxView stores the binding, initView loads the icon, sets the caption and marks the row
 * selected when the app config's default option equals this row's type. The selection state is
 * kept in a field that the overridden isSelected and setSelected use. updateSelectionState turns
 * that flag into a background and divider visibility, so a parent can switch rows by calling
 * setSelected.
 */
package com.zp.hotchat.widget.payment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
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

import java.util.Objects;

import config.AppConfigHolder;
import app.ui.holder.MessageRowBinding;
import app.util.ImageLoader;
import app.json.JsonConverter;
import views.ViewFinder;

public final class PPSelectionWidget extends BaseBindWidget {

    /**
     * The option shown by this row; set once in the constructor and exposed through getPpItem.
     */
    public final PPType ppType;
    /**
     * Backs isSelected/setSelected, so the selection flag lives here and not in View's own state.
     */
    public boolean selected;
    public MessageRowBinding bd;

    public PPSelectionWidget(Context context, PPType ppType) {
        super(context);
        this.ppType = ppType;
    }

    @Override
    public ViewGroup inflateCtxView(ViewGroup container) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.kb, container, false);
        container.addView(view);
        // i tracks the ID just looked up so the exception names the missing view.
        int i = R.id.q0;
        ImageView imageView = (ImageView) ViewFinder.findRequiredView(view, i);
        if (imageView != null) {
            i = R.id.rd;
            LinearLayout linearLayout = (LinearLayout) ViewFinder.findRequiredView(view, i);
            if (linearLayout != null) {
                i = R.id.a8c;
                TextView textView = (TextView) ViewFinder.findRequiredView(view, i);
                if (textView != null) {
                    i = R.id.ab2;
                    View divider = ViewFinder.findRequiredView(view, i);
                    if (divider != null) {
                        // The inflated root is the FrameLayout the binding calls frame, and it is
                        // also the view returned.
                        setBd(new MessageRowBinding((FrameLayout) view, imageView, linearLayout, textView, divider));
                        FrameLayout root = this.bd.frame;
                        return root;
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void initView(Context context) {
        // Only this exact icon string uses the bundled drawable; every other value, with null sent
        // as "", goes through ImageLoader.
        if (Objects.equals(this.ppType.getPpIcon(), "icon://google_pay")) {
            this.bd.image.setImageResource(R.drawable.ce);
        } else {
            String ppIcon = this.ppType.getPpIcon();
            RequestBuilder<Drawable> drawableRequest = ImageLoader.instance.buildDrawableRequest(context, ppIcon == null ? "" : ppIcon);
            // When no request is built, the image view keeps whatever it showed.
            if (drawableRequest != null) {
                drawableRequest.into(this.bd.image);
            }
        }
        TextView textView = this.bd.caption;
        String ppName = this.ppType.getPpName();
        if (ppName == null) {
            ppName = "";
        }
        textView.setText(ppName);
        AppConfig appConfig = AppConfigHolder.config;
        // Writes the option and the config's payment section as JSON to the debug log; with no
        // config the second part is serialized from null.
        Log.d("zp_" + "test111", "ppItem[" + ((Object) new JsonConverter().toJson(this.ppType)) + "], ppConfig[" + ((Object) new JsonConverter().toJson(appConfig == null ? null : appConfig.getPpConfig())) + ']');
        AppConfig currentConfig = AppConfigHolder.config;
        boolean isDefault = false;
        if (currentConfig != null) {
            AppConfigPP ppConfig = currentConfig.getPpConfig();
            // The row starts selected only when the config and its payment section exist and
            // defaultPP equals this option's type; in every other case it starts unselected,
            // whatever selected held before.
            if (ppConfig != null && ppConfig.getDefaultPP() == this.ppType.getPpType()) {
                isDefault = true;
            }
        }
        this.selected = isDefault;
        updateSelectionState();
    }

    /**
     * Selected gives background l1 with the divider VISIBLE (0); unselected gives l8 with the
     * divider GONE (8).
     */
    public final void updateSelectionState() {
        View view;
        int i;
        if (this.selected) {
            this.bd.frame.setBackgroundResource(R.drawable.l1);
            view = this.bd.divider;
            i = 0;
        } else {
            this.bd.frame.setBackgroundResource(R.drawable.l8);
            view = this.bd.divider;
            i = 8;
        }
        view.setVisibility(i);
    }

    @Override
    public boolean isSelected() {
        return this.selected;
    }

    /**
     * Each change repaints at once, so the flag and the look never drift apart.
     */
    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        updateSelectionState();
    }

    public final MessageRowBinding getBd() {
        return this.bd;
    }

    public final void setBd(MessageRowBinding messageRowBinding) {
        this.bd = messageRowBinding;
    }

    public final PPType getPpItem() {
        return this.ppType;
    }
}
