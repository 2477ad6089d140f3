/*
 * Shows a number inside a text view, with a leading icon and a background that both depend on a
 * gender code. The number is the age field when it is non-zero, otherwise the years elapsed since
 * birthTime. XML attributes seed the fields, and updateView redraws from them, once after
 * inflation and again on each setGenderAndBirthTime call.
 */
package com.zp.hotchat.widget.user_domain;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Size;

import androidx.appcompat.widget.AppCompatTextView;

import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;

import io.rong.imlib.DisplayMetricsHelper;

import java.util.Date;

public final class GenderAgeWidget extends AppCompatTextView {

    public int age;
    public int gender = 2;
    public long birthTime;
    /**
     * Icon edge in pixels: 12dp rounded, e.g. density 3 gives 36 + 0.5, truncated to 36.
     */
    public int iconSize = (int) (DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density * 12 + 0.5f);

    public GenderAgeWidget(Context context) {
        super(context);
    }

    public final void updateView() {
        int mAge = age;
        if (age == 0) {
            // No explicit age set: derive it from the birth time
            Date birth = new Date(birthTime);
            int year = new Date().getYear();
            // Only calendar years are subtracted (getYear counts from 1900 on both sides, which
            // cancels), so month and day play no part.
            mAge = year - birth.getYear();
        }
        setText(String.valueOf(mAge));
        int img = R.drawable.ca;
        int bg = R.drawable.em;
        // Gender 1 selects the ca/em pair; every other value, including the default 2, selects
        // cb/en.
        if (gender != 1) {
            img = R.drawable.cb;
            bg = R.drawable.en;
        }

        setBackgroundResource(bg);

        Size size = new Size(iconSize, iconSize);
        Drawable drawable = getResources().getDrawable(img);
        // Bounds must be set here because setCompoundDrawablesRelative uses the drawable's own
        // bounds rather than its intrinsic size.
        drawable.setBounds(0, 0, size.getWidth(), size.getHeight());


        setCompoundDrawablesRelative(drawable, null, null, null);
    }

    public final void initAttributes(Context context ,AttributeSet attrs) {
        TypedArray attribute =
                context.obtainStyledAttributes(attrs, R.styleable.GenderAgeWidget);
        age = attribute.getInt(0, 0);
        gender = attribute.getInt(0, 2);
        iconSize = attribute.getDimensionPixelSize(2,(int) (DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density * 12 + 0.5f));
        // Recycling returns the TypedArray to its pool, so no attribute may be read after this.
        attribute.recycle();

    }

    public GenderAgeWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public GenderAgeWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public final void setGenderAndBirthTime(int gender, long birthTime) {
        if (this.birthTime != birthTime || this.gender != gender) {
            this.birthTime = birthTime;
            this.gender = gender;
        }
        // Redraws even when neither value changed.
        updateView();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        updateView();

    }
}
