package app.databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of an income row (layout dt): the row itself, its date text and its point text.
 */
public final class ItemIncomeBinding {
    public final ConstraintLayout root;

    public final TextView date;

    public final TextView point;

    public ItemIncomeBinding(ConstraintLayout root, TextView date, TextView point) {
        this.root = root;
        this.date = date;
        this.point = point;
    }
}
