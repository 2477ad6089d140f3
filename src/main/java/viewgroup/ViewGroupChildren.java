package viewgroup;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The child views of a ViewGroup, taken at the time of the call, so callers may remove children
 * while they go through them.
 */
public final class ViewGroupChildren {
    private ViewGroupChildren() {
    }

    public static List<View> of(ViewGroup group) {
        int count = group.getChildCount();
        List<View> children = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            children.add(group.getChildAt(i));
        }
        return children;
    }
}
