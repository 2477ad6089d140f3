/*
 * Holds a user level row: frame, avatar widget, name, level and count texts, and a level badge
 * widget.
 */
package app.ui.holder;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.zp.hotchat.widget.level.UserLevelWidget;
import com.zp.hotchat.widget.user_domain.AvatarWidget;

public final class UserLevelBinding {
    public final FrameLayout frame;

    public final AvatarWidget avatar;

    public final TextView nameText;

    public final TextView levelText;

    public final TextView countText;

    public final UserLevelWidget levelBadge;

    /**
     * TextViews bind by position: nameText and levelText are the third and fourth arguments,
     * countText the sixth; the badge is typed UserLevelWidget and comes last.
     */
    public UserLevelBinding(FrameLayout frame, AvatarWidget avatar, TextView nameText, TextView levelText, TextView valueText, TextView countText, TextView currentText, UserLevelWidget levelBadge) {
        this.frame = frame;
        this.avatar = avatar;
        this.nameText = nameText;
        this.levelText = levelText;
        this.countText = countText;
        this.levelBadge = levelBadge;
    }
}
