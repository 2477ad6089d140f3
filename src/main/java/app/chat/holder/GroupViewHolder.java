/*
 * Row holder that exposes its view as a ViewGroup under two names. It also supplies a decoration
 * that splits a vertical spacing above and below each row.
 */
package app.chat.holder;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class GroupViewHolder extends BaseViewHolder {
   /**
    * A row view that is not a ViewGroup leaves both fields null.
    */
   public GroupViewHolder(@NonNull View itemView) { super(itemView); this.viewGroup = itemView instanceof ViewGroup ? (ViewGroup) itemView : null; this.rowGroup = this.viewGroup; }

    public final ViewGroup viewGroup;
    // the name NoticesAdapter reads
    public final ViewGroup rowGroup;

    public GroupViewHolder(ViewGroup viewGroup) {
        super(viewGroup);
        this.viewGroup = viewGroup;
        this.rowGroup = viewGroup;
    }

   public static final class HalfVerticalSpacing extends RecyclerView.ItemDecoration {
      public final float spacing;
      public HalfVerticalSpacing(float spacing) { this.spacing = spacing; }

      @Override
      public void getItemOffsets(Rect outRect, View view,
                                 RecyclerView parent, RecyclerView.State state) {
         outRect.left = 0;
         outRect.right = 0;
         // Half the spacing goes on each side, so adjacent rows are one spacing apart. E.g. 5 px
         // gives (int) 2.5 = 2 per side, 4 px in total.
         outRect.top = (int) (spacing / 2);
         outRect.bottom = (int) (spacing / 2);
      }
   }
}
