/*
 * Puts one image drawable into a chosen compound-drawable slot of a TextView, sized to the given
 * width and height.
 */
package app.util;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.util.Size;
import android.widget.TextView;

import androidx.fragment.app.llIlllI11;

public final class DrawableUtils {
    // Position: 0 start, 1 top, 2 end, 3 bottom.
    @SuppressLint({"UseCompatLoadingForDrawables"})
    public static final void applyDrawable(TextView textView, int i, int i2, Size size) {
        // A null TextView is ignored; a null Size fails when the bounds are set.
        if (textView != null) {
            // The drawable comes from llIlllI11.lllIlllll1, called with the TextView, i and the
            // key "img" exactly as written.
            Drawable drawable = llIlllI11.lllIlllll1(textView, i, "img");
            // setCompoundDrawablesRelative draws using the drawable's current bounds, so the size
            // must be applied here.
            drawable.setBounds(0, 0, size.getWidth(), size.getHeight());
            // Each branch sets all four slots and clears the other three; a position outside 0 to
            // 3 leaves the TextView unchanged.
            if (i2 == 0) {
                textView.setCompoundDrawablesRelative(drawable, null, null, null);
            } else if (i2 == 1) {
                textView.setCompoundDrawablesRelative(null, drawable, null, null);
            } else if (i2 == 2) {
                textView.setCompoundDrawablesRelative(null, null, drawable, null);
            } else if (i2 == 3) {
                textView.setCompoundDrawablesRelative(null, null, null, drawable);
            }
        }
    }
}
