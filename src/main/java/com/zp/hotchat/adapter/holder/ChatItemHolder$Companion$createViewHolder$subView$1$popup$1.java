/*
 * Builds the content of an attach-style popup tied to a chat item's text. llIllll11l creates one
 * TextView labelled as a copy action and styles it from colour resources and dp-converted padding.
 * Its click goes to an llllIllllll1_2 that holds the source text view, this popup and the value 3,
 * and the TextView is added to the container lIllI1I11.
 */
package com.zp.hotchat.adapter.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.luck.picture.lib.llllIllllll1_2;
import com.lxj.xpopup.core.AttachPopupView;
import com.social.kp.pro.R;

import androidx.core.content.ContextCompat;
import app.util.DensityUtils;

public final class ChatItemHolder$Companion$createViewHolder$subView$1$popup$1 extends AttachPopupView {
    public final Context context;
    public final ViewGroup group;
    public final TextView textView;
    public static final int DEFAULT_VALUE = 0;

    // Single "copy" action shown in the attached popup
    @Override
    public void llIllll11l() {
        TextView textView = new TextView(this.group.getContext());
        textView.setText("复制");
        textView.setBackgroundResource(R.color.rb);
        textView.setTextColor(ContextCompat.getColor(this.context, R.color.up));
        // Padding is 8 dp at start and end and 3 dp at top and bottom, converted to pixels by
        // DensityUtils.dp; relative padding follows the layout direction.
        textView.setPaddingRelative(DensityUtils.dp(8.0F), DensityUtils.dp(3.0F), DensityUtils.dp(8.0F), DensityUtils.dp(3.0F));
        textView.setOnClickListener(new llllIllllll1_2(this.textView, this, 3));
        lIllI1I11.addView(textView);
    }

    public ChatItemHolder$Companion$createViewHolder$subView$1$popup$1(Context context, ViewGroup group, TextView textView) {
        super(context);
        this.context = context;
        this.group = group;
        this.textView = textView;
    }
}
