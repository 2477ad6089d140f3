/*
 * Builds a rounded, flat card that shows a gift. Its layers are a full-size background image, a
 * 50dp gift image near the top, a bold title near the bottom and a full-size overlay view on top,
 * stacked in the order they are added. loadBackground separately starts loading a Lottie
 * composition from assets and hands the result to a GiftAnimationLoader listener.
 */
package com.zp.hotchat.widget.task;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.social.kp.pro.R;

import org.jetbrains.annotations.NotNull;

import app.util.CryptoUtils;
import app.util.DensityUtils;

import com.airbnb.lottie.LottieCompositionFactory;

import app.chat.GiftAnimationLoader;

public final class GiftShowWidget extends CardView {
    /**
     * Corner radius in px, from 8dp. As a field initializer it is set after super(context) returns
     * and before the constructor body passes it to setRadius.
     */
    public float conner = DensityUtils.dpToPx(8.0F);
    @NotNull
    public ImageView mBackground;
    @NotNull
    public ImageView mGiftView;
    @NotNull
    public TextView mGiftTitle;
    /** The same gift image and title under the names CheckInXPop reads. */
    public ImageView giftView;
    public TextView giftTitle;

    public final void loadBackground() {
        // The third argument is Lottie's cache key, here CryptoUtils.md5 of the asset name, so
        // repeated loads of the same asset share one key.
        LottieCompositionFactory.fromAsset(getContext(), "gift_background.zip", CryptoUtils.md5("gift_background.zip")).addListener(new GiftAnimationLoader(this, 1));
    }

    public GiftShowWidget(@NotNull Context context) {
        super(context);

        setCardElevation(0.0F);
        setRadius(conner);
        setCardBackgroundColor(context.getResources().getColor(R.color.wa));

        mBackground = new ImageView(context);
        mBackground.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mBackground.setAdjustViewBounds(true);
        // -1 is MATCH_PARENT for both sides; added first, the background sits below every later
        // child.
        addView(mBackground, -1, -1);

        mGiftView = new ImageView(context);
        LayoutParams layoutParams0 = new LayoutParams(DensityUtils.dpToPxInt(50.0F), DensityUtils.dpToPxInt(50.0F));
        layoutParams0.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        layoutParams0.topMargin = DensityUtils.dpToPxInt(13.0F);
        mGiftView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        addView(mGiftView, layoutParams0);

        mGiftTitle = new TextView(context);
        mGiftTitle.setTextColor(context.getResources().getColor(R.color.uo));
        // The size 11 is in sp, the unit that TextView.setTextSize(float) uses.
        mGiftTitle.setTextSize(11.0F);
        mGiftTitle.getPaint().setFakeBoldText(true);
        LayoutParams layoutParams1 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams1.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        layoutParams1.bottomMargin = DensityUtils.dpToPxInt(9.0F);
        addView(mGiftTitle, layoutParams1);

        // Added last and at full size, so its drawable covers the background, the gift image and
        // the title.
        View view04 = new View(getContext());
        view04.setBackgroundResource(R.drawable.v1);
        addView(view04, -1, -1);
        giftView = mGiftView;
        giftTitle = mGiftTitle;
    }

    public final float getConner() {
        return this.conner;
    }

    /**
     * Only stores the value; the card's radius was set from conner in the constructor and is not
     * reapplied here.
     */
    public final void setConner(float conner) {
        this.conner = conner;
    }
}
