/*
 * Holds the views of a card layout as final fields, including a scroll area, a loading bar,
 * images, text labels, and avatar and check-in widgets. The constructor copies each argument into
 * its field and renames two of them: topLayer becomes overlayFrame and contentPanel becomes
 * contentFrame. It then adds four alias fields that point at views already held under other names.
 */
package app.ui.holder;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.zp.hotchat.widget.layout.ListenableScrollView;
import com.zp.hotchat.widget.task.CheckInGroupWidget;
import com.zp.hotchat.widget.user_domain.AvatarWidget;

public final class ProfileCardHolder {
    public final CardView profileCard;
    public final FrameLayout rootFrame;
    public final FrameLayout overlayFrame;
    public final ImageView bannerImage;
    public final FrameLayout contentFrame;
    public final ProgressBar loadingBar;
    public final ImageView thumbnailImage;
    public final TextView headlineText;
    public final LinearLayout tagRow;
    public final TextView descText;
    public final AvatarWidget avatarWidget;
    public final CheckInGroupWidget checkInWidget;
    public final TextView captionLabel;
    public final LinearLayout actionRow;
    public final TextView ratingText;
    public final TextView likesText;
    public final TextView sharesText;
    public final TextView commentsText;
    public final TextView viewsText;
    public final TextView dateLabel;
    public final ListenableScrollView listScroll;

    /** The names the task center's task list callback uses: the two task lists and titles. */
    public final LinearLayout dailyList;
    public final LinearLayout newUserList;
    public final TextView dailyTitle;
    public final TextView newUserTitle;

    /**
     * Twelve parameters are TextViews, and their order differs from the field order. Arguments
     * must be matched by position, because swapping two labels still compiles but binds the wrong
     * view.
     */
    public ProfileCardHolder(
            FrameLayout rootFrame,
            AvatarWidget avatarWidget,
            CheckInGroupWidget checkInWidget,
            CardView profileCard,
            FrameLayout topLayer,
            FrameLayout contentPanel,
            ProgressBar loadingBar,
            ImageView bannerImage,
            ImageView thumbnailImage,
            LinearLayout tagRow,
            LinearLayout actionRow,
            ListenableScrollView listScroll,
            TextView likesText,
            TextView likesLabel,
            TextView ratingText,
            TextView sharesText,
            TextView statsLabel,
            TextView commentsText,
            TextView viewsText,
            TextView captionLabel,
            TextView headlineText,
            TextView dateLabel,
            TextView descText,
            TextView footerLabel
    ) {
        // Nothing is checked, so a null view stays null in its own field and in any alias built
        // from it below.
        this.rootFrame = rootFrame;
        this.avatarWidget = avatarWidget;
        this.checkInWidget = checkInWidget;
        this.profileCard = profileCard;
        this.overlayFrame = topLayer;
        this.contentFrame = contentPanel;
        this.loadingBar = loadingBar;
        this.bannerImage = bannerImage;
        this.thumbnailImage = thumbnailImage;
        this.tagRow = tagRow;
        this.actionRow = actionRow;
        this.listScroll = listScroll;
        this.headlineText = headlineText;
        this.descText = descText;
        this.captionLabel = captionLabel;
        this.ratingText = ratingText;
        this.likesText = likesText;
        this.sharesText = sharesText;
        this.commentsText = commentsText;
        this.viewsText = viewsText;
        this.dateLabel = dateLabel;
        // dailyList and newUserList are tagRow and actionRow themselves, and dailyTitle and
        // newUserTitle are ratingText and sharesText. Adding children to dailyList adds them to
        // tagRow, and setting newUserTitle changes the shares label, because each pair is one
        // view.
        this.dailyList = tagRow;
        this.newUserList = actionRow;
        this.dailyTitle = ratingText;
        this.newUserTitle = sharesText;
    }
}
