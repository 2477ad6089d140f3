package util;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zp.hotchat.widget.lkSwitchBar.LKSwitchBar;

/**
 * Fills an LKSwitchBar with one centred title per tab. The bar colours and scales the TextViews
 * itself as the selection moves. Two forms are used: item paddings (null = the bar's default
 * of 8dp sides and 4dp top and bottom), or a fixed item width and height.
 * Kotlin callers use the static setup, Java callers the Companion (or INSTANCE) methods.
 */
public final class SwitchBarHelper {
    public static final SwitchBarHelper Companion = new SwitchBarHelper();
    public static final SwitchBarHelper INSTANCE = Companion;

    private SwitchBarHelper() {
    }

    private static TextView newTitle(LKSwitchBar bar, String title, Float textSize) {
        TextView text = new TextView(bar.getContext());
        text.setText(title);
        text.setGravity(Gravity.CENTER);
        text.setMaxLines(1);
        if (textSize != null) {
            text.setTextSize(textSize);
        }
        return text;
    }

    /** Replaces the bar's items with the titles, each with the given paddings. */
    public static void setup(LKSwitchBar bar, String[] titles, Float textSize, Integer paddingLeft,
                             Integer paddingRight, Integer paddingTop, Integer paddingBottom) {
        bar.removeAllItems();
        for (int i = 0; i < titles.length; i++) {
            bar.addItem(newTitle(bar, titles[i], textSize), i, paddingLeft, paddingRight, paddingTop, paddingBottom);
        }
    }

    public void configure(LKSwitchBar bar, String[] titles, Float textSize, Integer paddingLeft,
                          Integer paddingRight, Integer paddingTop, Integer paddingBottom) {
        setup(bar, titles, textSize, paddingLeft, paddingRight, paddingTop, paddingBottom);
    }

    /** Replaces the bar's items with the titles, each itemWidth x itemHeight (-2 = wrap). */
    public void setupTabs(LKSwitchBar bar, String[] titles, float textSize, int itemWidth, int itemHeight) {
        bar.removeAllItems();
        for (int i = 0; i < titles.length; i++) {
            TextView text = newTitle(bar, titles[i], textSize);
            text.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, itemHeight));
            bar.addItem(text, i, 0, 0, null, null);
        }
    }

    public void addTabs(LKSwitchBar bar, String[] titles, float textSize, int itemWidth, int itemHeight) {
        setupTabs(bar, titles, textSize, itemWidth, itemHeight);
    }
}
