/*
 * A single-line, centered text view with padding and margins, styled as a card for a LinearLayout
 * row. The XML constructors take the text color and background set by attributes and then apply
 * the style at once. The two programmatic constructors only store text, size, color and
 * background, so applyLayout must run before the card shows them. applyLayout sizes the width to
 * the measured text plus padding, then builds LinearLayout params from that width and the margins.
 * Setter changes take effect only on the next applyLayout.
 */
package com.zp.hotchat.widget.user_domain;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.zp.hotchat.ChatApplication;

import io.rong.imlib.DisplayMetricsHelper;

public class TextCardWidget extends AppCompatTextView {

    /**
     * Text that applyLayout shows and measures for the width; when it is null, the width stays
     * wrap content.
     */
    public String initText;
    public float textSize = 15.0f;
    /**
     * Layout width in pixels, or -2 (WRAP_CONTENT); written only through setMWidth inside
     * applyLayout.
     */
    public int width;
    public int paddingV;
    public int paddingH;
    public int marginStart;
    public int marginEnd;
    public Drawable backgroundDrawable;
    public int textColor;

    public TextCardWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        textColor = getCurrentTextColor();
        backgroundDrawable = getBackground();
        // 12dp, 8dp and 6dp converted to pixels with rounding, e.g. density 2 gives 24, 16 and 12.
        paddingH = (int)(DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density * 12 + 0.5f);
        paddingV = (int)(DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density * 8 + 0.5f);
        marginEnd = (int)(DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density * 6 + 0.5f);
        applyLayout(context);

    }

    /**
     * Width passed to the programmatic constructors; it is stored and exposed through its getter.
     */
    public int parentWidth;

    public final void applyLayout(Context context) {
        // The width is reset to wrap content first, so a null text leaves no width from an earlier
        // call.
        setMWidth(-2);
        setPaddingRelative(paddingH, paddingV, paddingH, paddingV);
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP. The size is set before measuring, so the paint
        // measures with the new size.
        setTextSize(2, textSize);
        setTextColor(textColor);
        if (initText != null) {
            setText(getInitText());
            TextPaint paint = getPaint();
            String input = getInitText();
            if (input == null) {
                input = "";
            }
            // Worked width: text measuring 100px at density 3 gives 100 + 60 (20dp) = 160, then
            // 160 + 2 × 36 horizontal padding = 232 px.
            setMWidth((int) paint.measureText(input) + (int) (DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density * 20 + 0.5f));
            if (getMWidth() > 0) {
                int mWidth = getMWidth();
                setMWidth(mWidth + getPaddingH() * 2);
            } else {
                setMWidth(-2);
            }
        }

        setMaxLines(1);
        setMinLines(1);

        // The height is always wrap content, and these params suit a LinearLayout parent.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, -2);
        layoutParams.setMarginEnd(marginEnd);
        layoutParams.setMarginStart(marginStart);
        setBackground(backgroundDrawable);
        setLayoutParams(layoutParams);
        // 17 is Gravity.CENTER.
        setGravity(17);

    }

    public TextCardWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textColor = getCurrentTextColor();
        backgroundDrawable = getBackground();
        paddingH = (int)(DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density * 12 + 0.5f);
        paddingV = (int)(DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density * 8 + 0.5f);
        marginEnd = (int)(DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density * 6 + 0.5f);
        applyLayout(context);

    }

    public TextCardWidget(Context context, String text, float textSize,  int windowWidth, int textColor, Drawable background) {
        super(context);
        paddingH = (int)(DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density * 12 + 0.5f);
        paddingV = (int)(DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density * 8 + 0.5f);
        marginEnd = (int)(DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density * 6 + 0.5f);
        initText = (text);
        this.textSize = (textSize);
        parentWidth = (windowWidth);
        backgroundDrawable = (background);
        this.textColor = textColor;

    }

    public  TextCardWidget(Context context, String text, float textSize,  int layoutWidth, int textColorId,  int backgroundId) {
        super(context);
        paddingH = (int)(DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density * 12 + 0.5f);
        paddingV = (int)(DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density * 8 + 0.5f);
        marginEnd = (int)(DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density * 6 + 0.5f);
        initText = (text);
        this.textSize = (textSize);
        parentWidth = (layoutWidth);
        // Here the color and the background come from resource ids, resolved against the given
        // context.
        backgroundDrawable = context.getDrawable(backgroundId);
        textColor = context.getResources().getColor(textColorId);
    }

    public final int getMWidth() {
        return width;
    }


    /**
     * Private, so the width changes only through applyLayout.
     */
    private void setMWidth(int value) {
        this.width = value;

    }

    public final int getPaddingV() {
        return paddingV;
    }

    public final void setPaddingV(int param) {
        this.paddingV = param;
    }

    public final int getPaddingH() {
        return paddingH;
    }

    public final void setPaddingH(int param) {
        this.paddingH = param;
    }

    public final int getMarginStart() {
        return marginStart;
    }

    public final void setMarginStart(int param) {
        marginStart = param;
    }

    public final int getMarginEnd() {
        return marginEnd;
    }

    public final void setMarginEnd(int param) {
        marginEnd = param;
    }

    public final String getInitText() {
        return initText;
    }

    public final void setInitText(String param) {
        initText = param;
    }

    public final int getMTextColor() {
        return textColor;
    }

    public final void setMTextColor(int param) {
        textColor = param;
    }

    public final float getMTextSize() {
        return textSize;
    }

    public final void setMTextSize(float value) {
        this.textSize = value;
    }

    public final Drawable getMBackgroundDrawable() {
        return backgroundDrawable;
    }

    public final void setMBackgroundDrawable(Drawable param) {
        this.backgroundDrawable = param;
    }

    public final int getMParentWidth() {
        return parentWidth;
    }

    public final void setMParentWidth(int param) {
        this.parentWidth = param;
    }
}
