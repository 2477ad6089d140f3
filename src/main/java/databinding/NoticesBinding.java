package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/** Views of the system notices screen (layout b_). */
public final class NoticesBinding {
    public final ConstraintLayout root;
    public final ImageView backButton;
    public final LinearLayout titleLayout;
    public final RecyclerView recyclerView;
    public final TextView titleText;

    public NoticesBinding(ConstraintLayout root, ImageView backButton, LinearLayout titleLayout, RecyclerView recyclerView, TextView titleText) {
        this.root = root;
        this.backButton = backButton;
        this.titleLayout = titleLayout;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
    }
}
