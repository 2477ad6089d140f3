/*
 * Wraps a list row view in a holder built on BaseViewHolder and supplies a nested RecyclerView
 * decoration that gives every item equal top and bottom insets from one spacing value, with no
 * horizontal inset.
 */
package app.chat.holder;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class GridSpacingViewHolder extends BaseViewHolder {
    
    public GridSpacingViewHolder(@NonNull final View itemView) {
        super(itemView);
    }
    
    public static final class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Total vertical gap in pixels between two neighbouring items, since each item adds half.
         */
        public final float spacing;
        
        public GridSpacingItemDecoration(float spacing) {
            this.spacing = spacing;
        }
        
        // Splits the spacing evenly above and below each item.
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                @NonNull RecyclerView.State state) {
            // Casting truncates, so spacing 9 gives 4 above and 4 below, and the odd pixel is
            // lost.
            int moreHalfSpace = (int) (spacing / 2);
            
            outRect.left = 0;
            outRect.right = 0;
            outRect.top = moreHalfSpace;
            outRect.bottom = moreHalfSpace;
        }
    }
}
