/*
 * Arranges RecyclerView items in a grid as GridLayoutManager does, but catches an
 * IndexOutOfBoundsException from the superclass layout pass and logs it rather than letting it
 * propagate.
 */
package com.zp.hotchat.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class WrapContentGirdLayoutManager extends GridLayoutManager {
   public WrapContentGirdLayoutManager(Context context, int spanCount) {
      super(context, spanCount);
   }

   public WrapContentGirdLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
      super(context, attrs, defStyleAttr, defStyleRes);
   }

   // Swallows the inconsistency crash RecyclerView can throw while laying out stale adapter data.
   @Override
   public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
      try {
         super.onLayoutChildren(recycler, state);
      } catch (IndexOutOfBoundsException e) {
         // The tag resolves to "zp_layout"; the exception is not passed to Log.e, so no stack
         // trace is written.
         Log.e(Intrinsics.stringPlus("zp_", "layout"), "IndexOutOfBoundsException in RecyclerView happens");
      }

   }
}
