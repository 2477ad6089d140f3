/*
 * Builds and runs a VIP purchase page shown inside a popup. inflateCtxView binds the layout.
 * initView then fills in the user's VIP status and the payment-type chips, and asks
 * VipPurchaseManager for the VIP items, which it lays out as a two-column grid when they arrive.
 * bindBuyButton wires the buy button only after that request succeeds or fails, and a tap takes
 * one of three paths by the selected payment type: registerVipSku, PaymentManager.startPayment, or
 * a third-party popup. payItemId holds the item in flight and is the shared key that onResult,
 * onStatus, onPurchase and ThirdPartyPopupCallback compare against; resetPayItemId returns it to
 * zero. Listener and EventBus registration is added in onAttachedToWindow and removed in
 * onDetachedFromWindow, so it spans exactly the time the page is attached.
 */
package com.zp.hotchat.widget.wallet;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.llIlllI11;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.dialog.PPThirdXPopup;
import com.zp.hotchat.entity.AppConfig;
import com.zp.hotchat.entity.AppConfigBase;
import com.zp.hotchat.entity.AppConfigPP;
import com.zp.hotchat.entity.AppConfigVipItem;
import com.zp.hotchat.entity.HCUserInfo;
import com.zp.hotchat.entity.HCUserVipInfo;
import com.zp.hotchat.entity.PPType;
import com.zp.hotchat.widget.BaseBindPage;
import com.zp.hotchat.widget.BaseBindWidget;
import com.zp.hotchat.widget.layout.ListenableScrollView;
import com.zp.hotchat.widget.payment.VIPPSelectionDarkWidget;
import com.zp.hotchat.widget.user_domain.AvatarWidget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import app.user.DeepLinkRouter;
import app.user.UserManager;

import app.util.DensityUtils;
import app.util.TimeFormatter;
import app.util.ToastHelper;

import text.StringFormatter;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.MainCoroutineDispatcher;

import text.StringExt;

import kotlin.jvm.internal.Ref.ObjectRef;

import reactive.ResponseObserver;

import app.billing.PayListenerHub;
import app.billing.PayOrderState;
import app.billing.PaymentManager;
import app.billing.VipPurchaseManager;

import app.chat.event.Event;
import app.chat.event.EmptyEvent201;

import viewgroup.ViewChildren;

import app.ui.holder.WalletPageBinding;

import app.callbacks.ActionRunnable3;
import app.callbacks.PageActionHandler;

import app.purchase.ConfirmPurchaseTask;
import app.purchase.PageRedirectTask;
import app.purchase.PaymentPageDismissRunnable;

import app.bus.EventHub;
import org.greenrobot.eventbus.Subscribe;

import views.ViewFinder;

import config.AppConfigHolder;

import app.statusbar.StatusBarStyler;

import app.popup.DebouncedClickListener;

import io.reactivex.disposables.Disposable;

import com.lxj.xpopup.core.PopupConfig;

import app.country.ErrorMessages;



import text.MainHandler;

import blocks.TaskBlock;

import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ViewConstructor")
public final class VipCenterPage extends BaseBindPage implements PayListenerHub.Listener {
    public static final int DEFAULT_STATE = 0;
    /**
     * Holds every bound view of the layout. It stays null until inflateCtxView succeeds, so each
     * getBd() caller relies on inflateCtxView having run first.
     */
    public WalletPageBinding bd;
    /**
     * True when the configured payment types include a type-1 entry. It is recomputed while the
     * chips are built in initView and then passed to observeVipItems, so the item request sees the
     * value for the current config.
     */
    public boolean hasGooglePay;
    /**
     * Item id of the purchase this page started, set by the buy button once a payment path accepts
     * the item. The result, status and purchase callbacks act only when their itemId equals it.
     * resetPayItemId sets it to zero, and onResult never matches zero because it also requires a
     * non-zero id.
     */
    public int payItemId;
    /**
     * Third-party payment popup now on screen, or null. The buy button refuses to open a second
     * one while this is set, and ThirdPartyPopupCallback sets it back to null when the popup is
     * dismissed.
     */
    public BasePopupView thirdPartyPopup;
    /**
     * Set when any payment path starts and cleared by onPurchase. If it is still true when the
     * listeners are removed, unregisterListeners asks VipPurchaseManager to run checkFirstPayment.
     */
    public boolean flagStartPay;
    /**
     * Popup that hosts this page. The close icon dismisses it, and the close tap does nothing when
     * it is null.
     */
    public final BasePopupView popupParent;
    /**
     * Copies of the loaded VIP items in delivery order. The grid is built from this list, and
     * onPurchase searches it for the bought item's SKU price.
     */
    public final ArrayList<AppConfigVipItem> vipItems;
    public int hundredDp;

    public VipCenterPage(Context context, BasePopupView popupParent) {
        super(context);
        this.popupParent = popupParent;
        vipItems = new ArrayList<>();
        // Converts 100 dp to pixels by adding 0.5 and truncating, which rounds to the nearest
        // pixel: at density 2.75 this gives 275.5, cast to 275. Every dp value below uses the same
        // density * dp + 0.5 pattern.
        hundredDp = (int) (io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density * 100.0F + 0.5F);
    }

    /**
     * Walks the payment chips in child order and returns the item of the first
     * VIPPSelectionDarkWidget whose selected flag is set. Child views of other types are skipped.
     * Null means no chip is selected, which the buy button reports with a toast.
     */
    public final PPType getSelectedPP() {
        LinearLayout llPaymentSelection = getBd().llPaymentSelection;
        for (Iterator<View> iterator = ((ViewChildren.ChildIterable) ViewChildren.children(llPaymentSelection)).iterator(); iterator.hasNext();) {
            View view = iterator.next();
            if (view instanceof VIPPSelectionDarkWidget) {
                VIPPSelectionDarkWidget widget = (VIPPSelectionDarkWidget) view;
                if (widget.selected) {
                    return widget.getPpItem();
                }
            }
        }
        return null;
    }

    /**
     * Undoes every registration made in onAttachedToWindow and is called from
     * onDetachedFromWindow. It also switches the status bar back to dark font, reversing the light
     * font that initView set.
     */
    public final void unregisterListeners() {
        EventHub.getDefault().unregister(this);
        VipPurchaseManager.Companion vipPurchaseCompanion = VipPurchaseManager.Companion;
        vipPurchaseCompanion.getInstance().removeListener(this);
        PayOrderState.Companion.getInstance().removeListener(this);
        PaymentManager.Companion.getInstance().removeListener(this);
        // A true flag here means a payment was started on this page but no onPurchase arrived for
        // it before the page went away.
        if (flagStartPay) {
            vipPurchaseCompanion.getInstance().checkFirstPayment();
        }
        // When no current activity is known, the status bar is left unchanged.
        Activity activity = ChatApplication.Companion.getInstance().currentActivity;
        if (activity != null) {
            StatusBarStyler styler = StatusBarStyler.with(activity);
            styler.setDarkFont(true, 0.2F);
            styler.apply();
        }
    }

    /**
     * Inflates the page layout into root and builds WalletPageBinding from views looked up by id
     * in a fixed order. Each lookup must find a view of the cast type. The first lookup that
     * returns null skips all the nested blocks and reaches the exception at the end.
     */
    @Override
    public ViewGroup inflateCtxView(ViewGroup root) {
        // Inflated with attachToRoot false and added to root explicitly, so viewInflate is the
        // layout's own root view rather than root.
        View viewInflate = LayoutInflater.from(getContext()).inflate(R.layout.ic, root, false);
        root.addView(viewInflate);
        // i always holds the id of the lookup in progress, and the throw at the end reads it. The
        // message therefore names exactly the missing view: if the R.id.ki view is absent, i is
        // R.id.ki when the chain stops and its resource name is reported.
        int i = R.id.cg;
        AvatarWidget avatarWidget = (AvatarWidget) ViewFinder.findView(viewInflate, R.id.cg);
        if (avatarWidget != null) {
            i = R.id.gb;
            View viewFindView = ViewFinder.findView(viewInflate, R.id.gb);
            if (viewFindView != null) {
                i = R.id.ki;
                PaymentSelectionLayout paymentSelectionLayout = (PaymentSelectionLayout) ViewFinder.findView(viewInflate, R.id.ki);
                if (paymentSelectionLayout != null) {
                    i = R.id.ko;
                    FrameLayout frameLayout = (FrameLayout) ViewFinder.findView(viewInflate, R.id.ko);
                    if (frameLayout != null) {
                        i = R.id.nl;
                        ImageView imageView = (ImageView) ViewFinder.findView(viewInflate, R.id.nl);
                        if (imageView != null) {
                            i = R.id.nq;
                            ImageView imageView2 = (ImageView) ViewFinder.findView(viewInflate, R.id.nq);
                            if (imageView2 != null) {
                                i = R.id.nw;
                                ImageView imageView3 = (ImageView) ViewFinder.findView(viewInflate, R.id.nw);
                                if (imageView3 != null) {
                                    i = R.id.p9;
                                    View viewFindView2 = ViewFinder.findView(viewInflate, R.id.p9);
                                    if (viewFindView2 != null) {
                                        i = R.id.p_;
                                        View viewFindView3 = ViewFinder.findView(viewInflate, R.id.p_);
                                        if (viewFindView3 != null) {
                                            i = R.id.pa;
                                            View viewFindView4 = ViewFinder.findView(viewInflate, R.id.pa);
                                            if (viewFindView4 != null) {
                                                i = R.id.pb;
                                                View viewFindView5 = ViewFinder.findView(viewInflate, R.id.pb);
                                                if (viewFindView5 != null) {
                                                    i = R.id.pc;
                                                    View viewFindView6 = ViewFinder.findView(viewInflate, R.id.pc);
                                                    if (viewFindView6 != null) {
                                                        i = R.id.qe;
                                                        ImageView imageView4 = (ImageView) ViewFinder.findView(viewInflate, R.id.qe);
                                                        if (imageView4 != null) {
                                                            i = R.id.qf;
                                                            ImageView imageView5 = (ImageView) ViewFinder.findView(viewInflate, R.id.qf);
                                                            if (imageView5 != null) {
                                                                i = R.id.qh;
                                                                ImageView imageView6 = (ImageView) ViewFinder.findView(viewInflate, R.id.qh);
                                                                if (imageView6 != null) {
                                                                    i = R.id.rc;
                                                                    LinearLayout linearLayout = (LinearLayout) ViewFinder.findView(viewInflate, R.id.rc);
                                                                    if (linearLayout != null) {
                                                                        i = R.id.s8;
                                                                        LinearLayout linearLayout2 = (LinearLayout) ViewFinder.findView(viewInflate, R.id.s8);
                                                                        if (linearLayout2 != null) {
                                                                            i = R.id.s_;
                                                                            LinearLayout linearLayout3 = (LinearLayout) ViewFinder.findView(viewInflate, R.id.s_);
                                                                            if (linearLayout3 != null) {
                                                                                i = R.id.sl;
                                                                                LinearLayout linearLayout4 = (LinearLayout) ViewFinder.findView(viewInflate, R.id.sl);
                                                                                if (linearLayout4 != null) {
                                                                                    i = R.id.a0k;
                                                                                    ListenableScrollView listenableScrollView = (ListenableScrollView) ViewFinder.findView(viewInflate, R.id.a0k);
                                                                                    if (listenableScrollView != null) {
                                                                                        i = R.id.a3s;
                                                                                        TextView textView = (TextView) ViewFinder.findView(viewInflate, R.id.a3s);
                                                                                        if (textView != null) {
                                                                                            i = R.id.a3t;
                                                                                            TextView textView2 = (TextView) ViewFinder.findView(viewInflate, R.id.a3t);
                                                                                            if (textView2 != null) {
                                                                                                i = R.id.a3u;
                                                                                                TextView textView3 = (TextView) ViewFinder.findView(viewInflate, R.id.a3u);
                                                                                                if (textView3 != null) {
                                                                                                    i = R.id.a4j;
                                                                                                    TextView textView4 = (TextView) ViewFinder.findView(viewInflate, R.id.a4j);
                                                                                                    if (textView4 != null) {
                                                                                                        i = R.id.a63;
                                                                                                        TextView textView5 = (TextView) ViewFinder.findView(viewInflate, R.id.a63);
                                                                                                        if (textView5 != null) {
                                                                                                            i = R.id.a7h;
                                                                                                            TextView textView6 = (TextView) ViewFinder.findView(viewInflate, R.id.a7h);
                                                                                                            if (textView6 != null) {
                                                                                                                i = R.id.a85;
                                                                                                                TextView textView7 = (TextView) ViewFinder.findView(viewInflate, R.id.a85);
                                                                                                                if (textView7 != null) {
                                                                                                                    i = R.id.a89;
                                                                                                                    TextView textView8 = (TextView) ViewFinder.findView(viewInflate, R.id.a89);
                                                                                                                    if (textView8 != null) {
                                                                                                                        i = R.id.a8f;
                                                                                                                        TextView textView9 = (TextView) ViewFinder.findView(viewInflate, R.id.a8f);
                                                                                                                        if (textView9 != null) {
                                                                                                                            i = R.id.a8g;
                                                                                                                            TextView textView10 = (TextView) ViewFinder.findView(viewInflate, R.id.a8g);
                                                                                                                            if (textView10 != null) {
                                                                                                                                i = R.id.a8w;
                                                                                                                                TextView textView11 = (TextView) ViewFinder.findView(viewInflate, R.id.a8w);
                                                                                                                                if (textView11 != null) {
                                                                                                                                    i = R.id.a9g;
                                                                                                                                    TextView textView12 = (TextView) ViewFinder.findView(viewInflate, R.id.a9g);
                                                                                                                                    if (textView12 != null) {
                                                                                                                                        i = R.id.a9n;
                                                                                                                                        TextView textView13 = (TextView) ViewFinder.findView(viewInflate, R.id.a9n);
                                                                                                                                        if (textView13 != null) {
                                                                                                                                            i = R.id.a_5;
                                                                                                                                            TextView textView14 = (TextView) ViewFinder.findView(viewInflate, R.id.a_5);
                                                                                                                                            if (textView14 != null) {
                                                                                                                                                i = R.id.a_6;
                                                                                                                                                TextView textView15 = (TextView) ViewFinder.findView(viewInflate, R.id.a_6);
                                                                                                                                                if (textView15 != null) {
                                                                                                                                                    i = R.id.a_p;
                                                                                                                                                    TextView textView16 = (TextView) ViewFinder.findView(viewInflate, R.id.a_p);
                                                                                                                                                    if (textView16 != null) {
                                                                                                                                                        i = R.id.a_q;
                                                                                                                                                        TextView textView17 = (TextView) ViewFinder.findView(viewInflate, R.id.a_q);
                                                                                                                                                        if (textView17 != null) {
                                                                                                                                                            i = R.id.a_r;
                                                                                                                                                            TextView textView18 = (TextView) ViewFinder.findView(viewInflate, R.id.a_r);
                                                                                                                                                            if (textView18 != null) {
                                                                                                                                                                i = R.id.a_s;
                                                                                                                                                                TextView textView19 = (TextView) ViewFinder.findView(viewInflate, R.id.a_s);
                                                                                                                                                                if (textView19 != null) {
                                                                                                                                                                    i = R.id.a_t;
                                                                                                                                                                    TextView textView20 = (TextView) ViewFinder.findView(viewInflate, R.id.a_t);
                                                                                                                                                                    if (textView20 != null) {
                                                                                                                                                                        i = R.id.a_u;
                                                                                                                                                                        TextView textView21 = (TextView) ViewFinder.findView(viewInflate, R.id.a_u);
                                                                                                                                                                        if (textView21 != null) {
                                                                                                                                                                            i = R.id.a_w;
                                                                                                                                                                            TextView textView22 = (TextView) ViewFinder.findView(viewInflate, R.id.a_w);
                                                                                                                                                                            if (textView22 != null) {
                                                                                                                                                                                i = R.id.a_x;
                                                                                                                                                                                TextView textView23 = (TextView) ViewFinder.findView(viewInflate, R.id.a_x);
                                                                                                                                                                                if (textView23 != null) {
                                                                                                                                                                                    i = R.id.a_y;
                                                                                                                                                                                    TextView textView24 = (TextView) ViewFinder.findView(viewInflate, R.id.a_y);
                                                                                                                                                                                    if (textView24 != null) {
                                                                                                                                                                                        i = R.id.a_z;
                                                                                                                                                                                        TextView textView25 = (TextView) ViewFinder.findView(viewInflate, R.id.a_z);
                                                                                                                                                                                        if (textView25 != null) {
                                                                                                                                                                                            i = R.id.aa0;
                                                                                                                                                                                            TextView textView26 = (TextView) ViewFinder.findView(viewInflate, R.id.aa0);
                                                                                                                                                                                            if (textView26 != null) {
                                                                                                                                                                                                // Reached only when every lookup succeeded. The
                                                                                                                                                                                                // inflated root is cast to ConstraintLayout, so the
                                                                                                                                                                                                // layout must keep a ConstraintLayout as its top
                                                                                                                                                                                                // view.
                                                                                                                                                                                                setBd(new WalletPageBinding((ConstraintLayout) viewInflate, avatarWidget, viewFindView, paymentSelectionLayout, frameLayout, imageView, imageView2, imageView3, viewFindView2, viewFindView3, viewFindView4, viewFindView5, viewFindView6, imageView4, imageView5, imageView6, linearLayout, linearLayout2, linearLayout3, linearLayout4, listenableScrollView, textView, textView2, textView3, textView4, textView5, textView6, textView7, textView8, textView9, textView10, textView11, textView12, textView13, textView14, textView15, textView16, textView17, textView18, textView19, textView20, textView21, textView22, textView23, textView24, textView25, textView26));
                                                                                                                                                                                                ConstraintLayout root2 = getBd().root;
                                                                                                                                                                                                return root2;
                                                                                                                                                                                            }
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the id in i into its full resource name, so the message names the
        // first view that was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(i)));
    }

    /**
     * Fills the bound views and needs bd from inflateCtxView. Order matters: the payment chips and
     * hasGooglePay are set up before observeVipItems is called. The buy button gets no click
     * listener from this page until that request completes one way or the other.
     */
    @Override
    public void initView(Context context) {
        // The title bar and the avatar are pushed clear of the status bar through DensityUtils.
        // The status bar font is set to non-dark here, and unregisterListeners switches it back.
        FrameLayout flTitle = getBd().flTitle;
        DensityUtils.applyTitleInset(flTitle);
        AvatarWidget awAvatar = getBd().awAvatar;
        DensityUtils.addStatusBarMargin(awAvatar);
        Activity activity = ChatApplication.Companion.getInstance().currentActivity;
        if (activity != null) {
            StatusBarStyler styler = StatusBarStyler.with(activity);
            styler.setDarkFont(false, 0.2F);
            styler.apply();
        }
        getBd().scrollView.setOnScrollToBottomListener(new PageActionHandler(this, context, 4));
        // The buyPlus drawable animates from here until bindBuyButton stops and hides it when the
        // item request completes.
        Drawable drawable = getBd().buyPlus.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
        post(new app.dispatch.ActionRunnable3(this, 23));
        UserManager.Companion userManagerCompanion = UserManager.Companion;
        HCUserInfo userInfo = userManagerCompanion.getInstance().userInfo;
        getBd().tvNickname.setText(userInfo.getNickname());
        HCUserVipInfo vipInfo = userInfo.getVipInfo();
        ImageView vipBadge;
        int badgeRes;
        // Only isVip() == 1 counts as VIP. A null vipInfo or any other value shows the R.string.pk
        // text and the other badge.
        if (vipInfo != null && vipInfo.isVip() == 1) {
            TextView vipState = getBd().tvVipState;
            Object[] args = new Object[1];
            TimeFormatter timeFormatter = TimeFormatter.INSTANCE;
            HCUserVipInfo currentVipInfo = userManagerCompanion.getInstance().userInfo.getVipInfo();
            // endedAt is multiplied by 1000 before formatting, so it is read as seconds and
            // formatDate receives milliseconds: an endedAt of 86400 becomes 86,400,000. The vip
            // info is read again from UserManager, and a null there formats 0.
            args[0] = timeFormatter.formatDate((currentVipInfo == null ? 0L : currentVipInfo.getEndedAt()) * 1000, 0, getContext());
            String format = com.stripe.android.lllIlllllI1_2.lllIlllll1l(context, R.string.iv,
                    "context ?: ChatApplicati\u2026esources.getString(resId)");
            ArrayList<Object> list = new ArrayList<>();
            for (Object arg : args) {
                list.add(arg);
            }
            Object[] formatArgs = Arrays.copyOf(args, args.length);
            // The formatted end date fills the single placeholder of the R.string.iv text. args
            // and formatArgs carry the same one value.
            String text = String.format(format, Arrays.copyOf(formatArgs, formatArgs.length));
            vipState.setText(text);
            vipBadge = getBd().ivVipBadge;
            badgeRes = R.drawable.a0e;
        } else {
            // Non-VIP case: a fixed string resource and the other badge drawable, with no date.
            getBd().tvVipState.setText(R.string.pk);
            vipBadge = getBd().ivVipBadge;
            badgeRes = R.drawable.a0f;
        }
        vipBadge.setImageResource(badgeRes);
        AvatarWidget avatarWidget2 = getBd().awAvatar;
        String avatar = userInfo.getAvatar();
        // A null avatar or a null decoration reaches the widget as an empty string.
        avatarWidget2.setAvatar(avatar == null ? "" : avatar);
        AvatarWidget avatarWidget3 = getBd().awAvatar;
        String decoration = userInfo.getDecoration();
        avatarWidget3.setAvatarRing(decoration != null ? decoration : "");
        // Runs whenever the selected VIP item changes. From the new item's data it refreshes the
        // subscription hint, the summary line, the price, the struck-through original price and
        // the extra-coin row. A selection that is not a NewVipItemWidget, or an item with no data,
        // changes nothing.
        getBd().paymentSelector.setMAction(new PaymentSelectionLayout.OnSelectionChangeListener() {
            @Override
            public void onSelectionChanged(View oldSelect, View newSelect) {
                if (newSelect instanceof NewVipItemWidget) {
                    AppConfigVipItem mData = ((NewVipItemWidget) newSelect).getMData();
                    if (mData == null) {
                        return;
                    }
                    SkuDetails skuDetails = mData.getSkuDetails();
                    if (skuDetails != null) {
                        VipCenterPage page = VipCenterPage.this;
                        PPType selectedPP = page.getSelectedPP();
                        String sku = skuDetails.getSku();
                        // The subscription hint is shown (0 is View.VISIBLE) only when the SKU id
                        // contains plus_subs and the selected payment chip is type 1. Otherwise it
                        // is hidden (8 is View.GONE).
                        if (StringExt.contains(sku, "plus_subs", false, 2)
                                && selectedPP != null && selectedPP.getPpType() == 1) {
                            page.getBd().tvSubsHint.setVisibility(0);
                            TextView subsHint = page.getBd().tvSubsHint;
                            Context pageContext = page.getContext();
                            String format = com.stripe.android.lllIlllllI1_2.lllIlllll1l(pageContext == null
                                    ? ChatApplication.Companion.getInstance() : pageContext, R.string.is,
                                    "context ?: ChatApplicati\u2026esources.getString(resId)");
                            // The hint fills the four placeholders of R.string.is in this order:
                            // the item name, its subtitle, the app name, then the subtitle again.
                            StringFormatter.formatInto(new Object[]{mData.getName(), mData.getSubTitle(),
                                    androidx.appcompat.widget.StringResourceHelper.getString(ChatApplication.Companion,
                                    io.rong.imlib.R.string.app_name,
                                    "context ?: ChatApplicati\u2026esources.getString(resId)"), mData.getSubTitle()}, 4,
                                    format, "format(format, *args)", subsHint);
                        } else {
                            page.getBd().tvSubsHint.setVisibility(8);
                        }
                    }
                    // Items with no SKU details never enter the branch above, so the hint is
                    // hidden here for them too.
                    if (mData.getSkuDetails() == null) {
                        VipCenterPage.this.getBd().tvSubsHint.setVisibility(8);
                    }
                    // The summary is VIP followed by the item name and subtitle, separated by
                    // single spaces: name Gold and subtitle 1 Month give VIP Gold 1 Month.
                    VipCenterPage.this.getBd().paymentContent
                            .setText(android.support.v4.media.lllIlllllI1_2.lllIlllll1I("VIP ")
                            .append((Object) mData.getName()).append(' ').append((Object) mData.getSubTitle())
                            .toString());
                    TextView priceView = VipCenterPage.this.getBd().tvPrice;
                    CharSequence showPrice = mData.getShowPrice();
                    String price;
                    if (showPrice == null || showPrice.length() == 0) {
                        price = mData.getUnit();
                        if (price == null) {
                            String formatted = String.format("%.2f",
                                    Arrays.copyOf(new Object[]{Float.valueOf(mData.getPrice())}, 1));
                            price = "" + formatted;
                        }
                    } else {
                        price = mData.getShowPrice();
                    }
                    priceView.setText(price);
                    // A null or empty original price hides its view. Otherwise the view is shown
                    // and refilled, so switching items leaves no stale value behind; the
                    // extra-coin row below follows the same rule.
                    CharSequence originalPrice = mData.getOriginalPrice();
                    if (originalPrice == null || originalPrice.length() == 0) {
                        VipCenterPage.this.getBd().tvOriginalPrice.setVisibility(8);
                    } else {
                        VipCenterPage.this.getBd().tvOriginalPrice.setVisibility(0);
                        VipCenterPage.this.getBd().tvOriginalPrice.setText(mData.getOriginalPrice());
                    }
                    CharSequence extraCoin = mData.getExtraCoin();
                    if (extraCoin == null || extraCoin.length() == 0) {
                        VipCenterPage.this.getBd().llExtraCoin.setVisibility(8);
                    } else {
                        VipCenterPage.this.getBd().llExtraCoin.setVisibility(0);
                        VipCenterPage.this.getBd().tvExtraCoin.setText(mData.getExtraCoin());
                    }
                }
            }
        });
        // One debounced listener serves the terms link, the privacy link and the close icon, and
        // it tells them apart by identity against the bound views.
        DebouncedClickListener linkClickListener = new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                String fallbackBaseUrl = "http://mp.chatapp.example/";
                DeepLinkRouter router;
                Uri uri;
                if (v == VipCenterPage.this.getBd().tvTerms) {
                    router = DeepLinkRouter.Companion.get();
                    StringBuilder builder = new StringBuilder();
                    AppConfig appConfig = AppConfigHolder.config;
                    AppConfigBase appConfigBase;
                    String webBaseUrl;
                    if (appConfig != null && (appConfigBase = appConfig.getAppConfigBase()) != null) {
                        webBaseUrl = appConfigBase.getWebBaseUrl();
                    } else {
                        webBaseUrl = null;
                    }
                    // The URL is the configured web base URL, or the fixed fallback when the
                    // config, its base section or the URL is missing or empty. The application id
                    // follows with each dot replaced by a dash, then the page file name. No
                    // separator is inserted, so a configured base URL must end with a slash, as
                    // the fallback does.
                    uri = Uri.parse(builder.append(webBaseUrl != null && webBaseUrl.length() != 0
                            ? webBaseUrl : fallbackBaseUrl).append(StringExt.replace("com.social.kp.pro", '.', '-', false, 4))
                            .append("/terms-of-service.html").toString());
                } else {
                    // Any other view returns here. Only the close icon acts, and it dismisses
                    // popupParent when one is set.
                    if (v != VipCenterPage.this.getBd().tvPrivacy) {
                        if (v == VipCenterPage.this.getBd().ivClose) {
                            BasePopupView popupParent = VipCenterPage.this.getPopupParent();
                            if (popupParent == null) {
                                return;
                            }
                            popupParent.dismiss();
                        }
                        return;
                    }
                    router = DeepLinkRouter.Companion.get();
                    StringBuilder builder = new StringBuilder();
                    AppConfig appConfig = AppConfigHolder.config;
                    AppConfigBase appConfigBase;
                    String webBaseUrl;
                    if (appConfig != null && (appConfigBase = appConfig.getAppConfigBase()) != null) {
                        webBaseUrl = appConfigBase.getWebBaseUrl();
                    } else {
                        webBaseUrl = null;
                    }
                    uri = Uri.parse(builder.append(webBaseUrl != null && webBaseUrl.length() != 0
                            ? webBaseUrl : fallbackBaseUrl).append(StringExt.replace("com.social.kp.pro", '.', '-', false, 4))
                            .append("/privacy-policy.html").toString());
                }
                // Both link branches reach this point with router and uri assigned. navigate gets
                // the built uri and a null second argument.
                router.navigate(uri, null);
            }
        };
        // Null entries are skipped, so the other views still receive the listener.
        View[] views = {getBd().tvTerms, getBd().tvPrivacy, getBd().ivClose};
        for (View view : views) {
            if (view == null) {
                continue;
            }
            view.setOnClickListener(linkClickListener);
        }
        // A missing config, a missing payment config or a null type array all give an empty array.
        // The chip row then stays empty and hasGooglePay stays false.
        AppConfig appConfig = AppConfigHolder.config;
        AppConfigPP ppConfig;
        PPType[] ppTypes;
        if (appConfig != null && (ppConfig = appConfig.getPpConfig()) != null) {
            ppTypes = ppConfig.getPpTypes();
        } else {
            ppTypes = null;
        }
        if (ppTypes == null) {
            ppTypes = new PPType[0];
        }
        // Old chips are removed, so the row shows only the types from the current config.
        getBd().llPaymentSelection.removeAllViews();
        // Reset before the loop, so the flag reflects only the types added below.
        hasGooglePay = false;
        for (PPType type : ppTypes) {
            // Each type-1 entry has its icon, label and action overwritten with fixed values,
            // whatever the config sent, and it sets hasGooglePay.
            if (type.getPpType() == 1) {
                hasGooglePay = true;
                type.setPpIcon("icon://google_pay");
                Context resContext = getContext();
                if (resContext == null) {
                    resContext = ChatApplication.Companion.getInstance();
                }
                String string = resContext.getResources().getString(R.string.x9);
                type.setPpName(string);
                type.setPpAction("chatapp://com.social.kp.pro/google-pay");
            }
            Context widgetContext = getContext();
            VIPPSelectionDarkWidget widget = new VIPPSelectionDarkWidget(widgetContext, type);
            BaseBindWidget.bind(widget);
            widget.setOnClickListener(new com.luck.picture.lib.adapter.PaymentSelectClickListener(widget, this, type, 1));
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(-2, -2);
            // Every chip after the first gets a 4 dp start margin, so the space falls only between
            // chips. Both sizes are wrap_content (-2).
            if (getBd().llPaymentSelection.getChildCount() > 0) {
                params.setMarginStart((int) (io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density
                        * 4.0F + 0.5F));
            }
            getBd().llPaymentSelection.addView(widget, params);
        }
        // Select the first payment method when none is checked yet
        LinearLayout llPaymentSelection = getBd().llPaymentSelection;
        Iterator<View> iterator = ((ViewChildren.ChildIterable) ViewChildren.children(llPaymentSelection)).iterator();
        boolean hasSelected = false;
        while (iterator.hasNext()) {
            View view = iterator.next();
            if (view instanceof VIPPSelectionDarkWidget && ((VIPPSelectionDarkWidget) view).selected) {
                hasSelected = true;
                break;
            }
        }
        // Only the first VIPPSelectionDarkWidget child is selected. With no chips at all nothing
        // is selected, and getSelectedPP keeps returning null.
        if (!hasSelected) {
            LinearLayout llPaymentSelection1 = getBd().llPaymentSelection;
            Iterator<View> iterator1 = ((ViewChildren.ChildIterable) ViewChildren.children(llPaymentSelection1))
                    .iterator();
            while (iterator1.hasNext()) {
                View view = iterator1.next();
                if (view instanceof VIPPSelectionDarkWidget) {
                    ((VIPPSelectionDarkWidget) view).setSelected(true);
                    break;
                }
            }
        }
        // Results are observed on the main looper because both callbacks touch views. Success and
        // error each end by calling bindBuyButton, so the buy button is wired however the request
        // ends.
        VipPurchaseManager.Companion.getInstance().observeVipItems(hasGooglePay).observeOn(scheduler.MainThreadScheduler.from(android.os.Looper.getMainLooper()))
                .subscribe(new ResponseObserver<AppConfigVipItem[]>() {
            @Override
            public void onSuccess(AppConfigVipItem[] items) {
                // A list of store item ids that still lack SKU details, each ending in a
                // semicolon: items a and b give a;b;. It sits in an ObjectRef so the lambda and
                // the error handler below share the same built value.
                ObjectRef<String> pendingSkuIds = new ObjectRef<>();
                pendingSkuIds.element = "";
                for (AppConfigVipItem item : items) {
                    // The page keeps copy1() results rather than the delivered objects, appending
                    // them to vipItems.
                    VipCenterPage.this.vipItems.add(item.copy1());
                    String googleItemId = item.getGoogleItemId();
                    // Only items with a non-empty store id and no SKU details are queued. Items
                    // that already carry details, or have no id, are not.
                    if (googleItemId != null && googleItemId.length() != 0
                            && item.getSkuDetails() == null) {
                        pendingSkuIds.element = pendingSkuIds.element + item.getGoogleItemId() + ";";
                    }
                }
                // The buy button is wired before the grid is built. Its handler reads the
                // selection at tap time, so until an item widget is selected a tap stops at the
                // instanceof check.
                VipCenterPage.this.bindBuyButton();
                VipCenterPage page = VipCenterPage.this;
                page.getBd().paymentSelector.removeAllViews();
                ArrayList<AppConfigVipItem> pageItems = page.vipItems;
                // The grid is sized from the page's width in pixels at the moment the callback
                // runs.
                float pageWidth = page.getWidth();
                ChatApplication.Companion app = ChatApplication.Companion;
                // Two columns; item height keeps a 175:84 ratio to its width
                float itemWidth = (pageWidth - (int) (io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(app).density * 24.0F + 0.5F)
                        - (int) (io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(app).density * 8.0F + 0.5F)) / 2;
                // Worked example at 1080 px width and density 3: 24 dp is 72 px and 8 dp is 24 px.
                // itemWidth is (1080 - 72 - 24) / 2 = 492, and itemHeight is 492 / 175 * 84 =
                // 236.16, cast to 236 below.
                float itemHeight = itemWidth / 175 * 84;
                int size = pageItems.size();
                int column = 0;
                int row = 0;
                // Items are placed in list order, two per row, by absolute start and top margins
                // inside the FrameLayout.
                for (int index = 0; index < size; index++) {
                    int width = (int) itemWidth;
                    ChatApplication.Companion app1 = ChatApplication.Companion;
                    // Each preceding column or row adds one 8 dp gap. With the numbers above, the
                    // second column starts at 492 + 24 = 516 px and the second row at 236 + 24 =
                    // 260 px.
                    int left = width * column
                            + (int) (column * 8.0F * io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(app1).density + 0.5F);
                    int height = (int) itemHeight;
                    int top = height * row
                            + (int) (row * 8.0F * io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(app1).density + 0.5F);
                    Context pageContext = page.getContext();
                    // Each widget is inflated and initialised by hand with setMCtxView and
                    // initView before bind, the same two steps this page goes through.
                    NewVipItemWidget widget = new NewVipItemWidget(pageContext, false, 2);
                    Context widgetContext = widget.getContext();
                    widget.setMCtxView(widget.inflateCtxView(widget));
                    widget.initView(widgetContext);
                    AppConfigVipItem item = pageItems.get(index);
                    // defCheck == 1 binds the item as initially selected. If several items set it,
                    // each is bound with true.
                    widget.bind(item, item.getDefCheck() == 1);
                    // For a default item whose SKU id contains plus_subs, the hint is shown
                    // without the payment-type check that onSelectionChanged applies.
                    if (item.getDefCheck() == 1) {
                        SkuDetails skuDetails = item.getSkuDetails();
                        String sku;
                        if (skuDetails != null && (sku = skuDetails.getSku()) != null
                                && StringExt.contains(sku, "plus_subs", false, 2)) {
                            page.getBd().tvSubsHint.setVisibility(0);
                        }
                    }
                    // Each widget gets the fixed size from the grid math, and the margins from the
                    // offsets above position it.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height, 8388659);
                    params.setMarginStart(left);
                    params.topMargin = top;
                    page.getBd().paymentSelector.addView(widget, params);
                    // After the second column the next item wraps to column 0 of the next row. For
                    // example, index 2 lands in row 1, column 0, and index 3 in row 1, column 1.
                    if (++column >= 2) {
                        row++;
                        column = 0;
                    }
                }
                // Query Google Play for the items that came without SKU details
                if (pendingSkuIds.element.length() > 0) {
                    // A new Job combined with the main immediate dispatcher forms the scope. The
                    // block therefore starts on the main thread, without an extra dispatch when
                    // the caller is already there. The scope is local to this callback.
                    Job job = JobKt.Job(null);
                    MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
                    CoroutineContext immediate = mainDispatcher.getImmediate();
                    CoroutineScope scope = CoroutineScopeKt.CoroutineScope(job.plus(
                            immediate));
                    // The suspend lookup and VipPopupErrorHandler both get the same pendingSkuIds
                    // reference, and TaskBlock carries both into the launched coroutine.
                    Function1<Continuation<? super kotlin.Unit>, Object> loadTask = continuation -> VipCenterCountryLookupKt.lookupVipCenterCountry(pendingSkuIds, continuation);
                    VipPopupErrorHandler loadCallback = new VipPopupErrorHandler(pendingSkuIds);
                    // CoroutineStart.DEFAULT schedules the block at once on the scope's immediate
                    // main dispatcher.
                    BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            new TaskBlock(null, loadTask, null, loadCallback, null));
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onError(Throwable e) {
                // A failed load still stops the buyPlus animation and wires the buy button, even
                // though the grid stays empty.
                VipCenterPage.this.bindBuyButton();
            }
        });
        // The extra-coin row starts hidden and is shown only when the selected item has extra-coin
        // text.
        getBd().llExtraCoin.setVisibility(8);
        TextView extraCoinView = getBd().tvExtraCoin;
        // The coin icon is sized to 10 dp square, for example 30 px at density 3.
        int iconWidth = (int) (io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density * 10.0F + 0.5F);
        int iconHeight = (int) (io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density * 10.0F + 0.5F);
        Size size = new Size(iconWidth, iconHeight);
        if (extraCoinView != null) {
            // setCompoundDrawablesRelative draws with the bounds already on the drawable, which is
            // why setBounds runs first.
            Drawable icon = llIlllI11.lllIlllll1(extraCoinView, R.drawable.c6, "img");
            icon.setBounds(0, 0, size.getWidth(), size.getHeight());
            extraCoinView.setCompoundDrawablesRelative(null, null, icon, null);
        }
        // 16 is Paint.STRIKE_THRU_TEXT_FLAG, used to strike through the original price. It
        // is added to the existing paint flags, keeping the others.
        getBd().tvOriginalPrice.getPaint().setFlags(getBd().tvOriginalPrice.getPaint().getFlags() | 16);
    }

    /**
     * Result callback from the payment hubs. Only a non-zero itemId equal to payItemId is handled.
     * A result for any other item clears the pending state through resetPayItemId.
     */
    @Override
    public void onResult(int itemId, String orderId, int code, String message, Purchase purchase, PayListenerHub caller) {
        if (itemId != 0 && itemId == payItemId) {
            ChatApplication.Companion app = ChatApplication.Companion;
            Activity currentActivity = app.getInstance().currentActivity;
            // Codes from 400 to 499 are failures and produce a message. Every other code schedules
            // ConfirmPurchaseTask 300 ms later with the current activity, the purchase and the
            // calling hub.
            if (!(400 <= code && code < 500)) {
                postDelayed(new ConfirmPurchaseTask(currentActivity, this, purchase, caller, itemId, orderId, 1), 300L);
            } else {
                // No toast appears when ErrorMessages has no text for the code or the text is
                // empty.
                String errorMessage = ErrorMessages.INSTANCE.getMessage(code, getContext());
                if (errorMessage != null && errorMessage.length() != 0) {
                    try {
                        // ToastHelper.toast is one shared instance. The first error creates it
                        // with Toast.LENGTH_LONG (1), and later errors only replace its text, so
                        // repeated errors update one toast instead of stacking several.
                        Toast toast = ToastHelper.toast;
                        if (toast == null) {
                            ToastHelper.toast = Toast.makeText(app.getInstance(), errorMessage, 1);
                        } else {
                            toast.setText(errorMessage);
                        }
                        Toast shownToast = ToastHelper.toast;
                        if (shownToast != null) {
                            shownToast.show();
                        }
                    } catch (Exception e) {
                        androidx.fragment.app.llIllll1l_2.lllIlllll1(errorMessage, 21, ChatApplication.Companion);
                    }
                }
            }
        } else {
            resetPayItemId();
        }
    }

    /**
     * Status callback: for the item in flight it posts the VIP dismiss runnable to the main
     * handler and queues a page action on the root view. Other items are ignored, and nothing is
     * reset for them.
     */
    @Override
    public void onStatus(int itemId, String orderId) {
        if (itemId == payItemId) {
            MainHandler.post(PaymentPageDismissRunnable.VIP_DISMISS);
            getBd().root.post(new ActionRunnable3(this, 26));
        }
    }

    /**
     * EventBus delivers on the main thread, so the view can be updated directly. Only
     * EmptyEvent201 is handled: it recomputes the VIP status text from UserManager's current user
     * the same way initView does. Here the string lookup falls back to the application when the
     * page context is null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onReceiveEvent(Event event) {
        if (event instanceof EmptyEvent201) {
            UserManager.Companion userManagerCompanion = UserManager.Companion;
            HCUserVipInfo vipInfo = userManagerCompanion.getInstance().userInfo.getVipInfo();
            if (vipInfo != null && vipInfo.isVip() == 1) {
                TextView vipState = getBd().tvVipState;
                Context pageContext = getContext();
                Object[] args = new Object[1];
                TimeFormatter timeFormatter = TimeFormatter.INSTANCE;
                HCUserVipInfo currentVipInfo = userManagerCompanion.getInstance().userInfo.getVipInfo();
                args[0] = timeFormatter.formatDate((currentVipInfo == null ? 0L : currentVipInfo.getEndedAt()) * 1000, 0,
                        getContext());
                String format = com.stripe.android.lllIlllllI1_2.lllIlllll1l(pageContext == null
                        ? ChatApplication.Companion.getInstance() : pageContext, R.string.iv,
                        "context ?: ChatApplicati\u2026esources.getString(resId)");
                ArrayList<Object> list = new ArrayList<>();
                for (Object arg : args) {
                    list.add(arg);
                }
                Object[] formatArgs = Arrays.copyOf(args, args.length);
                StringFormatter.formatInto(formatArgs, formatArgs.length, format, "format(format, *args)", vipState);
            } else {
                getBd().tvVipState.setText(R.string.pk);
            }
        }
    }

    public final WalletPageBinding getBd() {
        return bd;
    }

    public final boolean getFlagStartPay() {
        return flagStartPay;
    }

    public final boolean getHasGooglePay() {
        return hasGooglePay;
    }

    public final int getPayItemId() {
        return payItemId;
    }

    public final BasePopupView getPopupParent() {
        return popupParent;
    }

    /**
     * Clears the pending purchase. PayOrderState is given the current id first, which needs the
     * old value; then payItemId becomes 0 and PageRedirectTask.vipCenter is posted to the main
     * handler. Swapping the first two steps would pass 0 instead of the real id.
     */
    public final void resetPayItemId() {
        PayOrderState.Companion.getInstance().clearIfId(payItemId);
        payItemId = 0;
        MainHandler.post(PageRedirectTask.vipCenter);
    }

    /**
     * Stops and hides the buyPlus animation and installs the buy click handler. Both item-load
     * outcomes call it, so the button has no handler from this page before the load ends.
     */
    public final void bindBuyButton() {
        Drawable drawable = getBd().buyPlus.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
        }
        getBd().buyPlus.setVisibility(8);
        getBd().buyButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // A tap needs a selected payment chip, or it ends with the R.string.py toast. It
                // also needs a selected NewVipItemWidget with data; otherwise it returns without
                // any message.
                PPType selectedPP = VipCenterPage.this.getSelectedPP();
                if (selectedPP == null) {
                    ToastHelper.INSTANCE.showMessage(VipCenterPage.this.getContext(), false, R.string.py);
                    return;
                }
                View selectView = VipCenterPage.this.getBd().paymentSelector.getSelectView();
                if (selectView instanceof NewVipItemWidget) {
                    AppConfigVipItem mData = ((NewVipItemWidget) selectView).getMData();
                    if (mData != null) {
                        VipCenterPage page = VipCenterPage.this;
                        // Type 1 goes through VipPurchaseManager.registerVipSku and type 4 through
                        // PaymentManager.startPayment. A false return from either aborts before
                        // flagStartPay or payItemId change. Every other type opens the third-party
                        // popup.
                        if (selectedPP.getPpType() == 1) {
                            if (!VipPurchaseManager.Companion.getInstance().registerVipSku(mData)) {
                                return;
                            }
                            page.setFlagStartPay(true);
                        } else if (selectedPP.getPpType() != 4) {
                            // Only one third-party popup may be open at a time: while
                            // thirdPartyPopup is set, a tap shows R.string.ps and stops.
                            if (page.thirdPartyPopup != null) {
                                ToastHelper.INSTANCE.showMessage(page.getContext(), false, R.string.ps);
                                return;
                            }
                            page.setFlagStartPay(true);
                            page.getContext();
                            // The ThirdPartyPopupCallback in this config clears thirdPartyPopup on
                            // dismiss and may reset payItemId.
                            PopupConfig popupSettings = new PopupConfig();
                            popupSettings.callback = new ThirdPartyPopupCallback(page);
                            Context pageContext = page.getContext();
                            BasePopupView popupView = new PPThirdXPopup(pageContext, selectedPP, mData);
                            boolean isCenterPopup = popupView instanceof CenterPopupView;
                            // The config and the thirdPartyPopup reference are both set before
                            // show(), so the dismiss callback always finds a reference to clear.
                            popupView.popupInfo = popupSettings;
                            page.thirdPartyPopup = popupView;
                            popupView.show();
                        } else {
                            PaymentManager paymentManager = PaymentManager.Companion.getInstance();
                            int itemId = mData.getItemId();
                            String name = mData.getName();
                            if (!paymentManager.startPayment(itemId, name == null ? "" : name)) {
                                return;
                            }
                            page.setFlagStartPay(true);
                        }
                        // Reached on all three successful paths. On the popup path this runs after
                        // show(), so payItemId is set while the popup is already on screen.
                        page.payItemId = mData.getItemId();
                    }
                }
            }
        });
    }

    /**
     * Purchase callback. flagStartPay is cleared for any item, so after any purchase arrives
     * unregisterListeners no longer runs checkFirstPayment. The rest runs only when itemId matches
     * payItemId.
     */
    @Override
    public void onPurchase(int itemId, String orderId, Purchase purchase) {
        flagStartPay = false;
        if (itemId == payItemId) {
            VipPurchaseManager.Companion.getInstance().basePurchase(orderId, purchase);
            UserManager.Companion.getInstance().refreshUserInfo();
            // Looks for the first vipItems entry with this id. Only an entry flagged by
            // getHasGooglePay that has SKU details logs the amount, and the loop stops at the
            // first match either way.
            for (AppConfigVipItem item : vipItems) {
                if (item.getItemId() != itemId) {
                    continue;
                }
                if (item.getHasGooglePay() && item.getSkuDetails() != null) {
                    SkuDetails skuDetails = item.getSkuDetails();
                    VipPurchaseManager vipPurchaseManager = VipPurchaseManager.Companion.getInstance();
                    // SKU prices are given in micros: 4,990,000 micros becomes an amount of 4.99
                    // in the SKU's currency code.
                    double amount = skuDetails.getPriceAmountMicros() / 1000000.0;
                    String currencyCode = skuDetails.getPriceCurrencyCode();
                    vipPurchaseManager.logPurchase(amount, currencyCode);
                }
                break;
            }
            // The follow-up page action runs 300 ms later, the same delay onResult uses for its
            // confirm task.
            postDelayed(new androidx.activity.lllIlllll1l_2(this, 23), 300L);
        }
    }

    /**
     * Registering here, and removing in unregisterListeners, limits every payment callback and
     * EventBus event to the time the page is attached. A page that is created but never attached
     * receives none of them.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventHub.getDefault().register(this);
        VipPurchaseManager.Companion.getInstance().addListener(this);
        PayOrderState.Companion.getInstance().addListener(this);
        PaymentManager.Companion.getInstance().addListener(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterListeners();
    }

    public final void setBd(WalletPageBinding bd) {
        this.bd = bd;
    }

    public final void setFlagStartPay(boolean flagStartPay) {
        this.flagStartPay = flagStartPay;
    }

    public final void setHasGooglePay(boolean hasGooglePay) {
        this.hasGooglePay = hasGooglePay;
    }

    public final void setInited(boolean z) {}

    public final void setPayItemId(int payItemId) {
        this.payItemId = payItemId;
    }

    /**
     * After the base class updates the selection, requestLayout schedules a new layout pass for
     * the page.
     */
    @Override
    public void setSel(boolean z) {
        super.setSel(z);
        requestLayout();
    }

    /** The constant the purchase tasks read before they act on this page (as NewVipPaymentPage's). */
    public static final int DEFAULT_INT = 0;

    /** resetPayItemId under the name the confirm listeners use. */
    public final void resetPayItem() {
        resetPayItemId();
    }
}
