/*
 * Builds a VIP option tile from a layout with six labels and restyles it when selection changes.
 * inflateCtxView binds the labels into bd, which setSelected needs for the title label, so
 * selecting before inflation throws from getBd. An AppConfigVipItem can be attached and read back
 * through setMData and getMData. initView does nothing beyond its null check.
 */
package com.zp.hotchat.widget.payment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.social.kp.pro.R;
import com.zp.hotchat.entity.AppConfigVipItem;
import com.zp.hotchat.widget.BaseBindWidget;

import Intrinsics.KotlinIntrinsics;

import app.session.ColorBlender;

import app.ui.holder.ShortcutBarBinding;

import views.ViewFinder;

public final class VipItemWidget extends BaseBindWidget {
    public ShortcutBarBinding bd;

    /**
     * Throws through KotlinIntrinsics if inflateCtxView has not stored the binding yet.
     */
    public final ShortcutBarBinding getBd() {
        ShortcutBarBinding actVipItemBinding = bd;
        if(actVipItemBinding == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("bd");
            // Keeps the method from returning a null binding should the call above return.
            throw null;
        }
        return actVipItemBinding;
    }

    public final void setBd(ShortcutBarBinding actVipItemBinding) {
        KotlinIntrinsics.checkNotNullParameter(actVipItemBinding,"<set-?>");
        bd = actVipItemBinding;
    }

    /**
     * Stored and returned as given, with no null check, and no other member of this class reads
     * it.
     */
    public AppConfigVipItem data;

    public final AppConfigVipItem getMData() {
        return data;
    }

    public final void setMData(AppConfigVipItem appConfigVipItem) {
        this.data = appConfigVipItem;
    }

    public VipItemWidget(Context context) {
        super(context);
        KotlinIntrinsics.checkNotNullParameter(context,"context");
    }


    @Override
    public void initView(Context context) {
        KotlinIntrinsics.checkNotNullParameter(context,"context");
    }

    /**
     * Calls the base first, then applies three selected/unselected pairs: root background dw or
     * color wa, title background ex or wa, and title text color up or ur resolved through
     * ColorBlender.
     */
    @Override
    public void setSelected(boolean isSelect) {
        super.setSelected(isSelect);
        // Uses the base class's context view rather than bd, so it styles whatever getMCtxView
        // returns.
        getMCtxView().setBackgroundResource( isSelect ? R.drawable.dw : R.color.wa);

        getBd().titleText.setBackgroundResource( isSelect ? R.drawable.ex : R.color.wa);

        getBd().titleText.setTextColor( isSelect ? ColorBlender.getColor(getContext(),R.color.up) : ColorBlender.getColor(getContext(),R.color.ur)  );
    }

    /**
     * Inflates unattached and adds the tile itself, so the container receives it once; the six
     * labels are required and the root must be a LinearLayout or the cast throws
     * ClassCastException.
     */
    @Override
    public ViewGroup inflateCtxView(ViewGroup viewGroup) {
        KotlinIntrinsics.checkNotNullParameter(viewGroup,"container");
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.dy, viewGroup, false);

        viewGroup.addView(rootView);
        // Each required child is looked up in turn; the first missing one is reported by its id
        int missingId = R.id.a54;
        TextView firstLabel = (TextView) ViewFinder.findChildViewById(rootView, R.id.a54);
        if (firstLabel != null) {
            missingId = R.id.a6t;
            TextView secondLabel = (TextView) ViewFinder.findChildViewById(rootView, R.id.a6t);
            if (secondLabel != null) {
                missingId = R.id.a74;
                TextView thirdLabel = (TextView) ViewFinder.findChildViewById(rootView, R.id.a74);
                if (thirdLabel != null) {
                    missingId = R.id.a7d;
                    TextView fourthLabel = (TextView) ViewFinder.findChildViewById(rootView, R.id.a7d);
                    if (fourthLabel != null) {
                        missingId = R.id.a8e;
                        TextView fifthLabel = (TextView) ViewFinder.findChildViewById(rootView, R.id.a8e);
                        if (fifthLabel != null) {
                            missingId = R.id.a9h;
                            TextView sixthLabel = (TextView) ViewFinder.findChildViewById(rootView, R.id.a9h);
                            if (sixthLabel != null) {
                                // Reached only when all six lookups succeed; the binding keeps
                                // them in lookup order.
                                setBd(new ShortcutBarBinding((LinearLayout) rootView, firstLabel, secondLabel, thirdLabel, fourthLabel, fifthLabel, sixthLabel));
                                LinearLayout rootLayout = getBd().rootLayout;
                                KotlinIntrinsics.checkNotNullExpressionValue(rootLayout, "bd.root");
                                return rootLayout;
                            }
                        }
                    }
                }
            }
        }
        // Runs after any failed lookup; missingId names the first absent label, e.g. a74 when a54
        // and a6t exist but a74 does not.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
