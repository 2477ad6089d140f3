/*
 * Tile widget showing an image, a title and a subtitle. inflateCtxView inflates layout e7 into the
 * parent using the parent's context and binds its three required views into a TitledImageHolder.
 * initView then fills those views from getBgRes, getTitleRes and getSubTitleRes.
 */
package com.zp.hotchat.widget.wallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.social.kp.pro.R;
import com.zp.hotchat.widget.BaseBindWidget;

import app.ui.holder.TitledImageHolder;
import views.ViewFinder;

public final class VipPrivilege extends BaseBindWidget {
    public TitledImageHolder bd;

    /**
     * All three resource getters return 0 in this class, so initView passes 0 as each resource id.
     */
    public final int getBgRes() {
        return 0;
    }

    public final int getSubTitleRes() {
        return 0;
    }

    public final int getTitleRes() {
        return 0;
    }

    public final TitledImageHolder getBd() {
        return this.bd;
    }

    public final void setBd(TitledImageHolder titledImageHolder) {
        this.bd = titledImageHolder;
    }

    /**
     * Gives the base class a null context. That is why inflation below takes its context from the
     * parent ViewGroup rather than from getContext().
     */
    protected VipPrivilege() {
        super(null);
    }

    @Override
    public ViewGroup inflateCtxView(ViewGroup viewGroup) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.e7, viewGroup, false);
        viewGroup.addView(inflate);
        // i tracks the id being looked up (nn, then a9h, then a9y), so the exception names the
        // first view that is missing.
        int i = R.id.nn;
        ImageView imageView = (ImageView) ViewFinder.findViewById(inflate, R.id.nn);
        if (imageView != null) {
            i = R.id.a9h;
            TextView textView = (TextView) ViewFinder.findViewById(inflate, R.id.a9h);
            if (textView != null) {
                i = R.id.a9y;
                TextView textView2 = (TextView) ViewFinder.findViewById(inflate, R.id.a9y);
                if (textView2 != null) {
                    setBd(new TitledImageHolder((FrameLayout) inflate, imageView, textView, textView2));
                    FrameLayout root = getBd().root;
                    return root;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public void initView(Context context) {
        // Relies on bd having been set by inflateCtxView. The int overload of setText treats its
        // argument as a string resource id, not as literal text.
        getBd().imageView.setImageResource(getBgRes());
        getBd().subtitleText.setText(getSubTitleRes());
        getBd().titleText.setText(getTitleRes());
    }
}
