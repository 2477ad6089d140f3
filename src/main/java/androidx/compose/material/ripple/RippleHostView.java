package androidx.compose.material.ripple;

import android.content.Context;
import android.view.View;

/**
 * The view a ripple is drawn in (a copy of a Compose material internal filed under its package;
 * Compose is not on the class path and nothing in the app creates one). llllIllllll1 is the
 * posted step app.callbacks.ActionRunnable kind 3 runs: the ripple's pressed state is released.
 */
public class RippleHostView extends View {

    public RippleHostView(Context context) {
        super(context);
    }

    public static void llllIllllll1(RippleHostView view) {
        view.setPressed(false);
    }
}
