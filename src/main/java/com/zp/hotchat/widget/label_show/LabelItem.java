/*
 * A text label that switches between a normal and a selected background and text color. Callers
 * fill the appearance fields, then call applyAppearance to push them to the view. After that,
 * setSelected swaps the background and the color only when the selection state actually changes.
 * The public background setters of this class ignore their arguments, so backgrounds come from the
 * two appearance fields, applied through super.setBackgroundDrawable.
 */
package com.zp.hotchat.widget.label_show;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.BlendMode;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.AppCompatTextView;

public final class LabelItem extends AppCompatTextView {
    /**
     * Caller-assigned identifier; nothing in this class reads it except its accessors.
     */
    public int mId;
    public Drawable mNormalBackground;
    public int mNormalTextColor;
    public Drawable mSelectedBackground;
    public int mSelectedTextColor;
    public float mTextSize;

    /**
     * Stored for callers only; onMeasure is not overridden, so itemWidth and itemHeight have no
     * effect on layout.
     */
    public int itemWidth;

    public int itemHeight;

    public LabelItem(Context context) {
        super(context);
        // Defaults apply until callers replace them. The 12 in mTextSize reaches
        // setTextSize(float) in applyAppearance, which reads it as scaled pixels.
        this.mNormalTextColor = -7829368;
        this.mSelectedTextColor = -16777216;
        this.mTextSize = 12.0f;
    }

    public final int getItemHeight() {
        return this.itemHeight;
    }

    public final int getItemWidth() {
        return this.itemWidth;
    }

    public final int getMId() {
        return this.mId;
    }

    public final Drawable getMNormalBackground() {
        return this.mNormalBackground;
    }

    public final int getMNormalTextColor() {
        return this.mNormalTextColor;
    }

    public final Drawable getMSelectedBackground() {
        return this.mSelectedBackground;
    }

    public final int getMSelectedTextColor() {
        return this.mSelectedTextColor;
    }

    public final float getMTextSize() {
        return this.mTextSize;
    }

    public final void setItemHeight(int i) {
        this.itemHeight = i;
    }

    public final void setItemWidth(int i) {
        this.itemWidth = i;
    }

    public final void setMId(int i) {
        this.mId = i;
    }

    public final void setMNormalBackground(Drawable drawable) {
        this.mNormalBackground = drawable;
    }

    public final void setMNormalTextColor(int i) {
        this.mNormalTextColor = i;
    }

    public final void setMSelectedBackground(Drawable drawable) {
        this.mSelectedBackground = drawable;
    }

    public final void setMSelectedTextColor(int i) {
        this.mSelectedTextColor = i;
    }

    public final void setMTextSize(float f) {
        this.mTextSize = f;
    }

    @Override
    public void setSelected(boolean z) {
        // When the state is unchanged nothing is reapplied. Edits to the appearance fields made
        // while the state stays the same therefore show only after applyAppearance.
        if (z != isSelected()) {
            super.setSelected(z);
            // Goes to super directly because this class's own setBackgroundDrawable discards its
            // argument.
            super.setBackgroundDrawable(z ? this.mSelectedBackground : this.mNormalBackground);
            setTextColor(z ? this.mSelectedTextColor : this.mNormalTextColor);
        }
    }

    // Background setters are disabled; the background only follows the selection state.
    @Override
    public void setBackground(Drawable background) {
    }

    @Override
    public void setBackgroundColor(int i) {
    }

    @Override
    public void setBackgroundDrawable(Drawable drawable) {
    }

    @Override
    public void setBackgroundResource(int i) {
    }

    @Override
    public void setBackgroundTintBlendMode(BlendMode blendMode) {
    }

    @Override
    public void setBackgroundTintList(ColorStateList colorStateList) {
    }

    @Override
    public void setBackgroundTintMode(PorterDuff.Mode mode) {
    }

    /**
     * The setters above only store values, so call this once the fields are set. It applies
     * background, color and size for whatever the current selection state is.
     */
    public final void applyAppearance() {
        super.setBackgroundDrawable(isSelected() ? this.mSelectedBackground : this.mNormalBackground);
        setTextColor(isSelected() ? this.mSelectedTextColor : this.mNormalTextColor);
        setTextSize(this.mTextSize);
    }
}
