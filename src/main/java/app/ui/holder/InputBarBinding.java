/*
 * Holds the views of an input bar, an edit field, a send icon and three texts, as final fields set
 * once.
 */
package app.ui.holder;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class InputBarBinding {
    public final LinearLayout root;

    public final EditText input;

    public final ImageView sendIcon;

    public final TextView hintText;

    public final TextView leftText;

    public final TextView rightText;

    /**
     * Text views are matched by position: hintText, leftText and rightText are the fourth to sixth
     * arguments, in that order, so swapping them compiles but mislabels the views.
     */
    public InputBarBinding(LinearLayout root, EditText input, ImageView sendIcon, TextView hintText, TextView leftText, TextView rightText) {
        this.root = root;
        this.input = input;
        this.sendIcon = sendIcon;
        this.hintText = hintText;
        this.leftText = leftText;
        this.rightText = rightText;
    }
}
