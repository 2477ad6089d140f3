/*
 * Plain RecyclerView holder that keeps its root view as contentView, plus a nested decoration that
 * pads each row vertically by half of a fixed spacing.
 */
package app.chat.holder;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class SpacingViewHolder extends RecyclerView.ViewHolder {
    
    public final View contentView;
    
    public SpacingViewHolder(@NonNull final View itemView) {
        super(itemView);
        this.contentView = itemView;
    }
    
    public static final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        public final float spacing;
        
        public SpacingItemDecoration(float spacing) {
            this.spacing = spacing;
        }
    
        // Splits the spacing evenly above and below each item.
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                @NonNull RecyclerView.State state) {
            // The integer cast drops fractions: spacing 7.5 gives 3 above and 3 below, so the
            // total gap is 6 pixels.
            int halfSpace = (int) (spacing / 2);
            
            // Zeroed sides keep the decoration from shifting items horizontally.
            outRect.left = 0;
            outRect.right = 0;
            outRect.top = halfSpace;
            outRect.bottom = halfSpace;
        }
    }
    
}
