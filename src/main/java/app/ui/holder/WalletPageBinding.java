/*
 * Holds the many views of one page: a root, avatar, payment selector, title frame, images, rows,
 * layouts, a scroll view and many texts. The constructor first stores them under positional names
 * such as textOne, then sets a second set of fields to the same objects under the names the page's
 * code reads. Nothing is copied, so both names of a pair refer to one view, and a change made
 * through either is seen through the other.
 */
package app.ui.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zp.hotchat.widget.layout.ListenableScrollView;
import com.zp.hotchat.widget.user_domain.AvatarWidget;
import com.zp.hotchat.widget.wallet.PaymentSelectionLayout;

public final class WalletPageBinding {
    public final ConstraintLayout root;

    public final AvatarWidget avatar;

    public final View topDivider;

    public final PaymentSelectionLayout paymentSelector;

    public final FrameLayout balanceFrame;

    public final ImageView balanceIcon;

    public final View rowOne;

    public final View rowTwo;

    public final View rowThree;

    public final View rowFour;

    public final View rowFive;

    public final ImageView imageOne;

    public final ImageView imageTwo;

    public final LinearLayout linearOne;

    public final LinearLayout linearTwo;

    public final ListenableScrollView scrollView;

    public final TextView textOne;

    public final TextView textTwo;

    public final TextView textThree;

    public final TextView textFour;

    public final TextView textFive;

    public final TextView textSix;

    public final TextView textSeven;

    public final TextView textEight;

    public final TextView textNine;

    public final TextView textTen;

    public final TextView textEleven;

    /*
     * The names VipCenterPage reads (views of layout ic, in id order: cg avatar, gb buy button,
     * ko title bar, nq/nw/qh the close button, VIP badge and buy-plus mark, rc/s8 the extra-coin
     * row and the payment-method row, a3s.. the texts).
     */
    public final AvatarWidget awAvatar;

    public final View buyButton;

    public final FrameLayout flTitle;

    /** The title bar (ko) as the page's scroll handler names it. */
    public final FrameLayout titleBar;

    public final ImageView buyPlus, ivClose, ivVipBadge;

    public final LinearLayout llExtraCoin, llPaymentSelection;

    public final TextView paymentContent, tvExtraCoin, tvNickname, tvOriginalPrice, tvPrice, tvPrivacy,
            tvSubsHint, tvTerms, tvVipState;

    /** The payment-method and subscription-hint views as PaymentSelectClickListener names them. */
    public final PaymentSelectionLayout vipSelection;

    public final TextView tvTips;

    /**
     * With forty-seven parameters and long runs of TextViews, order is the only guard: inserting
     * or dropping one text argument compiles but shifts every later field onto its neighbour's
     * view and breaks the aliases set from it.
     */
    public WalletPageBinding(ConstraintLayout root, AvatarWidget avatar, View divider, PaymentSelectionLayout paymentSelector, FrameLayout balanceFrame, ImageView balanceIcon, ImageView balanceCaption, ImageView balanceContent, View rowOne, View rowTwo, View rowThree, View rowFour, View rowFive, ImageView balanceHeader, ImageView imageOne, ImageView imageTwo, LinearLayout linearOne, LinearLayout linearTwo, LinearLayout scrollContent, LinearLayout overlay, ListenableScrollView scrollView, TextView textOne, TextView textTwo, TextView textThree, TextView textFour, TextView rowOneValue, TextView textFive, TextView rowTwoValue, TextView textSix, TextView textSeven, TextView textEight, TextView rowThreeValue, TextView textNine, TextView textTen, TextView chainOne, TextView chainTwo, TextView textEleven, TextView chainThree, TextView selectedValue, TextView selectedButton, TextView actionTitle, TextView actionSubtitle, TextView actionButton, TextView holdButton, TextView transferButton, TextView elementTwo, TextView elementThree) {
        this.root = root;
        this.avatar = avatar;
        this.topDivider = divider;
        this.paymentSelector = paymentSelector;
        this.balanceFrame = balanceFrame;
        this.balanceIcon = balanceIcon;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.rowThree = rowThree;
        this.rowFour = rowFour;
        this.rowFive = rowFive;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.linearOne = linearOne;
        this.linearTwo = linearTwo;
        this.scrollView = scrollView;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textFive = textFive;
        this.textSix = textSix;
        this.textSeven = textSeven;
        this.textEight = textEight;
        this.textNine = textNine;
        this.textTen = textTen;
        this.textEleven = textEleven;
        this.awAvatar = avatar;
        // buyButton is a plain View taken from the divider argument, the same object as
        // topDivider.
        this.buyButton = divider;
        this.flTitle = balanceFrame;
        // flTitle and titleBar both take the balanceFrame argument, so balanceFrame and both title
        // names refer to one FrameLayout.
        this.titleBar = balanceFrame;
        this.buyPlus = imageTwo;
        // ivClose and ivVipBadge take the seventh and eighth arguments, which have no positional
        // field, so these are the only names that reach them.
        this.ivClose = balanceCaption;
        this.ivVipBadge = balanceContent;
        this.llExtraCoin = linearOne;
        this.llPaymentSelection = linearTwo;
        // The aliases from paymentContent to tvVipState follow textOne to textSeven in order, with
        // the two row values slotted in; for example tvNickname is textThree and tvTerms is
        // textSix.
        this.paymentContent = textOne;
        this.tvExtraCoin = textTwo;
        this.tvNickname = textThree;
        this.tvOriginalPrice = textFour;
        // tvPrice and tvSubsHint take rowOneValue and rowTwoValue, which sit between textFour and
        // textFive and between textFive and textSix; the numbered text fields skip them.
        this.tvPrice = rowOneValue;
        this.tvPrivacy = textFive;
        this.tvSubsHint = rowTwoValue;
        this.tvTerms = textSix;
        this.tvVipState = textSeven;
        // vipSelection and paymentSelector are one PaymentSelectionLayout.
        this.vipSelection = paymentSelector;
        // tvTips is the same TextView as tvSubsHint, so text set through one replaces what the
        // other shows.
        this.tvTips = rowTwoValue;
    }
}
