/*
 * Card widget for one VIP offer. inflateCtxView inflates layout e1 into the parent, finds eight
 * required child views and keeps them in a CardBinding. initView then adds a small end icon to
 * labelTwo and strikes through labelThree. setSelected swaps the backgrounds of the card layout
 * and labelOne to show the selection state. initView and setSelected both dereference bd, so
 * inflateCtxView must have set it first. mData holds an AppConfigVipItem that nothing in this
 * class reads.
 */
package com.zp.hotchat.widget.wallet;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.llIlllI11;

import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.entity.AppConfigVipItem;
import com.zp.hotchat.widget.BaseBindWidget;

import app.ui.holder.CardBinding;
import views.ViewFinder;

public final class VipItemWidget extends BaseBindWidget {
    public CardBinding bd;
    public AppConfigVipItem mData;

    public final CardBinding getBd() {
        return this.bd;
    }

    public final AppConfigVipItem getMData() {
        return this.mData;
    }

    public final void setBd(CardBinding cardBinding) {
        this.bd = cardBinding;
    }

    public final void setMData(AppConfigVipItem appConfigVipItem) {
        this.mData = appConfigVipItem;
    }

    public VipItemWidget(Context context) {
        super(context);
    }

    @Override
    public ViewGroup inflateCtxView(ViewGroup viewGroup) {
        // Inflated with attachToRoot false and then added by hand, so inflate is the layout's own
        // root view, which is later cast to FrameLayout for the binding.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.e1, viewGroup, false);
        viewGroup.addView(inflate);
        // i always holds the id currently being looked up, so the exception below names the first
        // view that was not found.
        int i = R.id.f8;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewFinder.findViewById(inflate, R.id.f8);
        if (constraintLayout != null) {
            i = R.id.a54;
            TextView textView = (TextView) ViewFinder.findViewById(inflate, R.id.a54);
            if (textView != null) {
                i = R.id.a57;
                TextView textView2 = (TextView) ViewFinder.findViewById(inflate, R.id.a57);
                if (textView2 != null) {
                    i = R.id.a5n;
                    TextView textView3 = (TextView) ViewFinder.findViewById(inflate, R.id.a5n);
                    if (textView3 != null) {
                        i = R.id.a6t;
                        TextView textView4 = (TextView) ViewFinder.findViewById(inflate, R.id.a6t);
                        if (textView4 != null) {
                            i = R.id.a7d;
                            TextView textView5 = (TextView) ViewFinder.findViewById(inflate, R.id.a7d);
                            if (textView5 != null) {
                                i = R.id.a8e;
                                TextView textView6 = (TextView) ViewFinder.findViewById(inflate, R.id.a8e);
                                if (textView6 != null) {
                                    i = R.id.a9c;
                                    TextView textView7 = (TextView) ViewFinder.findViewById(inflate, R.id.a9c);
                                    if (textView7 != null) {
                                        // Reached only when all eight lookups succeed. Arguments
                                        // are passed in the order the CardBinding constructor
                                        // expects.
                                        setBd(new CardBinding((FrameLayout) inflate, constraintLayout, textView, textView2, textView3, textView4, textView5, textView6, textView7));
                                        FrameLayout root = getBd().root;
                                        return root;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if f8 and a54 are found but a57 is not, i is still a57, and the message names
        // that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public void initView(Context context) {
        TextView textView = getBd().labelTwo;
        // 10dp square icon
        Size size = new Size((int) ((io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.companion).density * 10.0f) + 0.5f), (int) ((io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.companion).density * 10.0f) + 0.5f));
        // No icon is set when labelTwo is null. Explicit bounds are needed because
        // setCompoundDrawablesRelative draws with the bounds the drawable already has.
        if (textView != null) {
            Drawable drawable = llIlllI11.lllIlllll1(textView, R.drawable.c6, "img");
            drawable.setBounds(0, 0, size.getWidth(), size.getHeight());
            // The icon goes in the end slot: right of the text in left-to-right layouts, left of
            // it in right-to-left ones.
            textView.setCompoundDrawablesRelative(null, null, drawable, null);
        }
        // strike-through text
        getBd().labelThree.getPaint().setFlags(getBd().labelThree.getPaint().getFlags() | 16);
    }

    @Override
    public void setSelected(boolean z) {
        // The super call updates the view's own selected state first. Both branches always change
        // the layout and labelOne together, so their backgrounds stay matched.
        super.setSelected(z);
        if (z) {
            getBd().layout.setBackgroundResource(R.drawable.dx);
            getBd().labelOne.setBackgroundResource(R.drawable.ep);
            return;
        }
        getBd().layout.setBackgroundResource(R.drawable.e5);
        getBd().labelOne.setBackgroundResource(R.drawable.dd);
    }
}
