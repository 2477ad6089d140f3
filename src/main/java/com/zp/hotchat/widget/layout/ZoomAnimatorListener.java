/*
 * Animates a CustomCoordinatorLayout's zoom: every frame sets it to targetZoom times the animated
 * value. If targetZoom exceeds the layout's zoomThreshold, a task is posted to zoomView once as
 * the value falls through 0.6 and again when it reaches exactly 0.
 */
package com.zp.hotchat.widget.layout;

import android.animation.ValueAnimator;

import app.callbacks.ActionRunnable3;

import app.dispatch.UiTaskRunnable;

public class ZoomAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
   public final CustomCoordinatorLayout coordinatorLayout;
   public float lastValue;
   public final float targetZoom;

   public ZoomAnimatorListener(CustomCoordinatorLayout coordinatorLayout, float targetZoom) {
      this.coordinatorLayout = coordinatorLayout;
      this.targetZoom = targetZoom;
      this.lastValue = 0.0F;
   }

   @Override
   public void onAnimationUpdate(ValueAnimator animator) {
      // The animator must produce Float values or this cast fails; e.g. a target of 2.0 at value
      // 0.5 gives a zoom of 1.0.
      float value = (Float) animator.getAnimatedValue();
      // Fires once when the animated fraction drops below 0.6.
      if (this.targetZoom > this.coordinatorLayout.zoomThreshold && value < 0.6 && this.lastValue > 0.6) {
         this.coordinatorLayout.zoomView.post(new ActionRunnable3(this, 20));
      }

      // Kept for the next frame's crossing test; because it starts at 0, the test cannot fire
      // until a frame above 0.6 has run.
      this.lastValue = value;
      this.coordinatorLayout.setZoom(this.targetZoom * value);
      if (this.targetZoom > this.coordinatorLayout.zoomThreshold && value == 0.0F) {
         this.coordinatorLayout.zoomView.post(new UiTaskRunnable(this, 20));
      }

   }
}
