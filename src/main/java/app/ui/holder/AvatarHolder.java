/*
 * Wraps an avatar ImageView in a public final field that the constructor sets once, so callers
 * read it directly.
 */
package app.ui.holder;

import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 包装界面对象
 */
@SuppressWarnings("unused")
public final class AvatarHolder {

    /**
     * 头像界面
     */
    public final ImageView avatarImage;

    public AvatarHolder(LinearLayout wrapperLayout,
            ImageView avatarImage) {
        this.avatarImage = avatarImage;
    }
}
