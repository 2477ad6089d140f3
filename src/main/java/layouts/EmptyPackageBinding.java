package layouts;

import android.widget.LinearLayout;

/**
 * Binding of the gift popup's empty-backpack view (id n_ in layout hn): a LinearLayout that is
 * shown instead of the backpack pages while the backpack has none. emptyView is that root view
 * under the name the popup uses.
 */
public final class EmptyPackageBinding {
    public final LinearLayout root;
    public final LinearLayout emptyView;

    public EmptyPackageBinding(LinearLayout root) {
        this.root = root;
        this.emptyView = root;
    }

    public LinearLayout getRoot() {
        return root;
    }
}
