/*
 * Builds an add tile: a background drawable holding a vertical, centered column with a 29dp icon
 * and an 11sp label 10dp below it, and no click listener of its own. Sizes are turned from dp into
 * pixels by multiplying by the display density and adding 0.5 before truncating. At density 2.75
 * the icon is 29 × 2.75 = 79.75, plus 0.5 gives 80.25, which truncates to 80px.
 */
package com.zp.hotchat.widget.dynamic;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;

import io.rong.imlib.DisplayMetricsHelper;

public final class MediaAddBtn extends LinearLayout {
    public MediaAddBtn(Context context) {
        super(context);
        this.setBackgroundResource(R.drawable.ed);
        this.setOrientation(VERTICAL);
        this.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(context);
        icon.setImageResource(R.drawable.kc);
        icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        this.addView(icon, (int) (DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density * 29F + 0.5F), (int) (DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density * 29F + 0.5F));
        TextView label = new TextView(context);
        String text = context.getResources().getString(R.string.co);
        label.setText(text);
        label.setTextColor(context.getResources().getColor(R.color.uq));
        label.setTextSize(11F);
        // -2 is WRAP_CONTENT for both width and height.
        LayoutParams params = new LayoutParams(-2, -2);
        params.topMargin = (int) (DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density * 10F + 0.5F);
        this.addView(label, params);
    }
}
