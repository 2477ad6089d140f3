/*
 * Holds the views of a profile page in final fields: layout containers, rows for stats, tags,
 * medals, photos, gifts, videos, rooms and wallet, a scroll view with a top loading layout, and
 * texts for counts and personal details. The constructor takes the views roughly grouped by type,
 * in order frames, layouts, rows, images, texts and widgets, and copies each into its like-named
 * field. Callers must match that long positional order exactly. contentLayout is a second name for
 * the top loading layout.
 */
package app.ui.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.zp.hotchat.widget.layout.ListenableScrollView;
import com.zp.hotchat.widget.layout.TopLoadingMoreLinearLayout;
import com.zp.hotchat.widget.level.UserLevelWidget;
import com.zp.hotchat.widget.user_domain.AvatarWidget;
import com.zp.hotchat.widget.user_domain.GenderAgeWidget;

/**
 * 个人页面绑定
 */
public final class ProfilePageBinding {
    /**
     * The outermost FrameLayout, passed as the first argument.
     */
    @NonNull
    public final FrameLayout rootFrame;
    @NonNull
    public final ConstraintLayout headerLayout;
    /**
     * Passed as the very last constructor argument, after levelWidget.
     */
    @NonNull
    public final View dividerView;
    @NonNull
    public final ConstraintLayout infoLayout;
    @NonNull
    public final ConstraintLayout statsLayout;
    /**
     * The follow, fans and like rows are passed in that order, directly after the three
     * ConstraintLayouts.
     */
    @NonNull
    public final LinearLayout followRow;
    @NonNull
    public final LinearLayout fansRow;
    @NonNull
    public final LinearLayout likeRow;
    /**
     * backIcon is the first ImageView argument; settingsIcon, shareIcon and vipIcon follow three
     * other ImageView arguments, so positions among the seven ImageViews must be kept exactly.
     */
    @NonNull
    public final ImageView backIcon;
    @NonNull
    public final ImageView settingsIcon;
    @NonNull
    public final ImageView shareIcon;
    @NonNull
    public final ImageView vipIcon;
    /**
     * Passed second, right after rootFrame, though it sits later among the fields.
     */
    @NonNull
    public final AvatarWidget avatarWidget;
    /**
     * Passed between schoolText and signText, in the middle of the TextView run, so a caller
     * reordering text arguments must keep it in that slot.
     */
    @NonNull
    public final GenderAgeWidget genderAge;
    /**
     * Passed second to last, just before dividerView.
     */
    @NonNull
    public final UserLevelWidget levelWidget;
    /**
     * tagRow and medalRow are passed before the LinearLayout argument named contentLayout, and
     * photoRow through walletRow come after it, so the LinearLayout run does not follow field
     * order.
     */
    @NonNull
    public final LinearLayout tagRow;
    @NonNull
    public final LinearLayout medalRow;
    @NonNull
    public final LinearLayout photoRow;
    @NonNull
    public final LinearLayout giftRow;
    @NonNull
    public final LinearLayout videoRow;
    @NonNull
    public final LinearLayout roomRow;
    @NonNull
    public final LinearLayout walletRow;
    /**
     * The scrolling container of the page; this class only stores the reference.
     */
    @NonNull
    public final ListenableScrollView scrollView;
    /**
     * The top loading layout; contentLayout refers to this same object.
     */
    @NonNull
    public final TopLoadingMoreLinearLayout topLoadingMore;
    @NonNull
    public final TextView nicknameText;
    @NonNull
    public final TextView idText;
    /**
     * followCountText, fansCountText, likeCountText and visitorCountText are passed in this order,
     * after the levelText, nicknameText, idText, genderText and titleText arguments.
     */
    @NonNull
    public final TextView followCountText;
    @NonNull
    public final TextView fansCountText;
    @NonNull
    public final TextView likeCountText;
    @NonNull
    public final TextView visitorCountText;
    /**
     * ageText through schoolText are passed in field order, directly after visitorCountText.
     */
    @NonNull
    public final TextView ageText;
    @NonNull
    public final TextView cityText;
    @NonNull
    public final TextView heightText;
    @NonNull
    public final TextView jobText;
    @NonNull
    public final TextView schoolText;
    @NonNull
    public final TextView signText;
    /**
     * photoText through giftText follow signText in field order, with tagText and medalText after
     * walletText.
     */
    @NonNull
    public final TextView photoText;
    @NonNull
    public final TextView videoText;
    @NonNull
    public final TextView roomText;
    @NonNull
    public final TextView walletText;
    @NonNull
    public final TextView tagText;
    @NonNull
    public final TextView medalText;
    @NonNull
    public final TextView giftText;
    /** The refresh layout under the name the me tab uses. */
    public final TopLoadingMoreLinearLayout contentLayout;


    /**
     * There are twenty-two TextView arguments, eleven LinearLayouts and seven ImageViews. The
     * compiler checks only types, so two same-typed arguments swapped at a call site compile and
     * bind each view to the other's field.
     */
    public ProfilePageBinding(
            @NonNull FrameLayout rootFrame,
            @NonNull AvatarWidget avatarWidget,
            @NonNull ConstraintLayout headerLayout,
            @NonNull ConstraintLayout infoLayout,
            @NonNull ConstraintLayout statsLayout,
            @NonNull LinearLayout followRow,
            @NonNull LinearLayout fansRow,
            @NonNull LinearLayout likeRow,
            @NonNull FrameLayout contentFrame,
            @NonNull FrameLayout bottomFrame,
            @NonNull Guideline guideline,
            @NonNull ImageView backIcon,
            @NonNull ImageView dividerTop,
            @NonNull ImageView dividerMiddle,
            @NonNull ImageView dividerBottom,
            @NonNull ImageView settingsIcon,
            @NonNull ImageView shareIcon,
            @NonNull ImageView vipIcon,
            @NonNull LinearLayout tagRow,
            @NonNull LinearLayout medalRow,
            @NonNull LinearLayout contentLayout,
            @NonNull LinearLayout photoRow,
            @NonNull LinearLayout giftRow,
            @NonNull LinearLayout videoRow,
            @NonNull LinearLayout roomRow,
            @NonNull LinearLayout walletRow,
            @NonNull ListenableScrollView scrollView,
            @NonNull TopLoadingMoreLinearLayout topLoadingMore,
            @NonNull TextView levelText,
            @NonNull TextView nicknameText,
            @NonNull TextView idText,
            @NonNull TextView genderText,
            @NonNull TextView titleText,
            @NonNull TextView followCountText,
            @NonNull TextView fansCountText,
            @NonNull TextView likeCountText,
            @NonNull TextView visitorCountText,
            @NonNull TextView ageText,
            @NonNull TextView cityText,
            @NonNull TextView heightText,
            @NonNull TextView jobText,
            @NonNull TextView schoolText,
            @NonNull GenderAgeWidget genderAge,
            @NonNull TextView signText,
            @NonNull TextView photoText,
            @NonNull TextView videoText,
            @NonNull TextView roomText,
            @NonNull TextView walletText,
            @NonNull TextView tagText,
            @NonNull TextView medalText,
            @NonNull TextView giftText,
            @NonNull UserLevelWidget levelWidget,
            @NonNull View dividerView) {
        // Each assignment only stores a reference, so the order of these lines has no effect on
        // the result.
        this.rootFrame = rootFrame;
        this.avatarWidget = avatarWidget;
        this.headerLayout = headerLayout;
        this.infoLayout = infoLayout;
        this.statsLayout = statsLayout;
        this.followRow = followRow;
        this.fansRow = fansRow;
        this.likeRow = likeRow;
        this.backIcon = backIcon;
        this.settingsIcon = settingsIcon;
        this.shareIcon = shareIcon;
        this.vipIcon = vipIcon;
        this.tagRow = tagRow;
        this.medalRow = medalRow;
        this.photoRow = photoRow;
        this.giftRow = giftRow;
        this.videoRow = videoRow;
        this.roomRow = roomRow;
        this.walletRow = walletRow;
        this.scrollView = scrollView;
        this.topLoadingMore = topLoadingMore;
        this.nicknameText = nicknameText;
        this.idText = idText;
        this.followCountText = followCountText;
        this.fansCountText = fansCountText;
        this.likeCountText = likeCountText;
        this.visitorCountText = visitorCountText;
        this.ageText = ageText;
        this.cityText = cityText;
        this.heightText = heightText;
        this.jobText = jobText;
        this.schoolText = schoolText;
        this.genderAge = genderAge;
        this.signText = signText;
        this.photoText = photoText;
        this.videoText = videoText;
        this.roomText = roomText;
        this.walletText = walletText;
        this.tagText = tagText;
        this.medalText = medalText;
        this.giftText = giftText;
        this.levelWidget = levelWidget;
        this.dividerView = dividerView;
        // contentLayout takes topLoadingMore, not the LinearLayout parameter of the same name.
        // Inside the constructor the bare name contentLayout means that parameter, so this line
        // must keep reading topLoadingMore for the field to alias the refresh layout.
        this.contentLayout = topLoadingMore;
    }
}
