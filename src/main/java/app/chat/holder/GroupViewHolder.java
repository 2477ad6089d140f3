package app.chat.holder;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class GroupViewHolder extends BaseViewHolder {
   public GroupViewHolder(@NonNull View itemView) { super(itemView); }

   /**
    * Each item gets half the spacing above and half below, so two neighbouring items end up the
    * full spacing apart.
    */
   public static final class HalfVerticalSpacing extends RecyclerView.ItemDecoration {
      public final float spacing;
      public HalfVerticalSpacing(float spacing) { this.spacing = spacing; }

      @Override
      public void getItemOffsets(Rect outRect, View view,
                                 RecyclerView parent, RecyclerView.State state) {
         outRect.left = 0;
         outRect.right = 0;
         outRect.top = (int) (spacing / 2);
         outRect.bottom = (int) (spacing / 2);
      }
   }
}
