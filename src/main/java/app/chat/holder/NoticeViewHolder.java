/*
 * Holds one notice row and sets up the vertical list that shows notices. The holder keeps nullable
 * view references and the bound SystemNotice in public fields. Its debounced click listener reads
 * the notice at click time and opens the notice's action link through DeepLinkRouter.
 * setupRecycler configures the list with a vertical layout manager and a NoticeSpacing decoration,
 * and turns off focus and item animations.
 */
package app.chat.holder;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import com.zp.hotchat.entity.SystemNotice;
import com.zp.hotchat.widget.UploadProgress;
import com.zp.hotchat.widget.layout.WrapContentLinearLayoutManager;

import java.util.Objects;

import app.popup.DebouncedClickListener;
import app.user.DeepLinkRouter;
import app.util.DensityUtils;

public final class NoticeViewHolder extends RecyclerView.ViewHolder {
   @NonNull public final View itemView;
   /** The row view under the name the list adapters use. */
   public final View root;

   @Nullable public UploadProgress progress;

   @Nullable public ImageView icon;

   @Nullable public TextView titleView;
   @Nullable public DebouncedClickListener clickListener;

   @Nullable public View actionView;
   @Nullable public ShapedImageView avatar;

   /**
    * Read when a click arrives, so the listener acts on whichever notice is stored here at that
    * moment. If it is null, a click does nothing.
    */
   @Nullable public SystemNotice notice;

   public NoticeViewHolder(@NonNull View itemView) {
      super(itemView);
      this.root = itemView;
      this.itemView = itemView;

      this.clickListener = new DebouncedClickListener() {

         @Override
         public void onSingleClick(@NonNull View v) {
            // Tapping the action view opens the notice's action link
            if (Objects.equals(v, NoticeViewHolder.this.actionView)) {
               SystemNotice notice = NoticeViewHolder.this.notice;
               if (notice != null) {
                  String actionUrl = notice.getAction();
                  // A notice without an action does nothing. Otherwise the string is parsed as a
                  // Uri and passed to the router with null as the second argument.
                  if (actionUrl != null) {
                     DeepLinkRouter router = DeepLinkRouter.provider.getInstance();
                     Uri uri = Uri.parse(actionUrl);
                     router.navigate(uri, null);
                  }
               }
            }
         }
      };
   }

   public static void setupRecycler(Context context, RecyclerView view) {
      // Orientation 1 is LinearLayoutManager.VERTICAL, and false means items are not laid out in
      // reverse.
      view.setLayoutManager(new WrapContentLinearLayoutManager(context, 1, false));
      view.addItemDecoration(new NoticeSpacing());
      view.setFocusableInTouchMode(false);
      view.setFocusable(false);

      // Zero durations make adapter updates appear at once. Each lookup is null-checked in case no
      // animator is set.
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
      // The cast would throw ClassCastException if the animator were not a SimpleItemAnimator. The
      // default DefaultItemAnimator is one.
      androidx.recyclerview.widget.SimpleItemAnimator changeSupportAnimator =
            (androidx.recyclerview.widget.SimpleItemAnimator) view.getItemAnimator();
      if (changeSupportAnimator != null) {
         changeSupportAnimator.setSupportsChangeAnimations(false);
      }
      view.setHasFixedSize(true);
   }

   public static final class NoticeSpacing extends RecyclerView.ItemDecoration {
      public final int horizontalGap;
      public final int topGap;
      public final int bottomGap;

      /**
       * Offsets are converted from dp once, when the decoration is created.
       */
      public NoticeSpacing() {
         DensityUtils.dpToPx(8F);
         horizontalGap = DensityUtils.dpToPx(0F);
         topGap = DensityUtils.dpToPx(0F);
         bottomGap = DensityUtils.dpToPx(0F);
      }

      @Override
      public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                 @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
         // Left and right each take half of horizontalGap, truncated. Top and bottom take their
         // full gaps.
         outRect.left = horizontalGap / 2;
         outRect.right = horizontalGap / 2;
         outRect.top = topGap;
         outRect.bottom = bottomGap;
      }
   }
}
