/*
 * A vertical LinearLayout meant to hold rows of impression tags. It keeps a shared palette of six
 * text/background color pairs, a line limit that defaults to 3, a current line count, a seed
 * value, a click listener and a list of tag views. createRow builds an empty horizontal row for
 * tags. initLayout sets the orientation and default layout params; it runs directly from the
 * one-argument constructor and from onFinishInflate for inflated instances.
 */
package com.zp.hotchat.widget.user_domain;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zp.hotchat.ChatApplication;

import java.util.ArrayList;
import java.util.List;

import app.util.DensityUtils;

import kotlin.collections.CollectionsKt;

import io.rong.imlib.DisplayMetricsHelper;

public final class UserImpressionWidget extends LinearLayout {
    /**
     * Six ColorTeam pairs of text color and background color, shared by all instances.
     */
    public static final List<ColorTeam> colorTeams = CollectionsKt.listOf(new ColorTeam[]{new ColorTeam(Color.parseColor("#BC9319"), Color.parseColor("#FFFAEB")), new ColorTeam(Color.parseColor("#55879A"), Color.parseColor("#F4FCFF")), new ColorTeam(Color.parseColor("#C46379"), Color.parseColor("#FFF7F8")), new ColorTeam(Color.parseColor("#712BDE"), Color.parseColor("#F8F4FF")), new ColorTeam(Color.parseColor("#62965E"), Color.parseColor("#EEFFED")), new ColorTeam(Color.parseColor("#57AD84"), Color.parseColor("#F0FFF8"))});
    public int maxLines;
    public int currentLines;
    public long userSeed;
    public UserImpressionWidget.OnImpressionClickListener actionListener;
    /**
     * All four paddings are 0dp converted to pixels, so the padding applied is zero.
     */
    public final int paddingLeft;
    public final int paddingRight;
    public final int paddingTop;
    public final int paddingBottom;
    /**
     * Tag views held by the widget; every constructor creates the list empty.
     */
    public final ArrayList<TextView> tagViews;

    public final void initLayout(Context context) {
        setOrientation(VERTICAL);
        // Default params (MATCH_PARENT width, WRAP_CONTENT height) and the padding are applied
        // only when no params exist yet, so params that are already present are kept.
        if (getLayoutParams() == null) {
            ViewGroup.LayoutParams innerParams = new ViewGroup.LayoutParams(-1, -2);
            setLayoutParams(innerParams);
            setPaddingRelative(this.paddingLeft, this.paddingTop, this.paddingRight, this.paddingBottom);
        }
    }


    public final int getMMaxLines() {
        return this.maxLines;
    }

    public final void setMMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    public final int getMCurrentLines() {
        return this.currentLines;
    }

    public final void setMCurrentLines(int currentLines) {
        this.currentLines = currentLines;
    }

    public final long getMUserSeed() {
        return this.userSeed;
    }

    public final void setMUserSeed(long userSeed) {
        this.userSeed = userSeed;
    }

    public final UserImpressionWidget.OnImpressionClickListener getMActionListener() {
        return this.actionListener;
    }

    public final void setMActionListener(UserImpressionWidget.OnImpressionClickListener actionListener) {
        this.actionListener = actionListener;
    }

    public UserImpressionWidget(Context context) {
        super(context);
        this.maxLines = 3;
        paddingLeft = DensityUtils.dpToPx((float)0);
        paddingRight = DensityUtils.dpToPx((float)0);
        paddingTop = DensityUtils.dpToPx((float)0);
        paddingBottom = DensityUtils.dpToPx((float)0);
        tagViews = new ArrayList<TextView>();
        // Instances created in code get their layout here, since onFinishInflate runs only for
        // inflated views.
        this.initLayout(context);
    }

    public UserImpressionWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.maxLines = 3;
        paddingLeft = DensityUtils.dpToPx((float)0);
        paddingRight = DensityUtils.dpToPx((float)0);
        paddingTop = DensityUtils.dpToPx((float)0);
        paddingBottom = DensityUtils.dpToPx((float)0);
        // No initLayout here; inflated instances receive it in onFinishInflate.
        tagViews = new ArrayList<TextView>();
    }

    public UserImpressionWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.maxLines = 3;
        paddingLeft = DensityUtils.dpToPx((float)0);
        paddingRight = DensityUtils.dpToPx((float)0);
        paddingTop = DensityUtils.dpToPx((float)0);
        paddingBottom = DensityUtils.dpToPx((float)0);
        tagViews = new ArrayList<TextView>();
    }

    public final LinearLayout createRow() {
        LinearLayout container = new LinearLayout(this.getContext());
        LinearLayout.LayoutParams innerParams = new LinearLayout.LayoutParams(-1, -2);
        // 3dp top and bottom padding, e.g. 9 px at density 3 (9.5 truncated).
        container.setPaddingRelative(0, (int)(DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density * 3 + 0.5f), 0, (int)(DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density * 3 + 0.5f));
        container.setLayoutParams(innerParams);
        // 8388627 is Gravity.START | Gravity.CENTER_VERTICAL: tags start at the leading edge and
        // are vertically centered.
        container.setGravity(8388627);
        container.setOrientation(LinearLayout.HORIZONTAL);
        // The row is not added to this layout here.
        return container;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        this.initLayout(this.getContext());
    }

    /**
     * Callback that receives the tapped view and its text.
     */
    public interface OnImpressionClickListener {
        void onItemClick(View view, String text);
    }

    /**
     * Value type whose equality and hash depend on both colors.
     */
    public static final class ColorTeam {
        public final int textColor;
        public final int bgColor;

        public ColorTeam(int textColor, int bgColor) {
            this.textColor = textColor;
            this.bgColor = bgColor;
        }


        @Override
        public boolean equals( Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof UserImpressionWidget.ColorTeam)) {
                return false;
            } else {
                UserImpressionWidget.ColorTeam team  = (UserImpressionWidget.ColorTeam)other;
                if (this.textColor != team.textColor) {
                    return false;
                } else {
                    return this.bgColor == team.bgColor;
                }
            }
        }

        @Override
        public int hashCode() {
            // Example: textColor 1 and bgColor 2 give 33; int overflow simply wraps, which keeps
            // the hash consistent with equals.
            return this.textColor * 31 + this.bgColor;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            // Produces e.g. ColorTeam(textColor=1, bgColor=2), with the colors written as signed
            // ints.
            builder.append("ColorTeam(textColor=").append(this.textColor).append(", bgColor=").append(this.bgColor).append(')');
            return builder.toString();
        }
    }
}
