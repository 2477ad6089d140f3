package image;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.holder.SelectableTabHolder;

/**
 * Views of the backpack screen (PackageActivity, layout b6): the title bar container with the back
 * icon and title, the grid of owned items, and the empty panel (shown instead of the grid when
 * nothing is owned) whose text leads to the task center.
 */
public final class ActivityPackageBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final SelectableTabHolder panel;
    @NonNull
    public final ImageView avatar;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final TextView title;

    public ActivityPackageBinding(@NonNull LinearLayout root, @NonNull FrameLayout container,
                                  @NonNull SelectableTabHolder panel, @NonNull ImageView avatar,
                                  @NonNull RecyclerView list, @NonNull TextView title) {
        this.root = root;
        this.container = container;
        this.panel = panel;
        this.avatar = avatar;
        this.list = list;
        this.title = title;
    }
}
