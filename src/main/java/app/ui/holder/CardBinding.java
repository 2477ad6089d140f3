/*
 * Keeps references to a card's frame, layout and three text views, each reachable under two field
 * names.
 */
package app.ui.holder;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class CardBinding {
    public final FrameLayout frame;

    public final ConstraintLayout layout;

    public final TextView one;

    public final TextView three;

    public final TextView two;

    /** The names the VIP item widget uses for these views. */
    public final FrameLayout root;
    public final TextView labelOne;
    public final TextView labelTwo;
    public final TextView labelThree;

    /**
     * root, labelOne, labelTwo and labelThree get the same objects as frame, one, two and three,
     * so a change through either name shows on one view; two is the fifth argument and three the
     * last.
     */
    public CardBinding(FrameLayout frame, ConstraintLayout layout, TextView image, TextView one, TextView two, TextView linear, TextView top, TextView avatar, TextView three) {
        this.frame = frame;
        this.layout = layout;
        this.one = one;
        this.two = two;
        this.three = three;
        this.root = frame;
        this.labelOne = one;
        this.labelTwo = two;
        this.labelThree = three;
    }
}
