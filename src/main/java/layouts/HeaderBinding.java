package layouts;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import views.ViewFinder;

import com.social.kp.pro.R;

/**
 * Binding of the list screens' included reload view (id n6): its LinearLayout root and the text
 * (id a8o) that reloads the list when tapped. The callers name the text reloadText, container
 * or actionText; all three are the same view.
 */
public final class HeaderBinding {
    public final LinearLayout root;
    /** The root again, under the name some callers use. */
    public final LinearLayout rootView;
    public final TextView reloadText;
    public final TextView container;
    public final TextView actionText;

    public HeaderBinding(LinearLayout root, TextView reloadText) {
        this.root = root;
        this.rootView = root;
        this.reloadText = reloadText;
        this.container = reloadText;
        this.actionText = reloadText;
    }

    public LinearLayout getRoot() {
        return root;
    }

    /** Binds an inflated reload view; throws naming the id when its text is missing. */
    public static HeaderBinding bind(View view) {
        TextView text = (TextView) ViewFinder.findChildViewById(view, R.id.a8o);
        if (text == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.a8o)));
        }
        return new HeaderBinding((LinearLayout) view, text);
    }
}
