/*
 * Holds a shortcut bar's root row and its title text, both set once by the constructor.
 */
package app.ui.holder;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * 快捷操作栏绑定
 */
public final class ShortcutBarBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView titleText;

    /**
     * titleText is the third of six TextView arguments. The others share its type, so a shifted
     * argument compiles and binds the wrong text.
     */
    public ShortcutBarBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull TextView subtitleText,
            @NonNull TextView iconText,
            @NonNull TextView titleText,
            @NonNull TextView detailText,
            @NonNull TextView extraText,
            @NonNull TextView hintText) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
    }
}
