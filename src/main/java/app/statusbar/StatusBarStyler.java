package app.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;

import androidx.core.content.ContextCompat;

/**
 * Styles an activity's system bars: collects the settings, then init() (also named commit() and
 * apply()) writes them to the window. A dark font (dark status-bar icons) needs API 23 and dark
 * navigation icons API 26; where the system cannot draw them, the bar colour is darkened by the
 * given alpha instead so light icons stay readable.
 */
public final class StatusBarStyler {
    private final Activity activity;
    private Integer statusBarColor;
    private boolean darkFont;
    private float darkFontAlpha;
    private boolean navigationDarkIcon;
    private float navigationAlpha;

    private StatusBarStyler(Activity activity) {
        this.activity = activity;
    }

    public static StatusBarStyler with(Activity activity) {
        return new StatusBarStyler(activity);
    }

    /** colorRes: a colour resource id. */
    public StatusBarStyler statusBarColor(int colorRes) {
        this.statusBarColor = ContextCompat.getColor(activity, colorRes);
        return this;
    }

    public StatusBarStyler statusBarDarkFont(boolean dark, float alpha) {
        this.darkFont = dark;
        this.darkFontAlpha = alpha;
        return this;
    }

    public StatusBarStyler darkFont(boolean dark, float alpha) {
        return statusBarDarkFont(dark, alpha);
    }

    public StatusBarStyler setDarkFont(boolean dark, float alpha) {
        return statusBarDarkFont(dark, alpha);
    }

    public StatusBarStyler navigationBarDarkIcon(boolean dark, float alpha) {
        this.navigationDarkIcon = dark;
        this.navigationAlpha = alpha;
        return this;
    }

    public void init() {
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        int color = statusBarColor != null ? statusBarColor : window.getStatusBarColor();
        if (darkFont && Build.VERSION.SDK_INT >= 23) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            if (Build.VERSION.SDK_INT >= 23) {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            if (darkFont) {
                color = blendBlack(color, darkFontAlpha);
            }
        }
        window.setStatusBarColor(color);
        if (Build.VERSION.SDK_INT >= 26) {
            if (navigationDarkIcon) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
        } else if (navigationDarkIcon) {
            window.setNavigationBarColor(blendBlack(window.getNavigationBarColor(), navigationAlpha));
        }
        decor.setSystemUiVisibility(flags);
    }

    public void commit() {
        init();
    }

    public void apply() {
        init();
    }

    /** Mixes black into color by alpha (0..1), keeping the colour's own alpha when it has one. */
    private static int blendBlack(int color, float alpha) {
        float keep = 1f - alpha;
        int a = Color.alpha(color);
        return Color.argb(a == 0 ? (int) (255 * alpha) : a, (int) (Color.red(color) * keep),
                (int) (Color.green(color) * keep), (int) (Color.blue(color) * keep));
    }
}
