package app.common;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Binding of a small included layout: its root LinearLayout (the empty / reload view of a list,
 * shown when the list has nothing) and the TextView inside it. kind tells which layout it was
 * made for (6: the income page's reload view).
 */
public final class IncomeViewBinding {
    public final LinearLayout emptyView;
    public final TextView text;
    public final int kind;

    public IncomeViewBinding(LinearLayout root, TextView text, int kind) {
        this.emptyView = root;
        this.text = text;
        this.kind = kind;
    }

    public LinearLayout getRoot() {
        return emptyView;
    }
}
