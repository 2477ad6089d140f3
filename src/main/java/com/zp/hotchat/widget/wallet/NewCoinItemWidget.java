/*
 * Shows one coin package as a card. inflateCtxView inflates the card layout into the container and
 * keeps three texts and two decoration views as the binding. initView puts a small icon at the
 * start of the coin text and aligns it to the bottom. bind fills the coin amount, an optional
 * discount and the display price from an AppConfigCoinItem, then applies the selection look, which
 * swaps one view's background and shows or hides the other. getBd throws while no binding is
 * stored, so inflateCtxView must run before initView, setSelected or bind.
 */
package com.zp.hotchat.widget.wallet;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.llIlllI11;

import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.entity.AppConfigCoinItem;
import com.zp.hotchat.widget.BaseBindWidget;

import app.ui.holder.UserCardBinding;

import io.rong.imlib.DisplayMetricsHelper;

import kotlin.jvm.internal.Intrinsics;

import views.ViewFinder;

public final class NewCoinItemWidget extends BaseBindWidget {
    public UserCardBinding bd;
    public AppConfigCoinItem mData;

    public NewCoinItemWidget(Context mContext) {
        super(mContext);
        Intrinsics.checkNotNullParameter(mContext, "context");
    }

    public final UserCardBinding getBd() {
        UserCardBinding bd = this.bd;
        // Throws UninitializedPropertyAccessException rather than returning null; the throw null
        // below is never reached.
        if (bd == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bd");
            throw null;
        }

        return bd;
    }

    public final void setBd(UserCardBinding bd) {
        Intrinsics.checkNotNullParameter(bd, "<set-?>");
        this.bd = bd;
    }

    public final AppConfigCoinItem getMData() {
        return this.mData;
    }

    public final void setMData(AppConfigCoinItem mData) {
        this.mData = mData;
    }

    @Override
    public ViewGroup inflateCtxView(ViewGroup mContainerView) {
        Intrinsics.checkNotNullParameter(mContainerView, "container");
        View rootView = LayoutInflater.from(this.getContext()).inflate(R.layout.dx, mContainerView, false);
        mContainerView.addView(rootView);

        // i tracks the id being looked up so a missing view can be reported by name
        int i = R.id.a6t;
        // Lookups run in binding order and stop at the first null, so only that id is reported at
        // the end.
        TextView itemCoinText = (TextView) ViewFinder.findView(rootView, i);
        if (itemCoinText != null) {
            i = R.id.a8e;
            TextView itemDiscountText = (TextView) ViewFinder.findView(rootView, i);
            if (itemDiscountText != null) {
                i = R.id.a8s;
                TextView itemPriceText = (TextView) ViewFinder.findView(rootView, i);
                if (itemPriceText != null) {
                    i = R.id.aat;
                    View avatarDivider = ViewFinder.findView(rootView, i);
                    if (avatarDivider != null) {
                        i = R.id.aaw;
                        View bottomDivider = ViewFinder.findView(rootView, i);
                        if (bottomDivider != null) {
                            // The root is cast to ConstraintLayout, so the layout's root element
                            // must be one or this throws ClassCastException.
                            UserCardBinding binding = new UserCardBinding((ConstraintLayout) rootView, itemCoinText, itemDiscountText, itemPriceText, avatarDivider, bottomDivider);
                            this.setBd(binding);
                            ConstraintLayout root = this.getBd().rootLayout;
                            Intrinsics.checkNotNullExpressionValue(root, "bd.root");
                            return root;
                        }
                    }
                }
            }
        }

        String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void initView(Context mContext) {
        Intrinsics.checkNotNullParameter(mContext, "context");
        TextView nameText = this.getBd().nameText;
        // 8dp square icon
        Size size = new Size((int) (DisplayMetricsHelper.getDisplayMetrics(ChatApplication.companion).density * 8.0F + 0.5F),
                (int) (DisplayMetricsHelper.getDisplayMetrics(ChatApplication.companion).density * 8.0F + 0.5F));
        // The size above turns 8dp into pixels with rounding: at density 2.75, 2.75 * 8 + 0.5 =
        // 22.5, truncated to 22 px per side.
        if (nameText != null) {
            Drawable drawable = llIlllI11.lllIlllll1(nameText, R.drawable.c6, "img");
            // setCompoundDrawablesRelative draws at the bounds already set, unlike its
            // WithIntrinsicBounds variant, so the bounds must be set first.
            drawable.setBounds(0, 0, size.getWidth(), size.getHeight());
            nameText.setCompoundDrawablesRelative(drawable, null, null, null);
        }

        // 80 is Gravity.BOTTOM
        this.getBd().nameText.setGravity(80);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Only the two decoration views change; the text colours stay as the layout sets them.
        if (selected) {
            this.getBd().avatarDivider.setBackgroundResource(R.drawable.l1);
            this.getBd().bottomDivider.setVisibility(View.VISIBLE);
        } else {
            this.getBd().avatarDivider.setBackgroundResource(R.drawable.l8);
            this.getBd().bottomDivider.setVisibility(View.GONE);
        }

    }


    /**
     * bean must be non-null because it is dereferenced at once; the coin count is shown as its
     * decimal text.
     */
    public final void bind(AppConfigCoinItem bean, boolean selected) {
        this.mData = bean;
        this.getBd().nameText.setText(String.valueOf(bean.getCoin()));
        String discount = bean.getDiscount();
        // Null and empty are treated alike; INVISIBLE keeps the discount's space in the layout, so
        // the other views do not move.
        boolean isEmpty = discount == null || discount.length() == 0;
        if (isEmpty) {
            this.getBd().cityText.setVisibility(View.INVISIBLE);
        } else {
            this.getBd().cityText.setText(bean.getDiscount());
            this.getBd().cityText.setVisibility(View.VISIBLE);
        }
        getBd().ageText.setText(bean.getShowPrice());

        // setSelected already applies the same background and visibility, and the lines below set
        // them again, so both places must use the same drawables.
        if (selected) {
            this.setSelected(true);
            getBd().avatarDivider.setBackgroundResource(R.drawable.l1);
            getBd().bottomDivider.setVisibility(View.VISIBLE);
        } else {
            this.setSelected(false);
            getBd().avatarDivider.setBackgroundResource(R.drawable.l8);
            getBd().bottomDivider.setVisibility(View.GONE);
        }
    }

}
