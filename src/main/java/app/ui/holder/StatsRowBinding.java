/*
 * Holds a stats row: root, icon, an animated number view, and label and unit texts.
 */
package app.ui.holder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zp.hotchat.widget.NumberAnimTextView;

public final class StatsRowBinding {
    public final LinearLayout root;

    public final ImageView icon;

    /**
     * Typed as NumberAnimTextView rather than TextView, so callers reach that widget's own methods
     * without a cast.
     */
    public final NumberAnimTextView counter;

    public final TextView label;

    public final TextView unit;

    public StatsRowBinding(LinearLayout root, ImageView icon, NumberAnimTextView counter, TextView label, TextView unit) {
        this.root = root;
        this.icon = icon;
        this.counter = counter;
        this.label = label;
        this.unit = unit;
    }
}
