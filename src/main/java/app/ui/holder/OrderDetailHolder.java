package app.ui.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import com.zp.hotchat.widget.layout.WidthLimitScrollView;

/**
 * Holds the views of an order detail screen. All fields are final and assigned once in the
 * constructor.
 */
public final class OrderDetailHolder {
    public final LinearLayout rootLayout;
    public final FrameLayout frameContainer;

    public final ShapedImageView avatarImage;
    public final ConstraintLayout firstRow;
    public final TextView labelText;
    public final LinearLayout leftColumn;
    public final TextView priceText;
    public final TextView quantityText;
    public final LinearLayout rightColumn;
    public final ConstraintLayout secondRow;
    public final TextView discountText;
    public final ImageView arrowIcon;

    public final TextView statusText;
    public final ConstraintLayout thirdRow;
    public final TextView phoneText;
    public final ConstraintLayout fourthRow;

    public final TextView totalText;
    public final ConstraintLayout fifthRow;
    public final TextView dateText;
    /**
     * seventhRow is the seventh ConstraintLayout argument, but eighthRow is the tenth, after
     * ninthRow and tenthRow.
     */
    public final ConstraintLayout seventhRow;

    public final TextView addressText;
    public final ConstraintLayout eighthRow;

    public final TextView emailText;
    public final ConstraintLayout sixthRow;

    public final TextView noteText;
    public final TextView remarkText;

    public final WidthLimitScrollView scrollView;
    public final View dividerView;
    /** The title bar (id sg, ll_title), the second LinearLayout argument; also rightColumn. */
    public final LinearLayout llTitle;

    /**
     * The names the user-edit screen's fill step (ResultSubscriber kind 5) uses. The layout's ids
     * are shared with the older edit screen (UserEditActivity) and other screens, which tell what
     * each view is: nl back, yp avatar, kt the audio box, a3q birthday, a4u country, a61 gender,
     * a6e height, a7h nickname, a80 open id, a8t save, a9_ signature; a6g (hobbies) and a8r
     * (audit state, hidden until the state is known) sit where their names sort. The rows follow
     * the same order: audio, avatar, birthday, country, height, hobbies, nickname, open id,
     * photo wall, gender, signature.
     */
    public final ShapedImageView ivAvatar;
    public final ImageView ivBack;
    public final FrameLayout layoutAudio;
    public final TextView tvAuditStatus;
    public final TextView tvNickname;
    public final TextView tvOpenId;
    public final TextView tvGender;
    public final TextView tvHeight;
    public final TextView tvHobbies;
    public final TextView tvBirthday;
    public final TextView tvSignature;
    public final TextView tvCountry;
    public final TextView tvSave;
    public final ConstraintLayout rowAudio;
    public final ConstraintLayout rowAvatar;
    public final ConstraintLayout rowBirthday;
    public final ConstraintLayout rowCountry;
    public final ConstraintLayout rowHeight;
    public final ConstraintLayout rowHobbies;
    public final ConstraintLayout rowNickname;
    public final ConstraintLayout rowOpenId;
    public final ConstraintLayout rowBanners;
    public final ConstraintLayout rowGender;
    public final ConstraintLayout rowSignature;

    /**
     * The same texts under the names the user-edit listeners use; they follow the screen's
     * fields (its job is the signature, its signature the nickname, its heightValue the gender):
     * tvJob = tvSignature, etSignature = tvNickname, tvValue = tvGender, tvHobby = tvHobbies,
     * tvBirthTime = tvBirthday, countryText = tvCountry.
     */
    public final TextView tvJob;
    public final TextView etSignature;
    public final TextView tvValue;
    public final TextView tvHobby;
    public final TextView tvBirthTime;
    public final TextView countryText;

    /**
     * Arguments are positional and mostly share a type, so their order matters. Rows run first to
     * seventh, then ninth, tenth, eighth, eleventh. arrowIcon is the first of eight ImageViews.
     * Each text follows its caption, except that noteText and remarkText come before noteCaption
     * and remarkCaption, and addressText comes after addressHint.
     */
    public OrderDetailHolder(
            LinearLayout rootLayout,
            ConstraintLayout firstRow,
            ConstraintLayout secondRow,
            ConstraintLayout thirdRow,
            ConstraintLayout fourthRow,
            ConstraintLayout fifthRow,
            ConstraintLayout sixthRow,
            ConstraintLayout seventhRow,
            ConstraintLayout ninthRow,
            ConstraintLayout tenthRow,
            ConstraintLayout eighthRow,
            ConstraintLayout eleventhRow,
            FrameLayout frameContainer,
            ImageView arrowIcon,
            ImageView firstRowArrow,
            ImageView secondRowArrow,
            ImageView thirdRowArrow,
            ImageView fourthRowArrow,
            ImageView fifthRowArrow,
            ImageView sixthRowArrow,
            ImageView seventhRowArrow,
            LinearLayout leftColumn,
            LinearLayout rightColumn,
            ShapedImageView avatarImage,
            WidthLimitScrollView scrollView,
            TextView labelCaption,
            TextView labelText,
            TextView priceCaption,
            TextView priceText,
            TextView quantityCaption,
            TextView quantityText,
            TextView discountText,
            TextView totalCaption,
            TextView totalText,
            TextView statusCaption,
            TextView statusText,
            TextView phoneCaption,
            TextView phoneText,
            TextView dateCaption,
            TextView dateText,
            TextView addressCaption,
            TextView addressHint,
            TextView addressText,
            TextView emailText,
            TextView noteText,
            TextView remarkText,
            TextView noteCaption,
            TextView remarkCaption,
            View dividerView
    ) {
        this.rootLayout = rootLayout;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.thirdRow = thirdRow;
        this.fourthRow = fourthRow;
        this.fifthRow = fifthRow;
        this.sixthRow = sixthRow;
        this.seventhRow = seventhRow;
        this.eighthRow = eighthRow;
        this.frameContainer = frameContainer;
        this.arrowIcon = arrowIcon;
        this.leftColumn = leftColumn;
        this.rightColumn = rightColumn;
        this.avatarImage = avatarImage;
        this.scrollView = scrollView;
        this.labelText = labelText;
        this.priceText = priceText;
        this.quantityText = quantityText;
        this.discountText = discountText;
        this.totalText = totalText;
        this.statusText = statusText;
        this.phoneText = phoneText;
        this.dateText = dateText;
        this.addressText = addressText;
        this.emailText = emailText;
        this.noteText = noteText;
        this.remarkText = remarkText;
        this.dividerView = dividerView;
        this.ivAvatar = avatarImage;
        this.ivBack = arrowIcon;
        this.layoutAudio = frameContainer;
        this.tvAuditStatus = emailText;
        this.tvNickname = phoneText;
        this.tvOpenId = dateText;
        this.tvGender = discountText;
        this.tvHeight = totalText;
        this.tvHobbies = statusText;
        this.tvBirthday = labelText;
        this.tvSignature = remarkText;
        this.tvCountry = priceText;
        this.tvSave = noteText;
        this.rowAudio = firstRow;
        this.rowAvatar = secondRow;
        this.rowBirthday = thirdRow;
        this.rowCountry = fourthRow;
        this.rowHeight = fifthRow;
        this.rowHobbies = sixthRow;
        this.rowNickname = seventhRow;
        this.rowOpenId = ninthRow;
        this.rowBanners = tenthRow;
        this.rowGender = eighthRow;
        this.rowSignature = eleventhRow;
        this.llTitle = rightColumn;
        this.tvJob = remarkText;
        this.etSignature = phoneText;
        this.tvValue = discountText;
        this.tvHobby = statusText;
        this.tvBirthTime = labelText;
        this.countryText = priceText;
    }
}
