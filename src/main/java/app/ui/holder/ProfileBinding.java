/*
 * Two constructors fill the same six fields from two layouts. One layout is built on a
 * NestedScrollView with a NoScrollViewPager, the other on a FrameLayout with a SelectableTabHolder
 * and a RecyclerView. container, panel, avatar and list are typed Object to take either kind, so
 * callers cast according to which constructor was used.
 */
package app.ui.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.zp.hotchat.widget.layout.NoScrollViewPager;

public final class ProfileBinding {
    public final Object container;
    public final TextView title;
    public final Object panel;
    public final Object avatar;
    public final Object list;
    public final LinearLayout root;

    /**
     * In this layout, panel is a TextView and avatar is a plain View.
     */
    public ProfileBinding(NestedScrollView container, TextView title, TextView panel, View avatar, NoScrollViewPager list, LinearLayout root) {
        this.container = container;
        this.title = title;
        this.panel = panel;
        this.avatar = avatar;
        this.list = list;
        this.root = root;
    }

    public ProfileBinding(LinearLayout root, FrameLayout container, SelectableTabHolder panel, ImageView avatar, RecyclerView list, TextView title) {
        this.root = root;
        this.container = container;
        this.title = title;
        this.panel = panel;
        this.avatar = avatar;
        this.list = list;
    }
}
