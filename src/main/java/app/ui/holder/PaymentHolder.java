package app.ui.holder;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zp.hotchat.widget.layout.ListenableScrollView;
import com.zp.hotchat.widget.wallet.PaymentSelectionLayout;

/**
 * 包装界面对象
 */
public final class PaymentHolder {

    /**
     * 最外层根局部
     */
    public final ConstraintLayout rootLayout;
    /**
     * The payment selection layout is second in the argument list, right after the root.
     */
    public final PaymentSelectionLayout paymentLayout;

    /**
     * 选择的控件
     */
    public final FrameLayout selectedFrame;
    /**
     * 对勾图片
     */
    public final ImageView checkImage;
    /**
     * logoImage is the last of five ImageView arguments, and checkImage is the first.
     */
    public final ImageView logoImage;
    public final LinearLayout optionsContainer;

    /**
     * 滚动界面
     */
    public final ListenableScrollView scrollView;
    /**
     * Title 文本
     */
    public final TextView titleText;
    /**
     * 金额文本
     */
    public final TextView amountText;
    public final TextView cardText;
    public final TextView bankText;
    public final TextView phoneText;
    public final TextView emailText;
    public final TextView noteText;
    /**
     * submitText and cancelText are apart in the signature, with statusText between them, so both
     * are easy to misplace.
     */
    public final TextView submitText;
    public final TextView cancelText;
    public final TextView feeText;
    public final TextView totalText;

    /*
     * The names AccountCenterPage reads (views of layout hh in id order; ids it shares with the
     * VIP center's layout ic keep the same part: ko title bar, nq back/close button, s8 payment
     * methods, a3t coin amount, a63 price, a85 plus-subscription badge).
     */
    public final ConstraintLayout root;
    public final FrameLayout flTitle;
    /** The title bar (ko) as the page's scroll handler names it. */
    public final FrameLayout topBar;
    public final LinearLayout llPaymentSelection;
    public final ImageView backButton;
    public final TextView billType0Button, billType1Button, statsButton, taskCenterButton;
    public final TextView coinAmountText, originalPriceText, priceText, plusSubsBadge;
    /** The terms and privacy links (id a8w, as on the VIP page); ActionRunnable3 kind 23 fills it. */
    public final TextView tvPrivacyPolicy;

    /**
     * Twenty-six arguments, sixteen of them TextViews matched purely by position. feeText and
     * totalText come right after amountText here but are declared last among the fields, so follow
     * this signature rather than the field list.
     */
    public PaymentHolder(ConstraintLayout rootLayout, PaymentSelectionLayout paymentLayout,
            FrameLayout selectedFrame, ImageView checkImage, ImageView cardImage,
            ImageView iconImage, ImageView cancelImage, ImageView logoImage,
            LinearLayout optionsContainer, ListenableScrollView scrollView, TextView titleText,
            TextView amountText, TextView feeText, TextView totalText, TextView cardText,
            TextView bankText, TextView phoneText, TextView dateText, TextView emailText,
            TextView locationText, TextView labelText, TextView noteText, TextView submitText,
            TextView statusText, TextView cancelText, TextView hintText) {
        this.rootLayout = rootLayout;
        this.paymentLayout = paymentLayout;
        this.selectedFrame = selectedFrame;
        this.checkImage = checkImage;
        this.logoImage = logoImage;
        this.optionsContainer = optionsContainer;
        this.scrollView = scrollView;
        this.titleText = titleText;
        this.amountText = amountText;
        this.feeText = feeText;
        this.totalText = totalText;
        this.cardText = cardText;
        this.bankText = bankText;
        this.phoneText = phoneText;
        this.emailText = emailText;
        this.noteText = noteText;
        this.submitText = submitText;
        this.cancelText = cancelText;
        this.root = rootLayout;
        this.flTitle = selectedFrame;
        this.topBar = selectedFrame;
        this.llPaymentSelection = optionsContainer;
        this.backButton = cardImage;
        this.billType0Button = titleText;
        this.billType1Button = amountText;
        this.statsButton = feeText;
        this.taskCenterButton = totalText;
        this.coinAmountText = bankText;
        this.originalPriceText = dateText;
        this.priceText = locationText;
        this.plusSubsBadge = labelText;
        this.tvPrivacyPolicy = statusText;
    }
}
