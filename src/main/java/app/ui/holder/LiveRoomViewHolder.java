/*
 * Gathers the views of a live-room screen into one read-only object, so code can reach each view
 * by a field name instead of looking it up again. These views include the video player and its
 * container, the cover and avatar cards, the labels, the animation and gift views, the message
 * list and the bottom icon bar. The constructor stores each argument unchanged.
 */
package app.ui.holder;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.opensource.svgaplayer.SVGAImageView;
import com.zp.hotchat.widget.facetime.GiftCourt;
import com.zp.hotchat.widget.player.EmptyControlPlayer;

public final class LiveRoomViewHolder {
    public final ConstraintLayout rootLayout;
    public final LottieAnimationView lottieAnimation;
    public final CardView coverCard;
    public final ImageView coverImage;
    public final CardView avatarCard;
    public final ShapedImageView avatarImage;
    public final TextView nameText;
    public final TextView idText;
    public final TextView onlineText;
    public final TextView followText;
    public final TextView countText;
    public final ImageView followIcon;
    public final ConstraintLayout controlsLayout;
    public final ImageView closeButton;
    public final TextView timeText;
    /**
     * A ConstraintLayout Group applies visibility and elevation to every view it references, so
     * changing badgeGroup shows or hides several views together.
     */
    public final Group badgeGroup;
    public final FrameLayout playerContainer;
    public final EmptyControlPlayer videoPlayer;
    public final ImageView backIcon;
    public final TextView titleText;
    public final ImageView moreIcon;
    public final FrameLayout giftContainer;
    public final SVGAImageView svgaImage;
    public final GiftCourt giftCourt;
    public final RecyclerView messageList;
    public final ImageView flowerIcon;
    public final LinearLayout bottomBar;
    public final ImageView giftIcon;
    public final ImageView shareIcon;
    public final ImageView micIcon;

    /**
     * The parameter order differs from the field order and mixes types. Nine arguments are
     * ImageViews and seven are TextViews, so swapping two arguments of the same type still
     * compiles but binds the wrong view. Arguments must be matched by position.
     */
    public LiveRoomViewHolder(
            ConstraintLayout rootLayout,
            EmptyControlPlayer videoPlayer,
            ConstraintLayout controlsLayout,
            FrameLayout playerContainer,
            CardView coverCard,
            FrameLayout giftContainer,
            CardView avatarCard,
            GiftCourt giftCourt,
            Group badgeGroup,
            ImageView coverImage,
            LottieAnimationView lottieAnimation,
            ImageView followIcon,
            ImageView closeButton,
            ImageView backIcon,
            ImageView moreIcon,
            ImageView flowerIcon,
            ImageView giftIcon,
            ImageView shareIcon,
            ImageView micIcon,
            LinearLayout bottomBar,
            RecyclerView messageList,
            ShapedImageView avatarImage,
            SVGAImageView svgaImage,
            TextView nameText,
            TextView idText,
            TextView onlineText,
            TextView followText,
            TextView countText,
            TextView timeText,
            TextView titleText
    ) {
        // No argument is checked. A view passed as null is stored as null and fails only when a
        // caller dereferences it.
        this.rootLayout = rootLayout;
        this.lottieAnimation = lottieAnimation;
        this.coverCard = coverCard;
        this.coverImage = coverImage;
        this.avatarCard = avatarCard;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.idText = idText;
        this.onlineText = onlineText;
        this.followText = followText;
        this.countText = countText;
        this.followIcon = followIcon;
        this.controlsLayout = controlsLayout;
        this.closeButton = closeButton;
        this.timeText = timeText;
        this.badgeGroup = badgeGroup;
        this.playerContainer = playerContainer;
        this.videoPlayer = videoPlayer;
        this.backIcon = backIcon;
        this.titleText = titleText;
        this.moreIcon = moreIcon;
        this.giftContainer = giftContainer;
        this.svgaImage = svgaImage;
        this.giftCourt = giftCourt;
        this.messageList = messageList;
        this.flowerIcon = flowerIcon;
        this.bottomBar = bottomBar;
        this.giftIcon = giftIcon;
        this.shareIcon = shareIcon;
        // Each field is final and assigned once here, so a holder cannot be pointed at other
        // views; another layout instance needs a new holder.
        this.micIcon = micIcon;
    }
}
