/*
 * Makes a ViewPager exactly as tall as its tallest child: every child is measured with the pager's
 * width spec and an unbounded height, and the maximum becomes an exact height spec for the
 * superclass.
 */
package com.zp.hotchat.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public final class WrapContentHeightViewPager extends ViewPager {
   public WrapContentHeightViewPager(Context context) {
      super(context);
   }

   public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   // Uses the tallest child's unconstrained height as the exact pager height.
   @Override
   public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      int childCount = this.getChildCount();
      int maxHeight = 0;

      int next;
      for(int i = 0; i < childCount; i = next) {
         next = i + 1;
         View child = this.getChildAt(i);
         // Mode 0 is UNSPECIFIED, so children of 120 and 300 px make the pager 300 px tall; with
         // no children it is 0.
         child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, 0));
         int measuredHeight = child.getMeasuredHeight();
         if (measuredHeight > maxHeight) {
            maxHeight = measuredHeight;
         }
      }

      super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, 1073741824));
   }
}
