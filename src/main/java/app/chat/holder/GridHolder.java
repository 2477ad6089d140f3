/*
 * Sets up a two-column grid list and supplies the decoration that spaces its cells. setupGrid
 * installs the layout manager and a GridEdgeSpacing of 8 dp, then turns off focus and item
 * animations. GridEdgeSpacing splits that gap between the two cells of each row, mirroring the
 * sides for right-to-left locales.
 */
package app.chat.holder;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.widget.layout.WrapContentGirdLayoutManager;

import java.util.Locale;

import app.country.LocaleUtil;

public final class GridHolder extends BaseViewHolder {
   public GridHolder(@androidx.annotation.NonNull View itemView) { super(itemView); }

   /**
    * Assumes two columns: even adapter positions form one column and odd positions the other.
    */
   public static final class GridEdgeSpacing extends RecyclerView.ItemDecoration {
      public final float gap;
      public GridEdgeSpacing(float gap) { this.gap = gap; }

      @Override
      public void getItemOffsets(Rect outRect, View view,
                                 RecyclerView parent, RecyclerView.State state) {
         // Items in even positions get the gap on their inner side, mirrored for right-to-left locales
         int position = parent.getChildAdapterPosition(view);
         // In a left-to-right locale with gap 21 px, position 0 gets right 10 px and position 1
         // gets left 10 px. The two cells sit 20 px apart, with no offset on the outer edges.
         // NO_POSITION (-1) gives -1 % 2 == -1, so it takes the odd branch.
         if (position % 2 == 0) {
            LocaleUtil localeManager = LocaleUtil.INSTANCE;
            Locale currentLocale = LocaleUtil.currentLocale;
            // Direction comes from LocaleUtil.currentLocale, not from the RecyclerView's own
            // layout direction.
            int layoutDirection = TextUtils.getLayoutDirectionFromLocale(currentLocale);
            boolean isRtl = layoutDirection == View.LAYOUT_DIRECTION_RTL;
            if (!isRtl) {
               outRect.left = 0;
               outRect.right = (int) (gap / 2);
            } else {
               outRect.right = 0;
               outRect.left = (int) (gap / 2);
            }
         } else {
            boolean isRtl = TextUtils.getLayoutDirectionFromLocale(LocaleUtil.currentLocale)
                  == View.LAYOUT_DIRECTION_RTL;
            outRect.right = isRtl ? (int) (gap / 2) : 0;
            outRect.left = isRtl ? 0 : (int) (gap / 2);
         }
         // Every cell gets 4 dp top and bottom: e.g. at density 2.625, 10.5 + 0.5 = 11 px, so rows
         // sit 22 px apart.
         outRect.top = (int) (4 * io.rong.imlib.DisplayMetricsHelper
               .getDisplayMetrics(ChatApplication.Companion).density + 0.5f);
         outRect.bottom = (int) (4 * io.rong.imlib.DisplayMetricsHelper
               .getDisplayMetrics(ChatApplication.Companion).density + 0.5f);
      }
   }

   public static void setupGrid(Context context,
                                RecyclerView view) {
      view.setLayoutManager(new WrapContentGirdLayoutManager(context, 2));
      // The gap is 8 dp kept as an unrounded float. Truncation happens only when GridEdgeSpacing
      // halves it.
      view.addItemDecoration(new GridEdgeSpacing((float) (8 * io.rong.imlib.DisplayMetricsHelper
            .getDisplayMetrics(ChatApplication.Companion).density)));
      view.setFocusableInTouchMode(false);
      view.setFocusable(false);

      // Zeroing every duration makes adapter updates apply without animation. Each lookup is
      // null-checked because a RecyclerView may have no animator.
      RecyclerView.ItemAnimator addAnimator = view.getItemAnimator();
      if (addAnimator != null) {
         addAnimator.setAddDuration(0);
      }
      RecyclerView.ItemAnimator changeAnimator = view.getItemAnimator();
      if (changeAnimator != null) {
         changeAnimator.setChangeDuration(0);
      }
      RecyclerView.ItemAnimator moveAnimator = view.getItemAnimator();
      if (moveAnimator != null) {
         moveAnimator.setMoveDuration(0);
      }
      RecyclerView.ItemAnimator removeAnimator = view.getItemAnimator();
      if (removeAnimator != null) {
         removeAnimator.setRemoveDuration(0);
      }
      // The cast assumes the animator is a SimpleItemAnimator, as RecyclerView's default
      // DefaultItemAnimator is. Any other type would throw ClassCastException.
      androidx.recyclerview.widget.SimpleItemAnimator changeSupportAnimator =
            (androidx.recyclerview.widget.SimpleItemAnimator) view.getItemAnimator();
      if (changeSupportAnimator != null) {
         changeSupportAnimator.setSupportsChangeAnimations(false);
      }
      // Tells RecyclerView that adapter content changes do not change its own size, so it can skip
      // relayout of itself on such changes.
      view.setHasFixedSize(true);
   }
}
