/*
 * Holds a user card's root, its name, age and city texts, and two divider views, each set once by
 * the constructor in the same order as its parameters.
 */
package app.ui.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * 用户卡片绑定
 */
public final class UserCardBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView ageText;
    @NonNull
    public final TextView cityText;
    @NonNull
    public final View bottomDivider;
    @NonNull
    public final View avatarDivider;

    /**
     * bottomDivider comes before avatarDivider. Both are plain Views, so swapping them at a call
     * site compiles and binds each divider to the other's field.
     */
    public UserCardBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull TextView nameText,
            @NonNull TextView ageText,
            @NonNull TextView cityText,
            @NonNull View bottomDivider,
            @NonNull View avatarDivider) {
        this.rootLayout = rootLayout;
        this.nameText = nameText;
        this.ageText = ageText;
        this.cityText = cityText;
        this.bottomDivider = bottomDivider;
        this.avatarDivider = avatarDivider;
    }
}
