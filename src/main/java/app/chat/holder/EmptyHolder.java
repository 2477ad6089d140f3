/*
 * Row holder that adds nothing to BaseViewHolder beyond passing the view.
 */
package app.chat.holder;

import android.view.View;

public final class EmptyHolder extends BaseViewHolder {
   public EmptyHolder(@androidx.annotation.NonNull View itemView) { super(itemView); }
}
