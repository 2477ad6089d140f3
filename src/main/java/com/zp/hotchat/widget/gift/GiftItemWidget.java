/*
 * A single gift cell that inflates a layout of four images and two texts, colours them for dark or
 * light mode, and shows a selection background. Callers are expected to call inflateCtxView and
 * then initView, since initView reads the binding through getBd, which throws until setBd has run.
 * The gift is held in mGiftItem, which other code fills. setSelected swaps the background between
 * the mode's selected drawable and none.
 */
package com.zp.hotchat.widget.gift;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.llIlllI11;

import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.entity.GiftItem;
import com.zp.hotchat.widget.BaseBindWidget;

import kotlin.jvm.internal.Intrinsics;

import app.ui.holder.FourImageHolder;

import views.ViewFinder;

public final class GiftItemWidget extends BaseBindWidget {
    public static final int DEFAULT_VALUE = 0;
    public FourImageHolder bd;
    public final boolean darkMode;
    /**
     * Gift shown by this cell. This class only stores it; nothing here reads it to fill the views.
     */
    public GiftItem mGiftItem;
    public int mNameTextColor;
    public int mPriceTextColor;
    /**
     * Background used by setSelected. It starts as the light-mode drawable and is reset by
     * initView to the one matching darkMode.
     */
    public int mSelectedBgRes;

    public GiftItemWidget(Context context, boolean darkMode) {
        super(context);
        this.darkMode = darkMode;
        // Gives setSelected a drawable even if initView has not run yet.
        this.mSelectedBgRes = R.drawable.ei;
    }

    @Override
    public ViewGroup inflateCtxView(ViewGroup container) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dr, container, false);
        container.addView(view);
        // Each step sets missingId to the next ID before looking it up, so the exception names the
        // first view not found, checked in the order ob, oc, p2, pm, a66, a68.
        int missingId = R.id.ob;
        ImageView imageView = (ImageView) ViewFinder.findChildViewById(view, R.id.ob);
        if (imageView != null) {
            missingId = R.id.oc;
            ImageView imageView2 = (ImageView) ViewFinder.findChildViewById(view, R.id.oc);
            if (imageView2 != null) {
                missingId = R.id.p2;
                ImageView imageView3 = (ImageView) ViewFinder.findChildViewById(view, R.id.p2);
                if (imageView3 != null) {
                    missingId = R.id.pm;
                    ImageView imageView4 = (ImageView) ViewFinder.findChildViewById(view, R.id.pm);
                    if (imageView4 != null) {
                        missingId = R.id.a66;
                        TextView textView = (TextView) ViewFinder.findChildViewById(view, R.id.a66);
                        if (textView != null) {
                            missingId = R.id.a68;
                            TextView textView2 = (TextView) ViewFinder.findChildViewById(view, R.id.a68);
                            if (textView2 != null) {
                                setBd(new FourImageHolder((ConstraintLayout) view, imageView, imageView2, imageView3,
                                        imageView4, textView, textView2));
                                ConstraintLayout rootLayout = getBd().rootLayout;
                                return rootLayout;
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void initView(Context context) {
        // Chooses the name colour, price colour and selected background as a set: dark mode takes
        // wi, wg and fd, and light mode takes uo, us and ei.
        if (this.darkMode) {
            this.mNameTextColor = context.getResources().getColor(R.color.wi);
            this.mPriceTextColor = context.getResources().getColor(R.color.wg);
            this.mSelectedBgRes = R.drawable.fd;
        } else {
            this.mNameTextColor = context.getResources().getColor(R.color.uo);
            this.mPriceTextColor = context.getResources().getColor(R.color.us);
            this.mSelectedBgRes = R.drawable.ei;
        }
        getBd().titleText.setTextColor(this.mNameTextColor);
        getBd().subtitleText.setTextColor(this.mPriceTextColor);
        TextView textView = getBd().subtitleText;
        // 9dp square icon
        Size size = new Size((int) (io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.INSTANCE).density * 9.0F
                + 0.5F),
                (int) (io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.INSTANCE).density * 9.0F + 0.5F));
        // The Size above rounds 9 dp to pixels: at density 2.75, 24.75 + 0.5 = 25.25, which
        // truncates to 25 px per side.
        if (textView != null) {
            Drawable drawable = llIlllI11.lllIlllll1(textView, R.drawable.c6, "img");
            // Bounds must be set by hand because setCompoundDrawablesRelative, unlike its
            // WithIntrinsicBounds variant, uses whatever bounds the drawable already has. The icon
            // sits at the relative end of the price text.
            drawable.setBounds(0, 0, size.getWidth(), size.getHeight());
            textView.setCompoundDrawablesRelative(null, null, drawable, null);
        }
        // Placeholder content until a gift is bound: an empty name, a price of 0 and the cd image.
        getBd().titleText.setText("");
        getBd().subtitleText.setText("0");
        getBd().imageThree.setImageResource(R.drawable.cd);
        // imageOne ends up visible, because the later call with 0 (View.VISIBLE) replaces this 8
        // (View.GONE).
        getBd().imageOne.setVisibility(8);
        getBd().imageOne.setVisibility(0);
        getBd().imageFour.setVisibility(0);
        // Resizes only when the root already has layout params. Width -1 is MATCH_PARENT, and
        // height is 120 dp rounded, for example 360 px at density 3.
        ViewGroup.LayoutParams layoutParams = getBd().rootLayout.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = -1;
            layoutParams.height = (int) (io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.INSTANCE).density
                    * 120.0F + 0.5F);
            getBd().rootLayout.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        // The base call updates the view's selected state before the background changes.
        super.setSelected(selected);
        if (selected) {
            // Uses the drawable picked in initView for the current mode; unselected cells get no
            // background at all.
            setBackgroundResource(this.mSelectedBgRes);
        } else {
            setBackground(null);
        }
    }

    public final FourImageHolder getBd() {
        FourImageHolder fourImageHolder = this.bd;
        if (fourImageHolder != null) {
            return fourImageHolder;
        }
        // Always throws until inflateCtxView has stored the binding, so the throw null below is
        // never reached.
        Intrinsics.throwUninitializedPropertyAccessException("bd");
        throw null;
    }

    public final GiftItem getMGiftItem() {
        return this.mGiftItem;
    }

    public final int getNameTextColor() {
        return this.mNameTextColor;
    }

    public final int getPriceTextColor() {
        return this.mPriceTextColor;
    }

    public final int getSelectedBgRes() {
        return this.mSelectedBgRes;
    }

    public final void setBd(FourImageHolder fourImageHolder) {
        this.bd = fourImageHolder;
    }

    public final void setMGiftItem(GiftItem giftItem) {
        this.mGiftItem = giftItem;
    }

    public final void setNameTextColor(int color) {
        this.mNameTextColor = color;
    }

    public final void setPriceTextColor(int color) {
        this.mPriceTextColor = color;
    }

    public final void setSelectedBgRes(int resId) {
        this.mSelectedBgRes = resId;
    }
}
