/*
 * Holds a card row built from a GenderAgeCardBinding, together with the user shown in it.
 * setupRecycler sets up the vertical list those cards live in. It installs a vertical linear
 * layout manager and a GridSpacingItemDecoration, turns off focus, and zeroes every item animation
 * duration.
 */
package app.chat.holder;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.entity.HCUserInfo;
import com.zp.hotchat.widget.layout.WrapContentLinearLayoutManager;

import app.ui.holder.GenderAgeCardBinding;

public final class RecyclerHolder extends RecyclerView.ViewHolder {
   /**
    * Public and not set by the constructor, so it stays null until assigned from outside.
    */
   public HCUserInfo userInfo;
   @NonNull public final GenderAgeCardBinding binding;

   public RecyclerHolder(@NonNull GenderAgeCardBinding binding) {
      // The binding's root view becomes the holder's itemView.
      super(binding.root);
      this.binding = binding;
   }

   public static void setupRecycler(Context context,
                                    RecyclerView view) {
      // Orientation 1 is vertical, and false keeps items in normal order.
      view.setLayoutManager(new WrapContentLinearLayoutManager(context, 1, false));
      view.addItemDecoration(new GridSpacingViewHolder.GridSpacingItemDecoration((float) (0 *
            io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density)));
      view.setFocusableInTouchMode(false);
      view.setFocusable(false);

      // Each animator lookup is null-checked. The SimpleItemAnimator cast below would throw if the
      // animator were of another type.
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
      androidx.recyclerview.widget.SimpleItemAnimator changeSupportAnimator =
            (androidx.recyclerview.widget.SimpleItemAnimator) view.getItemAnimator();
      if (changeSupportAnimator != null) {
         changeSupportAnimator.setSupportsChangeAnimations(false);
      }
      view.setHasFixedSize(true);
   }
}
