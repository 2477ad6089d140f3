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
}
