/*
 * Shows one selectable text row: inflateCtxView inflates the row layout into the container and
 * keeps its three text views as the binding, and setSelected swaps the row background and the
 * colours of the upper two texts between a selected and an unselected pair. getBd throws
 * UninitializedPropertyAccessException while no binding is stored, so inflateCtxView must run
 * before setSelected. mData is only held for callers and is not read here.
 */
package com.zp.hotchat.widget.wallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.social.kp.pro.R;
import com.zp.hotchat.entity.AppConfigCoinItem;
import com.zp.hotchat.widget.BaseBindWidget;

import app.ui.holder.TextRowBinding;

import kotlin.jvm.internal.Intrinsics;

import app.session.ColorBlender;

import views.ViewFinder;

public final class CandyItemWidget extends BaseBindWidget {

    public TextRowBinding bd;
    public AppConfigCoinItem mData;

    public CandyItemWidget(Context mContext) {
        super(mContext);
        Intrinsics.checkNotNullParameter(mContext, "context");
    }

    /**
     * The throw null is never reached because the call above always throws; it only lets the
     * method end without a return value.
     */
    public final TextRowBinding getBd() {
        TextRowBinding bd = this.bd;
        if (bd == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bd");
            throw null;
        }

        return bd;
    }

    public final void setBd(TextRowBinding bd) {
        Intrinsics.checkNotNullParameter(bd, "<set-?>");
        this.bd = bd;
    }

    public final AppConfigCoinItem getMData() {
        return this.mData;
    }

    public final void setMData(AppConfigCoinItem mData) {
        this.mData = mData;
    }

    /**
     * Only checks its argument; the row's colours are applied later by setSelected.
     */
    @Override
    public void initView(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // The third text, unitText, keeps its layout colour in both states.
        if (selected) {
            this.getMCtxView().setBackgroundResource(R.drawable.et);
            this.getBd().titleText.setTextColor(ColorBlender.getColor(this.getContext(), R.color.up));
            this.getBd().subtitleText.setTextColor(ColorBlender.getColor(this.getContext(), R.color.up));
        } else {
            this.getMCtxView().setBackgroundResource(R.drawable.e5);
            this.getBd().titleText.setTextColor(ColorBlender.getColor(this.getContext(), R.color.ur));
            this.getBd().subtitleText.setTextColor(ColorBlender.getColor(this.getContext(), R.color.ur));
        }

    }

    @Override
    public ViewGroup inflateCtxView(ViewGroup mContainerView) {
        Intrinsics.checkNotNullParameter(mContainerView, "container");
        // Inflated with attachToRoot false and then added by hand, so the view is attached once
        // and the inflated root, not the container, is returned.
        View rootView = LayoutInflater.from(this.getContext()).inflate(R.layout.e0, mContainerView, false);
        mContainerView.addView(rootView);

        // i tracks the id being looked up so a missing view can be reported by name
        int i = R.id.a6t;
        TextView titleText = (TextView) ViewFinder.findView(rootView, i);
        if (titleText != null) {
            i = R.id.a8e;
            TextView subtitleText = (TextView) ViewFinder.findView(rootView, i);
            if (subtitleText != null) {
                i = R.id.a8s;
                TextView unitText = (TextView) ViewFinder.findView(rootView, i);
                if (unitText != null) {
                    TextRowBinding binding = new TextRowBinding((LinearLayout) rootView, titleText, subtitleText, unitText);
                    this.setBd(binding);
                    LinearLayout root = this.getBd().rootLayout;
                    Intrinsics.checkNotNullExpressionValue(root, "bd.root");
                    return root;
                }
            }
        }

        // Reached only when a lookup returned null; i still holds that id, so the message names
        // the first missing view.
        String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
