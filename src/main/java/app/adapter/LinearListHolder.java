/*
 * Holds one row built from an ItemIncomeBinding and offers a static setup that configures a
 * RecyclerView as a plain vertical list. The holder keeps the binding so a binder can reach the
 * row's views. setupRecyclerView sets layout, spacing, focus, animation and sizing on the list
 * before use.
 */
package app.adapter;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.widget.layout.WrapContentLinearLayoutManager;

import app.chat.holder.GridSpacingViewHolder;
import app.databinding.ItemIncomeBinding;

public final class LinearListHolder extends RecyclerView.ViewHolder {
    /**
     * The root is cast to ConstraintLayout for the super call, so the binding's root must be one.
     */
    public final ItemIncomeBinding binding;

    public LinearListHolder(ItemIncomeBinding itemIncomeBinding) {
        super((ConstraintLayout) itemIncomeBinding.root);
        this.binding = itemIncomeBinding;
    }

    // vertical list without item animations
    public static final void setupRecyclerView(Context context, RecyclerView recyclerView) {
        // Orientation 1 is vertical; false means the list is not reversed.
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context, 1, false));
        // The spacing is density times 0.0, which is 0 px at every density.
        recyclerView.addItemDecoration(new GridSpacingViewHolder.GridSpacingItemDecoration(io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density
                * 0.0F));
        // Turning off focus keeps the list itself from taking focus.
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setFocusable(false);
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator != null) {
            itemAnimator.setAddDuration(0L);
        }
        RecyclerView.ItemAnimator itemAnimator2 = recyclerView.getItemAnimator();
        if (itemAnimator2 != null) {
            itemAnimator2.setChangeDuration(0L);
        }
        RecyclerView.ItemAnimator itemAnimator3 = recyclerView.getItemAnimator();
        if (itemAnimator3 != null) {
            itemAnimator3.setMoveDuration(0L);
        }
        RecyclerView.ItemAnimator itemAnimator4 = recyclerView.getItemAnimator();
        if (itemAnimator4 != null) {
            itemAnimator4.setRemoveDuration(0L);
        }
        // The cast throws ClassCastException if the list's animator is not a SimpleItemAnimator.
        // Turning off change animations stops the crossfade when an item is notified as changed.
        androidx.recyclerview.widget.SimpleItemAnimator changeAnimator = (androidx.recyclerview.widget.SimpleItemAnimator) recyclerView.getItemAnimator();
        if (changeAnimator != null) {
            changeAnimator.setSupportsChangeAnimations(false);
        }
        // Declares that adapter changes do not change the list's own size, letting RecyclerView
        // skip a full relayout on them.
        recyclerView.setHasFixedSize(true);
    }
}
