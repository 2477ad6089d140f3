/*
 * A frame for step pages that captures its height on the first measure pass and keeps it for later
 * passes. After the first capture, later passes measure with the parent's height spec, and
 * setMHeight(0) makes the next pass capture the height again.
 */
package com.zp.hotchat.widget.user_edit;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class BaseStepPage extends FrameLayout {
    public int mMaxHeight;

    public BaseStepPage(Context context) {
        super(context);
    }

    public int mHeight = 0;

    // Until a height is known, the page is measured without a height constraint
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, mHeight == 0
                ? MeasureSpec.makeMeasureSpec(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)
                : heightMeasureSpec);
        if (mHeight == 0) {
            mHeight = getMeasuredHeight();
            // A max below 1 means no cap: measured 900 with max 600 stores 600, while max 0 keeps
            // 900. Only the stored value is capped, not the measured height itself.
            if (mMaxHeight >= 1 && mMaxHeight < mHeight) {
                mHeight = mMaxHeight;
            }
        }
    }

    public final int getMHeight() {
        return mHeight;
    }

    public final void setMHeight(int i) {
        mHeight = i;
    }

    public final int getMMaxHeight() {
        return mMaxHeight;
    }

    public final void setMMaxHeight(int i) {
        mMaxHeight = i;
    }
}
