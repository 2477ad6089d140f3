/*
 * Holds the views of a profile header in final fields set once by the constructor: a root, a cover
 * view, a divider view, and name, age, city, sign, follow and fans texts.
 */
package app.ui.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * 个人主页头部绑定
 */
public final class ProfileHeaderBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final View coverView;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView ageText;
    @NonNull
    public final TextView cityText;
    @NonNull
    public final TextView signText;
    @NonNull
    public final TextView followText;
    @NonNull
    public final TextView fansText;
    @NonNull
    public final View dividerView;

    /**
     * The two plain View arguments come after all six TextViews, with coverView before
     * dividerView. Swapping them at a call site compiles without error and binds each to the
     * other's field.
     */
    public ProfileHeaderBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull TextView nameText,
            @NonNull TextView ageText,
            @NonNull TextView cityText,
            @NonNull TextView signText,
            @NonNull TextView followText,
            @NonNull TextView fansText,
            @NonNull View coverView,
            @NonNull View dividerView) {
        this.rootLayout = rootLayout;
        this.coverView = coverView;
        this.nameText = nameText;
        this.ageText = ageText;
        this.cityText = cityText;
        this.signText = signText;
        this.followText = followText;
        this.fansText = fansText;
        this.dividerView = dividerView;
    }
}
