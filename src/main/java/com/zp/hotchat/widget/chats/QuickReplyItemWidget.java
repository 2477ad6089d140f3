/*
 * Builds a quick-reply chip from an app-configured reply: 12 sp text on a fixed background, with a
 * 16 dp icon at the start and 4 dp of padding between icon and text.
 */
package com.zp.hotchat.widget.chats;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Size;

import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.entity.AppConfigQuickReply;
import com.zp.hotchat.widget.user_domain.TextCardWidget;

import io.rong.imlib.DisplayMetricsHelper;

public final class QuickReplyItemWidget extends TextCardWidget {

    public final AppConfigQuickReply data;

    public QuickReplyItemWidget(Context context, AppConfigQuickReply data) {
        // A null reply content is shown as an empty string.
        super(context, (data.getContent() == null) ? "" : data.getContent(),
                12.0F, 0, R.color.uo, R.drawable.e8);
        final ChatApplication.Companion app = ChatApplication.companion;
        // At density 3.0 the icon is (int)48.5 = 48 px square.
        Size size = new Size((int) (16.0F * DisplayMetricsHelper.getDisplayMetrics(app).density + 0.5F),
                (int) ((float) 16 * DisplayMetricsHelper.getDisplayMetrics(app).density + 0.5F));
        Drawable img = this.getResources().getDrawable(R.drawable.nr);
        // Bounds must be set for setCompoundDrawablesRelative, which draws the drawable at its
        // existing bounds.
        img.setBounds(0, 0, size.getWidth(), size.getHeight());
        this.setCompoundDrawablesRelative(img, null, null, null);
        // At density 3.0 the padding is (int)12.5 = 12 px.
        this.setCompoundDrawablePadding((int) ((float) 4 * DisplayMetricsHelper.getDisplayMetrics(app).density + 0.5F));
        this.data = data;
    }

    public final AppConfigQuickReply getData() {
        return this.data;
    }
}
