/*
 * Holds the views of a screen with a comment list, input bar, cover and animations, all passed to
 * one constructor. The constructor stores each view under a first-block name, then again under the
 * chat screen's names declared after it. Pairs such as root and rootLayout, or commentList and
 * recyclerView, therefore refer to one view. contentLayout is stored three times, as
 * contentLayout, clFollow and followTipLayout. All fields are final and assigned only here, so the
 * view a name points to never changes after construction.
 */
package app.ui.holder;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.opensource.svgaplayer.SVGAImageView;
import com.zp.hotchat.widget.chat_item.VoiceInputWidget;
import com.zp.hotchat.widget.dynamic.DynamicInputEdit;

public final class MomentDetailBinding {
    /**
     * countText is a TextView holding the contentText argument, while voiceInput holds the
     * VoiceInputWidget passed as countText.
     */
    public final TextView countText;

    public final ConstraintLayout root;

    public final ConstraintLayout contentLayout;

    public final VoiceInputWidget voiceInput;

    public final CardView cardView;

    public final DynamicInputEdit commentInput;

    public final FrameLayout coverFrame;
    public final ImageView backButton;

    public final ImageView shareButton;

    public final ImageView likeButton;

    public final ImageView commentButton;

    public final ImageView giftButton;

    public final ImageView followButton;

    public final ImageView emojiButton;

    public final ImageView moreButton;

    public final ImageFilterView coverFilter;

    public final ImageFilterView blurCover;

    public final TextView timeText;

    public final ImageView badgeIcon;

    public final LottieAnimationView animation;

    public final LinearLayout actionBar;

    public final FrameLayout bottomBar;
    public final ConstraintLayout headerLayout;



    public final LinearLayout tagLayout;



    public final RecyclerView commentList;

    public final ShapedImageView userAvatar;

    public final ShapedImageView ownerAvatar;

    public final SVGAImageView giftAnimation;

    public final TextView nameText;

    public final TextView contentText;



    /**
     * Only the timeText1 argument is left unstored. rowLayout and titleText are kept only under
     * chat names, as llQuickResponse and statusText.
     */
    public MomentDetailBinding(ConstraintLayout root, ConstraintLayout contentLayout, CardView cardView, DynamicInputEdit commentInput, FrameLayout coverFrame, ImageView backButton, ImageView shareButton, ImageView likeButton, ImageView commentButton, ImageView giftButton, ImageView followButton, ImageView emojiButton, ImageView moreButton, ImageFilterView coverFilter, ImageFilterView blurCover, TextView timeText, ImageView badgeIcon, LottieAnimationView animation, LinearLayout actionBar, FrameLayout bottomBar, ConstraintLayout headerLayout, LinearLayout tagLayout, LinearLayout rowLayout, RecyclerView commentList, ShapedImageView userAvatar, ShapedImageView ownerAvatar, SVGAImageView giftAnimation, TextView titleText, TextView nameText, TextView timeText1, TextView contentText, TextView nameText1, TextView timeText2, VoiceInputWidget countText) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.cardView = cardView;
        this.commentInput = commentInput;
        this.coverFrame = coverFrame;
        this.backButton = backButton;
        this.shareButton = shareButton;
        this.likeButton = likeButton;
        this.commentButton = commentButton;
        this.giftButton = giftButton;
        this.followButton = followButton;
        this.emojiButton = emojiButton;
        this.moreButton = moreButton;
        this.coverFilter = coverFilter;
        this.blurCover = blurCover;
        this.timeText = timeText;
        this.badgeIcon = badgeIcon;
        this.animation = animation;
        this.actionBar = actionBar;
        this.bottomBar = bottomBar;
        this.headerLayout = headerLayout;
        this.tagLayout = tagLayout;
        this.commentList = commentList;
        this.userAvatar = userAvatar;
        this.ownerAvatar = ownerAvatar;
        this.giftAnimation = giftAnimation;
        // The argument names shift here: the nameText field takes nameText1 and contentText takes
        // timeText2, while the nameText argument goes only to tvFollowTip.
        this.nameText = nameText1;
        this.contentText = timeText2;
        this.countText = contentText;
        this.voiceInput = countText;
        // The chat screen's names for the same views (ChatActivity inflates this binding).
        this.clFollow = contentLayout;
        this.cvWarning = cardView;
        // cameraLayout is the coverFilter ImageFilterView and noticeBackground is the blurCover
        // one, so both are filter image views rather than layouts.
        this.cameraLayout = coverFilter;
        this.flDisconnect = coverFrame;
        this.cameraButton = shareButton;
        this.followCloseButton = likeButton;
        this.galleryButton = commentButton;
        // sendButton is the moreButton view. Likewise, cameraButton, followCloseButton and
        // galleryButton are the shareButton, likeButton and commentButton views.
        this.sendButton = moreButton;
        this.videoCallButton = badgeIcon;
        this.videoCallAnimation = animation;
        this.followLayout = bottomBar;
        this.llInput = headerLayout;
        this.llMediaPotion = tagLayout;
        this.llQuickResponse = rowLayout;
        this.svgaPlayer = giftAnimation;
        this.statusText = titleText;
        this.tvFollowTip = nameText;
        this.followTipLayout = contentLayout;
        this.noticeLayout = actionBar;
        this.noticeBackground = blurCover;
        this.rootLayout = root;
        this.recyclerView = commentList;
        // loadingView is the timeText TextView, so text set through one name is what the other
        // shows.
        this.loadingView = timeText;
    }

    /**
     * Every chat-screen name below is assigned in the constructor above. Java allows these
     * declarations to follow it, since a final field need only be assigned once before the
     * constructor ends.
     */
    public final ConstraintLayout clFollow;
    public final CardView cvWarning;
    public final ImageFilterView cameraLayout;
    public final FrameLayout flDisconnect;
    public final ImageView cameraButton;
    public final ImageView followCloseButton;
    public final ImageView galleryButton;
    public final ImageView sendButton;
    public final ImageView videoCallButton;
    public final LottieAnimationView videoCallAnimation;
    public final FrameLayout followLayout;
    public final ConstraintLayout llInput;
    public final LinearLayout llMediaPotion;
    public final LinearLayout llQuickResponse;
    public final SVGAImageView svgaPlayer;
    public final TextView statusText;
    public final TextView tvFollowTip;
    public final ConstraintLayout followTipLayout;
    public final LinearLayout noticeLayout;
    public final ImageFilterView noticeBackground;
    public final ConstraintLayout rootLayout;
    public final RecyclerView recyclerView;
    public final TextView loadingView;
}
