package androidx.fragment.app;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

/** App helper filed under this package by the shrinker: a drawable resource of a view's resources. */
public final class llIlllI11 {

    /** The drawable resId from the view's resources; name is the null-check text of the caller. */
    @SuppressWarnings("deprecation")
    public static Drawable lllIlllll1(TextView view, int resId, String name) {
        Drawable drawable = view.getResources().getDrawable(resId);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(drawable, name);
        return drawable;
    }

    private llIlllI11() {
    }

    /** Ends a toString built with a StringBuilder: the last value and the closing character. */
    public static String lllIlllll1I(StringBuilder builder, Object value, char close) {
        builder.append(value);
        builder.append(close);
        return builder.toString();
    }

    private static final String[] CAMERA_STATES = {"INITIALIZED", "PENDING_OPEN", "OPENING", "OPENED",
            "CLOSING", "REOPENING", "RELEASING", "RELEASED"};

    /** The name of a camera state (ViewStateHolders.state, 1 to 8) for the log. */
    public static String lllIllllII1(int state) {
        return state >= 1 && state <= CAMERA_STATES.length ? CAMERA_STATES[state - 1] : String.valueOf(state);
    }
}
