/*
 * Lays out RecyclerView items as LinearLayoutManager does, in whichever orientation and direction
 * the chosen constructor sets, but catches an IndexOutOfBoundsException from the superclass layout
 * pass and only logs it, so the pass ends without that exception reaching RecyclerView.
 */
package com.zp.hotchat.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class WrapContentLinearLayoutManager extends LinearLayoutManager {
   public WrapContentLinearLayoutManager(Context context) {
      super(context);
   }

   public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
      super(context, orientation, reverseLayout);
   }

   public WrapContentLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
      super(context, attrs, defStyleAttr, defStyleRes);
   }

   // Swallows the inconsistency crash RecyclerView can throw while laying out stale adapter data.
   @Override
   public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
      try {
         super.onLayoutChildren(recycler, state);
      } catch (IndexOutOfBoundsException e) {
         // Logged under the tag "zp_layout" without the exception object, so no stack trace is
         // kept.
         Log.e(Intrinsics.stringPlus("zp_", "layout"), "IndexOutOfBoundsException in RecyclerView happens");
      }

   }
}
