/*
 * Wraps a compact layout's root ConstraintLayout, exposed under two field names.
 */
package app.ui.holder;

import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class CompactBinding {
    public final ConstraintLayout rootView;
    /** The root under the name the follow popup uses. */
    public final ConstraintLayout root;

    /**
     * rootView and root come from the same argument, so both name one ConstraintLayout.
     */
    public CompactBinding(ConstraintLayout rootView2, ConstraintLayout barrier, ImageFilterView group, ImageFilterView label, TextView container, TextView icon2) {
        this.rootView = rootView2;
        this.root = rootView2;
    }
}
