/*
 * Lets ObjectAnimator drive a view's layout width or height by property name. The animator calls
 * the matching getter and setter on a wrapper, and each setter writes the layout params and then
 * requests a layout pass so the new size is drawn.
 */
package com.zp.hotchat.helper;

import android.animation.ObjectAnimator;
import android.view.View;

public final class ViewSizeAnimationHelper {
   public static final SizeAnimator Companion = new SizeAnimator();
   private View rView;

   public ViewSizeAnimationHelper(View view) {
      this.rView = view;
   }

   public final int getHeight() {
      return this.rView.getLayoutParams().height;
   }

   public final int getWidth() {
      return this.rView.getLayoutParams().width;
   }

   public final void setHeight(int height) {
      this.rView.getLayoutParams().height = height;
      this.rView.requestLayout();
   }

   public final void setWidth(int width) {
      this.rView.getLayoutParams().width = width;
      this.rView.requestLayout();
   }

   public static final class SizeAnimator {
      private SizeAnimator() {
      }

      // Animates the named size property (e.g. "width" or "height") of the view to the target value.
      public final void animateProperty(View view, String propertyName, int value, long duration) {
         // With one target value, ObjectAnimator reads the start value through the matching
         // getter. rView must already have layout params, or the accessors throw.
         ObjectAnimator.ofInt(new ViewSizeAnimationHelper(view), propertyName, new int[]{value}).setDuration(duration).start();
      }
   }
}
