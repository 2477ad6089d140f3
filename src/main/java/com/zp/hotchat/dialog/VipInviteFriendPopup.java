/*
 * A centred popup that inflates its layout and builds a SummaryBinding from seven required child
 * views, then adds the binding's root to the centre container. llIllll11l does the inflation and
 * binding, and llIllll1 puts one shared click listener on five of the bound views. llIllll1 reads
 * the binding through getBd, which throws while it is unset, so it depends on llIllll11l having
 * run first. topImage is only stored and returned here; nothing in this class creates it.
 */
package com.zp.hotchat.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lxj.xpopup.core.CenterPopupView;
import com.social.kp.pro.R;

import checks.NullChecks;

import app.ui.holder.SummaryBinding;

import views.ViewFinder;

public final class VipInviteFriendPopup extends CenterPopupView {

    public ImageView topImage;

    public SummaryBinding binding;

    /**
     * Returns the binding, or throws an uninitialized-property exception if setBd has not been
     * called yet; the trailing throw null means the method never falls through without a value.
     */
    public final SummaryBinding getBd() {
        SummaryBinding summaryBinding = this.binding;
        if (summaryBinding != null) {
            return summaryBinding;
        }
        NullChecks.throwUninitializedPropertyAccessException("bd");
        throw null;
    }

    public static final int DEFAULT_FLAG = 0;

    @Override
    public void llIllll1() {
        // One listener instance, built with this popup, is shared by all five views, so every
        // click goes to the same handler.
        com.luck.picture.lib.camera.view.lllIlllll1I_2 listener = new com.luck.picture.lib.camera.view.lllIlllll1I_2(this, 4);
        for (View view : new View[]{
                getBd().valueText,
                getBd().noteText,
                getBd().footerText,
                getBd().icon,
                getBd().titleText}) {
            // Null entries in the array are skipped rather than dereferenced.
            if (view == null) continue;
            view.setOnClickListener(listener);
        }
    }

    @Override
    public void llIllll11l() {
        // The container is passed only for layout parameters and attachToRoot is false, so the
        // view is added by hand once every child lookup succeeds.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.hx, centerPopupContainer, false);
        // Tracks the id of the view being looked up, for the error message below.
        int nnn = R.id.nn;
        // Each lookup is nested, so the first missing view ends the chain while nnn still holds
        // its id; if R.id.a4f is absent, for example, nnn is R.id.a4f when the error is built.
        ImageView imageView = (ImageView)ViewFinder.findRequiredView(inflate, R.id.nn);
        if (imageView != null) {
            nnn = R.id.o9;
            ImageView imageView2 = (ImageView)ViewFinder.findRequiredView(inflate, R.id.o9);
            if (imageView2 != null) {
                nnn = R.id.a4f;
                TextView textView = (TextView)ViewFinder.findRequiredView(inflate, R.id.a4f);
                if (textView != null) {
                    nnn = R.id.a97;
                    TextView textView2 = (TextView)ViewFinder.findRequiredView(inflate, R.id.a97);
                    if (textView2 != null) {
                        nnn = R.id.a9m;
                        TextView textView3 = (TextView)ViewFinder.findRequiredView(inflate, R.id.a9m);
                        if (textView3 != null) {
                            nnn = R.id.a_d;
                            TextView textView4 = (TextView)ViewFinder.findRequiredView(inflate, R.id.a_d);
                            if (textView4 != null) {
                                nnn = R.id.aa4;
                                TextView textView5 = (TextView)ViewFinder.findRequiredView(inflate, R.id.aa4);
                                if (textView5 != null) {
                                    // The cast requires the layout's root to be a
                                    // ConstraintLayout, or it throws ClassCastException.
                                    setBd(new SummaryBinding((ConstraintLayout) inflate, imageView, imageView2, textView, textView2, textView3, textView4, textView5));
                                   centerPopupContainer.addView(getBd().root);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the saved id into a
        // readable name for the message.
        String resourceName = inflate.getResources().getResourceName(nnn);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));

    }

    public VipInviteFriendPopup(Context context) {
        super(context);
        NullChecks.checkNotNullParameter(context, "context");
    }

    public final ImageView getTop_2() {
        return topImage;
    }

    /**
     * Null is rejected, so once set the binding can never be cleared back to null.
     */
    public final void setBd(SummaryBinding binding) {
        NullChecks.checkNotNullParameter(binding, "<set-?>");
        this.binding = binding;
    }

    public final void setTop(ImageView topImage) {
        this.topImage = topImage;
    }
}
