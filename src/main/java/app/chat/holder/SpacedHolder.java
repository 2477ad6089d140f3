/*
 * Row holder that keeps its view under a second name. It also supplies a decoration that puts half
 * of a given spacing above each row and half below.
 */
package app.chat.holder;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class SpacedHolder extends RecyclerView.ViewHolder {
   public final View itemView;
   /** The row view under the name the list adapters use. */
   public final View rowView;

   public SpacedHolder(@NonNull View itemView) {
      super(itemView);
      this.rowView = itemView;
      this.itemView = itemView;
   }

   public static final class HalfVerticalSpacing extends RecyclerView.ItemDecoration {
      public final float spacing;
      public HalfVerticalSpacing(float spacing) { this.spacing = spacing; }

      @Override
      public void getItemOffsets(Rect outRect, View view,
                                 RecyclerView parent, RecyclerView.State state) {
         outRect.left = 0;
         outRect.right = 0;
         // Truncation applies per side: e.g. spacing 7 px gives 3 px top and 3 px bottom, so rows
         // sit 6 px apart.
         outRect.top = (int) (spacing / 2);
         outRect.bottom = (int) (spacing / 2);
      }
   }
}
