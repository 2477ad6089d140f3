package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of the account screen (layout ak), in the order AccountNewActivity.setupViews looks them
 * up: the email row (topLayout, its value nameText) and the Google row (bottomLayout, its value
 * ageText, its divider cityText), the back button (coverImage) and the title bar (llTitle,
 * titleText).
 */
public final class AccountNewBinding {
    public final LinearLayout root;
    public final ConstraintLayout topLayout;
    public final ConstraintLayout bottomLayout;
    public final ImageView coverImage;
    public final ImageView emailArrow;
    public final ImageView googleArrow;
    public final LinearLayout llTitle;
    public final TextView nameText;
    public final TextView ageText;
    public final TextView cityText;
    public final TextView emailLabel;
    public final TextView titleText;
    public final TextView googleLabel;

    public AccountNewBinding(LinearLayout root, ConstraintLayout topLayout, ConstraintLayout bottomLayout,
                             ImageView coverImage, ImageView emailArrow, ImageView googleArrow, LinearLayout llTitle,
                             TextView nameText, TextView ageText, TextView cityText, TextView emailLabel,
                             TextView titleText, TextView googleLabel) {
        this.root = root;
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.coverImage = coverImage;
        this.emailArrow = emailArrow;
        this.googleArrow = googleArrow;
        this.llTitle = llTitle;
        this.nameText = nameText;
        this.ageText = ageText;
        this.cityText = cityText;
        this.emailLabel = emailLabel;
        this.googleLabel = googleLabel;
        this.titleText = titleText;
    }
}
