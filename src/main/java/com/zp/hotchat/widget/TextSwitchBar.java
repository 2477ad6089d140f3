/*
 * Builds a vertical bar with two strips. The constructors that take attributes read sizes, gravity
 * and colors from a styled-attribute set into fields, and onFinishInflate then appends a
 * horizontal container row and an Indicator strip below any inflated children. Indicator holds one
 * colored GradientDrawable view, GONE at creation, whose height and corner radius follow the
 * strip's measured height. TabItemView keeps an index and a content view per item, and
 * onSizeChanged posts a runnable built from the bar.
 */
package com.zp.hotchat.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.lllIlllll1l_2;

import com.social.kp.pro.R;

import app.util.TimeFormatter;

public class TextSwitchBar extends LinearLayout {
    public final static int DEFAULT_INDEX = 0;
    /**
     * Starts at 60 px; initAttrs replaces it with the attribute or -1, and -1 as a layout height
     * means MATCH_PARENT.
     */
    public int itemHeight = 60;
    public int gravity = Gravity.START;//靠左
    public Indicator indicator;
    public LinearLayout container;
    /**
     * These defaults hold only for the one-argument constructor; initAttrs falls back to 30 px
     * high and 120 px wide instead.
     */
    public int indicatorWidth = 30;
    public int indicatorHeight = 30;
    public int indicatorColor = Color.WHITE;

    public TextSwitchBar(Context context) {
        super(context);
    }

    public TextSwitchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context,attrs);
    }

    public TextSwitchBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context,attrs);
    }

    public final void initAttrs(Context context, AttributeSet attrs) {

        // The indices below are positions in TimeFormatter.ATTRS_LAYOUT, not attribute ids.
        TypedArray type = context.obtainStyledAttributes(attrs, TimeFormatter.ATTRS_LAYOUT);

        itemHeight = type.getDimensionPixelSize(3, -1);
        int itemWidth = type.getLayoutDimension(6, -1);
        // This local shadows the field; the field's width comes from index 10 further down.
        int indicatorWidth = type.getLayoutDimension(5, -1);
        this.gravity = type.getInt(4, Gravity.START);

        int textSize = type.getDimensionPixelSize(13, 45);
        type.getColor(12, Color.WHITE);
        int textColor = type.getColor(14, Color.WHITE);

        float lineSpacing = type.getFloat(11, 1.8f);

        this.indicatorColor = type.getColor(7, Color.WHITE);


        // getDimensionPixelOffset truncates the dimension to whole pixels.
        this.indicatorHeight = type.getDimensionPixelOffset(9, 30);
        this.indicatorWidth = type.getDimensionPixelOffset(10, 120);
        int padding = type.getInt(2, 8);
        int padding_vertical = type.getInt(8, 8);

        // Recycled only after the last read, since a recycled TypedArray must not be used again.
        type.recycle();

        // Vertical orientation stacks the container above the indicator.
        setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        container = new LinearLayout(getContext());
        LayoutParams containerParams = new LayoutParams(-1, this.itemHeight);
        // Weight 1 lets the container take the bar's spare height beyond itemHeight.
        containerParams.weight = 1;
        container.setGravity(gravity);
        container.setOrientation(LinearLayout.HORIZONTAL);
        // Alpha 0, so fully transparent.
        container.setBackgroundColor(0x00FFFFFF);
        addView(container, containerParams);

        indicator = new Indicator(getContext());
        LayoutParams params = new LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, indicatorHeight);
        indicator.setBackgroundColor(0x00FFFFFF);
        // 0 is View.LAYOUT_DIRECTION_LTR.
        indicator.setLayoutDirection(DEFAULT_INDEX);
        addView(indicator, params);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // post defers the runnable until after the current layout pass has finished.
        post(new lllIlllll1l_2(this,17));
    }

    public void setOnClickListener(TextSwitchBar.OnTabClickListener l) {
    }

    public void setSelection(int index) {
        throw new NullPointerException();
    }

    /**
     * As an inner class it reads indicatorColor and indicatorWidth from the enclosing bar when
     * constructed, so it picks up the values initAttrs set.
     */
    public final class Indicator extends FrameLayout {
        public View indicatorView;
        public GradientDrawable background;

        public Indicator(Context context) {
            super(context);
            background = new GradientDrawable();
            // Shape 0 is GradientDrawable.RECTANGLE, rounded later through the corner radius set
            // in onMeasure.
            background.setShape(DEFAULT_INDEX);
            background.setColor(indicatorColor);
            indicatorView = new View(getContext());
            indicatorView.setBackground(background);
            LayoutParams params = new LayoutParams(indicatorWidth, -1);
            indicatorView.setVisibility(View.GONE);
            addView(indicatorView, params);
        }

        @Override
        public void onFinishInflate() {
            super.onFinishInflate();
        }

        /**
         * Measures once to learn the strip height, matches the indicator view's height and corner
         * radius to it, then measures again so the changed child params take effect. Example: a 30
         * px strip gives a 30 px tall view with radius 30.
         */
        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            if (this.background != null && indicatorView != null) {
                int parentHeight = this.getMeasuredHeight();
                ViewGroup.LayoutParams subParams = indicatorView.getLayoutParams();
                // Params change only when the height differs, which avoids requesting layout on
                // every pass.
                if (subParams.height != parentHeight) {
                    background.setCornerRadius(parentHeight);
                    indicatorView.setBackground(background);
                    subParams.height = parentHeight;
                    indicatorView.setLayoutParams(subParams);
                }
            }

            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        public void setChecked(boolean checked) {
        }

        @Override
        public void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // Each size change resets the checked state.
            setChecked(false);
        }
    }

    /**
     * Holds one item: its index is set through setmIndex, its content sits in ctxView, and its
     * width is recorded on measure.
     */
    public final class TabItemView extends android.widget.FrameLayout {
        public int index;
        public View ctxView;
        public int width;

        public View getCtxView(){
            return this.ctxView;
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            this.width = getMeasuredWidth();
            int height = getMeasuredHeight();
            throw new NullPointerException();
        }

        @Override
        public void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
        }

        public void setNotifyInfo(String info) {
            if (info.length() > 2)
                info = info.substring(0,1);
            throw new NullPointerException();
        }

        public void setSubViewByString(String text) {
            TextView tv = new TextView(this.getContext());
            this.ctxView = tv;

            // Resources.getFont exists from API 26, so older versions get only the default
            // typeface in bold.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Typeface typeface = getResources().getFont(R.font.b);
                ((TextView)this.ctxView).setTypeface(typeface, Typeface.BOLD);
            } else {
                ((TextView)this.ctxView).setTypeface(null, Typeface.BOLD);
            }

            TextView subView = (TextView) this.ctxView;
            throw new NullPointerException();
        }


        public int getmIndex() {
            return index;
        }

        public void setmIndex(int index) {
            this.index = index;
        }

        protected TabItemView() {
            super(null);
        }
    }

    public interface OnTabClickListener{
    }
}
