package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Views of the splash layout (R.layout.b9): the status bar spacer, the logo and the title. */
public final class SplashBinding {
    public final LinearLayout root;
    public final View topView;
    public final ImageView logoView;
    public final TextView titleView;

    public SplashBinding(LinearLayout root, View topView, ImageView logoView, TextView titleView) {
        this.root = root;
        this.topView = topView;
        this.logoView = logoView;
        this.titleView = titleView;
    }

    public LinearLayout getRoot() {
        return root;
    }
}
