/*
 * Builds a bottom popup from an inflated layout and wires its two text views to one debounced
 * click handler. llIllll11 inflates the layout, checks that four child views exist, wraps them in
 * a ConstraintHeaderBinding stored in bd and adds the binding's root to lIllI1I1. llIllll1 reads
 * those views through getBd(), so bd must already be set when it runs, or `getBd().titleText`
 * throws. Clicking either text calls lllIllllI1l, and the subtitle click also logs an event.
 */
package com.zp.hotchat.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lxj.xpopup.core.BottomPopupView;
import com.social.kp.pro.R;

import app.popup.DebouncedClickListener;
import app.session.EventLogger;
import app.ui.holder.ConstraintHeaderBinding;
import pair.KeyValuePair;
import util.MapFactory;
import views.ViewFinder;

@SuppressLint("ViewConstructor")
public final class DynamicVipXPop extends BottomPopupView {

    public ConstraintHeaderBinding bd;

    public final long getFromUid() {
        return 0L;
    }

    @Override
    public void llIllll1() {
        // One listener instance serves both views and tells them apart by identity against the
        // binding's fields.
        DebouncedClickListener debouncedClickListener = new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (v == getBd().titleText) {
                    DynamicVipXPop.this.lllIllllI1l();
                } else if (v == getBd().subtitleText) {
                    DynamicVipXPop.this.lllIllllI1l();
                    // Logs popup_moment_vip_notice with type "0" and from-uid as text;
                    // getFromUid() returns 0L, so the logged from-uid is "0".
                    EventLogger.logEvent(MapFactory.of(new KeyValuePair<>("type", "0"), new KeyValuePair<>("from-uid", String.valueOf(getFromUid()))), "popup_moment_vip_notice");
                }
            }
        };
        // Null entries are skipped, so a binding field that is null gets no listener instead of
        // throwing.
        for (View view : new View[]{getBd().titleText, getBd().subtitleText}) {
            if (view != null) {
                view.setOnClickListener(debouncedClickListener);
            }
        }
    }


    public final ConstraintHeaderBinding getBd() {
        return this.bd;
    }

    @Override
    public void llIllll11() {
        // Inflated with attachToRoot false, so the root is added to lIllI1I1 by hand, and only
        // after every child check passes.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.hm, lIllI1I1, false);
        // id of the first missing child, reported if the layout is incomplete
        int i = R.id.no;
        ImageView imageView = (ImageView) ViewFinder.findChildViewById(inflate, R.id.no);
        if (imageView != null) {
            TextView textView = (TextView) ViewFinder.findChildViewById(inflate, R.id.a42);
            if (textView == null) {
                i = R.id.a42;
            } else {
                TextView textView2 = (TextView) ViewFinder.findChildViewById(inflate, R.id.a4m);
                if (textView2 == null) {
                    i = R.id.a4m;
                } else {
                    TextView textView3 = (TextView) ViewFinder.findChildViewById(inflate, R.id.a7m);
                    if (textView3 != null) {
                        setBd(new ConstraintHeaderBinding((ConstraintLayout) inflate, imageView, textView, textView2, textView3));
                        lIllI1I1.addView(getBd().rootLayout);
                        return;
                    }
                    i = R.id.a7m;
                }
            }
        }
        // Reached only when a lookup returned null, and i then holds that child's id; for example,
        // if no and a42 are found but a4m is not, the message carries a4m's resource name.
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final void setBd(ConstraintHeaderBinding constraintHeaderBinding) {
        this.bd = constraintHeaderBinding;
    }

    protected DynamicVipXPop(Context context) {
        super(context);
    }
}
