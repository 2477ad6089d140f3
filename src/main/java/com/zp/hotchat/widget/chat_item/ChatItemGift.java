/*
 * Chat item widget that shows a card with an image and two text views held in a CouponItemBinding.
 * inflateCtxView inflates the card into the container, checks each required child and returns the
 * card's root. initView then styles the texts according to the sender flag. bd is assigned only
 * inside inflateCtxView, so getBd and initView fail if it has not succeeded first.
 */
package com.zp.hotchat.widget.chat_item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.social.kp.pro.R;
import com.zp.hotchat.widget.BaseBindWidget;

import kotlin.jvm.internal.Intrinsics;

import app.ui.holder.CouponItemBinding;

import views.ViewFinder;

public final class ChatItemGift extends BaseBindWidget {
    public CouponItemBinding bd;
    public final boolean sender;

    @Override
    public ViewGroup inflateCtxView(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "container");
        // The layout is inflated with attachToRoot false and then added by hand, so view is the
        // card root itself rather than the container.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.c1, viewGroup, false);
        viewGroup.addView(view);
        // i always holds the id being checked, so the exception at the end names the first child
        // that was not found.
        int i = R.id.p2;
        ImageView imageView = (ImageView) ViewFinder.findChildViewById(view, i);
        if (imageView != null) {
            i = R.id.a9h;
            TextView textView = (TextView) ViewFinder.findChildViewById(view, i);
            if (textView != null) {
                i = R.id.a9y;
                TextView textView2 = (TextView) ViewFinder.findChildViewById(view, i);
                if (textView2 != null) {
                    setBd(new CouponItemBinding((ConstraintLayout) view, imageView, textView, textView2));
                    ConstraintLayout constraintLayout = getBd().rootLayout;
                    Intrinsics.checkNotNullExpressionValue(constraintLayout, "bd.root");
                    return constraintLayout;
                }
            }
        }
        // Reached only when one of the three required children is absent from the inflated card.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public ChatItemGift(Context context, boolean sender) {
        super(context);
        this.sender = sender;
    }

    public final CouponItemBinding getBd() {
        CouponItemBinding couponItemBinding = this.bd;
        if (couponItemBinding != null) {
            return couponItemBinding;
        }
        // Throws when bd is read before inflateCtxView has set it, so the null return below is
        // never reached.
        Intrinsics.throwUninitializedPropertyAccessException("bd");
        return null;
    }

    public final boolean getSender() {
        return this.sender;
    }

    public final void setBd(CouponItemBinding couponItemBinding) {
        Intrinsics.checkNotNullParameter(couponItemBinding, "<set-?>");
        this.bd = couponItemBinding;
    }

    @Override
    public void initView(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // When sender is false, both texts get alternate colors and the value text gets one
        // string. When sender is true, the layout colors stay and only the value text changes.
        if (!this.sender) {
            getBd().couponValue.setTextColor(context.getResources().getColor(R.color.ur));
            getBd().couponTitle.setTextColor(context.getResources().getColor(R.color.uo));
            getBd().couponValue.setText(R.string.yt);
            return;
        }
        getBd().couponValue.setText(R.string.wx);
    }
}
