/*
 * Holds the views of a post screen, all passed through one constructor, which stores each view
 * under one or more field names. The second block of fields reuses the same view objects under the
 * names the detail screen uses. A view reached through either name is therefore the same instance,
 * and a change made through one name shows through the other. Several field names do not match the
 * widget type or the argument stored in them, so the constructor body, not the name, tells which
 * view a field holds. The likeButton and badgeIcon arguments are never stored.
 */
package app.ui.holder;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import com.google.android.material.appbar.AppBarLayout;
import com.zp.hotchat.widget.dynamic.DynamicInputEdit;
import com.zp.hotchat.widget.dynamic.PeopleAvatarList;
import com.zp.hotchat.widget.user_domain.GenderAgeWidget;

public final class DynamicPostBinding {
    /**
     * bottomBar is a TextView holding the countText argument, the same view as vipBadge.
     */
    public final TextView bottomBar;

    public final LinearLayout root;

    public final DynamicInputEdit inputEdit;

    public final FrameLayout header;
    public final FrameLayout footer;

    public final GenderAgeWidget genderAge;
    public final ImageView backButton;

    public final ImageView shareButton;

    public final ImageView likeButton2;

    public final ImageView commentButton;

    public final ImageView giftButton;

    public final ImageView followButton;

    public final PeopleAvatarList avatarList;

    public final RecyclerView recycler;

    public final ShapedImageView avatarView;

    public final TextView nicknameText;

    public final TextView timeText;

    public final TextView badgeText;

    public final ImageView badgeIcon2;

    /**
     * actionBar, tagLayout, headerLayout, countText2 and userAvatar are TextViews. They are filled
     * from contentText, nameText, timeText1, timeText2 and labelText, not from the layout
     * arguments that share their names.
     */
    public final TextView actionBar;

    public final TextView tagLayout;

    public final TextView headerLayout;

    public final TextView countText2;

    public final TextView userAvatar;

    // The names the moment detail screen and its callbacks use (layout ao), joined to the
    // arguments above: each one is the view of that id in the layout.
    public final android.view.View sendButton;
    public final ImageView emojiButton;
    public final TextView nameText;
    /**
     * moreOption holds the commentButton argument, and statusIcon holds the giftButton argument.
     */
    public final ImageView moreOption;
    public final TextView likeButton;
    public final TextView vipBadge;
    public final ShapedImageView avatarImage;
    public final TextView contentText;
    public final FrameLayout mediaContainer;
    public final TextView locationText;
    public final LinearLayout locationRow;
    public final TextView commentCount;
    public final TextView commentTitle;
    public final ImageView statusIcon;
    public final RecyclerView recyclerView;
    public final DynamicInputEdit etComment;
    public final LinearLayout listContainer;



    public DynamicPostBinding(LinearLayout root, AppBarLayout likeButton, ConstraintLayout badgeIcon, DynamicInputEdit inputEdit, FrameLayout header, FrameLayout footer, GenderAgeWidget genderAge, ImageView backButton, ImageView shareButton, ImageView likeButton2, ImageView commentButton, ImageView giftButton, ImageView followButton, LinearLayout actionBar, LinearLayout tagLayout, PeopleAvatarList avatarList, RecyclerView recycler, ShapedImageView avatarView, TextView nicknameText, TextView timeText, TextView badgeText, ImageView badgeIcon2, TextView contentText, TextView nameText, TextView timeText1, TextView timeText2, TextView labelText, TextView countText) {
        this.root = root;
        this.inputEdit = inputEdit;
        this.header = header;
        this.footer = footer;
        this.genderAge = genderAge;
        this.backButton = backButton;
        this.shareButton = shareButton;
        this.likeButton2 = likeButton2;
        this.commentButton = commentButton;
        this.giftButton = giftButton;
        this.followButton = followButton;
        this.avatarList = avatarList;
        this.recycler = recycler;
        this.avatarView = avatarView;
        this.nicknameText = nicknameText;
        this.timeText = timeText;
        this.badgeText = badgeText;
        this.badgeIcon2 = badgeIcon2;
        this.actionBar = contentText;
        this.tagLayout = nameText;
        this.headerLayout = timeText1;
        this.countText2 = timeText2;
        this.userAvatar = labelText;
        this.bottomBar = countText;
        // sendButton is the badgeIcon2 ImageView held as a plain View, so callers that need
        // ImageView methods must use badgeIcon2 or cast.
        this.sendButton = badgeIcon2;
        this.emojiButton = shareButton;
        // Each text argument goes to two names: timeText1 becomes headerLayout and nameText,
        // timeText2 becomes countText2 and contentText, and labelText becomes userAvatar and
        // likeButton.
        this.nameText = timeText1;
        this.moreOption = commentButton;
        this.likeButton = labelText;
        this.vipBadge = countText;
        this.avatarImage = avatarView;
        this.contentText = timeText2;
        this.mediaContainer = footer;
        this.locationText = nameText;
        this.locationRow = tagLayout;
        this.commentCount = badgeText;
        this.commentTitle = contentText;
        this.statusIcon = giftButton;
        this.recyclerView = recycler;
        this.etComment = inputEdit;
        // listContainer gets the actionBar LinearLayout argument, while the field actionBar holds
        // the contentText TextView.
        this.listContainer = actionBar;
    }
}
