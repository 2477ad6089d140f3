/*
 * Builds a cell that stacks a 32 dp centered text label and an inflated content layout in one
 * FrameLayout, and shows only one of them at a time. create() makes the views and gives them the
 * ids the constructor then looks up, so the constructor relies on being handed that group.
 * startPulse and startFade post a runnable to an ImageView inside the cell, if one is found.
 */
package app.chat.holder;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;

import app.dispatch.ActionRunnable;

public final class TextCellHolder extends RecyclerView.ViewHolder {
   public static final int DEFAULT_TYPE;
   public boolean expanded;
   public View firstView;

   public View secondView;

   static {
      DEFAULT_TYPE = 0;
   }

   public TextCellHolder(@NonNull ViewGroup parent, boolean expandTextView) {
      // The FrameLayout itself becomes itemView, and its children are found by id right after.
      super(parent);

      this.expanded = expandTextView;

      // Either lookup returns null when the group has no view with that id. updateVisibility skips
      // null views.
      firstView = parent.findViewById(R.id.so);
      secondView = parent.findViewById(R.id.a7v);

      updateVisibility(expanded);
   }

   public static TextCellHolder create(@NonNull  ViewGroup parent, boolean expandedTextView) {
      FrameLayout group = new FrameLayout(parent.getContext());
      group.setLayoutParams(new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
      ));

      TextView t = new TextView(parent.getContext());
      t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10F);
      t.setTextColor(parent.getResources().getColor(R.color.uq));
      t.setLayoutParams(new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            (int) (32 * io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion)
                                                  .density + 0.5f)
      ));
      t.setGravity(Gravity.CENTER);
      t.setId(R.id.a7v);
      group.addView(t);

      // Inflated with parent for its layout params but not attached to it. It is added to the
      // FrameLayout after the label, so it draws above the label where they overlap.
      View content = LayoutInflater.from(parent.getContext()).inflate(R.layout.hc, parent, false);
      content.setId(R.id.so);
      group.addView(content);

      return new TextCellHolder(group, expandedTextView);
   }

   // Shows either the inflated content or the text label, never both
   public final void updateVisibility(boolean shortText) {
      expanded = shortText;

      // true hides the content and shows the label; false does the reverse.
      if (firstView != null) {
         firstView.setVisibility(shortText ? View.GONE : View.VISIBLE);
      }
      if (secondView != null) {
         secondView.setVisibility(expanded ? View.VISIBLE : View.GONE);
      }
   }
   public final void startPulse() {
      // Posting defers the runnable to the view's UI thread queue. Nothing happens if the cell has
      // no such ImageView.
      ImageView imageView = itemView.findViewById(R.id.md);
      if (imageView != null) {
         imageView.post(new ActionRunnable(imageView, 10));
      }
   }
   public final void startFade() {
      ImageView imageView = itemView.findViewById(R.id.md);
      if (imageView != null) {
         imageView.post(new app.dynamic.view.ViewTaskRunnable(imageView, 0));
      }
   }
}
