/*
 * Builds and runs a VIP purchase page. It inflates a bound layout and turns the payment methods
 * from the app config into selectable widgets. It loads VIP items asynchronously, lays them out as
 * a two-column grid of cards, and then starts payment for the chosen item along one of three paths
 * picked by the selected method's type. The pay button is only wired once the items have loaded or
 * failed to load. Starting a payment records payItemId. The PayListenerHub callbacks, registered
 * while the view is attached, compare incoming ids with payItemId to decide whether to close, log,
 * show an error or reset.
 */
package com.zp.hotchat.widget.wallet;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
import com.zp.hotchat.entity.AppConfigPP;
import com.zp.hotchat.entity.AppConfigVipItem;
import com.zp.hotchat.entity.PPType;
import com.zp.hotchat.widget.BaseBindPage;
import com.zp.hotchat.widget.payment.VIPPSelectionLightWidget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import app.billing.PayListenerHub;
import app.billing.PayOrderState;
import app.billing.PaymentManager;
import app.billing.VipPurchaseManager;

import views.ViewFinder;

import app.callbacks.ActionRunnable;
import app.callbacks.ActionRunnable3;

import app.popup.DebouncedClickListener;

import config.AppConfigHolder;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

import app.ui.holder.PaymentSelectionBinding;

import app.purchase.PageRedirectTask;

import kotlinx.coroutines.Dispatchers;

import io.reactivex.disposables.Disposable;

import app.country.ErrorMessages;

import text.StringFormatter;

import text.MainHandler;

import app.purchase.PaymentOptionClickListener;
import app.purchase.PaymentPageDismissRunnable;
import app.purchase.VipPaymentPageRunnable;
import app.purchase.VipPaymentDialogRunnable;

import com.lxj.xpopup.core.PopupConfig;

import reactive.ResponseObserver;
import io.reactivex.Scheduler;
import io.reactivex.Single;

import app.session.RxExceptions;

import scheduler.MainThreadScheduler;

import text.StringExt;

import blocks.TaskBlock;

import app.util.ToastHelper;

import app.user.UserManager;

import viewgroup.ViewChildren;
import viewgroups.ViewGroupIterator;

/**
 * Acts as a listener on three hubs (VipPurchaseManager, PayOrderState, PaymentManager) only
 * between onAttachedToWindow and onDetachedFromWindow, so payment callbacks reach the page only
 * while it is on screen.
 */
public final class NewVipPaymentPage extends BaseBindPage implements PayListenerHub.Listener {
    public final long fromUid;
    /**
     * Enclosing popup, possibly null, that is dismissed when balanceText is tapped before the
     * delayed follow-up runnable is posted.
     */
    public final BasePopupView popupParent;
    /**
     * Popup for the other payment types that is currently shown; while it is non-null, a second
     * tap on the pay button shows a toast instead of opening another popup.
     */
    public BasePopupView popupView;
    /**
     * Copies of the loaded VIP items, filled in onSuccess; onPurchase searches it by item id to
     * find the SKU price for logging.
     */
    public final ArrayList<AppConfigVipItem> vipItems;
    public static final int DEFAULT_INT = 0;
    /**
     * Item id of the payment in flight; 0 means none. onStatus, onPurchase and onResult act only
     * when the incoming id equals this value.
     */
    public int payItemId;
    /**
     * Set in initView when any configured payment type equals 1, and passed to observeVipItems so
     * the item source knows that path is offered.
     */
    public boolean hasGooglePay;
    /**
     * True after a payment start succeeds and cleared by onPurchase; if still true when listeners
     * are removed, checkFirstPayment is called.
     */
    public boolean flagStartPay;
    public PaymentSelectionBinding bd;

    public NewVipPaymentPage(Context context, long j, BasePopupView basePopupView) {
        super(context);
        this.fromUid = j;
        this.popupParent = basePopupView;
        this.vipItems = new ArrayList<>();
    }

    public final PaymentSelectionBinding getBd() {
        return this.bd;
    }

    public final long getFromUid() {
        return this.fromUid;
    }

    public final BasePopupView getPopupParent() {
        return this.popupParent;
    }

    public final int getPayItemId() {
        return this.payItemId;
    }

    public final void setPayItemId(int i) {
        this.payItemId = i;
    }

    public final boolean getHasGooglePay() {
        return this.hasGooglePay;
    }

    public final void setHasGooglePay(boolean z) {
        this.hasGooglePay = z;
    }

    public final void setInited(boolean z) {}

    public final boolean getFlagStartPay() {
        return this.flagStartPay;
    }

    public final void setFlagStartPay(boolean z) {
        this.flagStartPay = z;
    }

    public final void setBd(PaymentSelectionBinding paymentSelectionBinding) {
        this.bd = paymentSelectionBinding;
    }

    @Override
    public void setSel(boolean z) {
        super.setSel(z);
        requestLayout();
    }

    /**
     * Walks the children of optionTwo in order and returns the payment type of the first
     * VIPPSelectionLightWidget whose selected flag is set, or null when none is selected or the
     * row is empty. Requires bd to be bound, i.e. inflateCtxView must have run.
     */
    public final PPType getSelectedPP() {
        LinearLayout layout = getBd().optionTwo;
        for (Iterator iterator = ((ViewChildren.ChildIterable) ViewChildren.children(layout)).iterator(); iterator.hasNext();) {
            View view = (View) iterator.next();
            if (view instanceof VIPPSelectionLightWidget) {
                VIPPSelectionLightWidget widget = (VIPPSelectionLightWidget) view;
                if (widget.selected) {
                    return widget.getPpItem();
                }
            }
        }
        return null;
    }

    @Override
    public ViewGroup inflateCtxView(ViewGroup viewGroup) {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.gd, viewGroup, false);
        viewGroup.addView(inflate);
        int i = R.id.fm;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewFinder.findRequiredView(inflate, i);
        if (constraintLayout != null) {
            i = R.id.gb;
            View findRequiredView = ViewFinder.findRequiredView(inflate, i);
            if (findRequiredView != null) {
                i = R.id.ki;
                PaymentSelectionLayout paymentSelectionLayout = (PaymentSelectionLayout) ViewFinder.findRequiredView(inflate, i);
                if (paymentSelectionLayout != null) {
                    i = R.id.nq;
                    ImageView imageView = (ImageView) ViewFinder.findRequiredView(inflate, i);
                    if (imageView != null) {
                        i = R.id.nw;
                        ImageView imageView2 = (ImageView) ViewFinder.findRequiredView(inflate, i);
                        if (imageView2 != null) {
                            i = R.id.qh;
                            ImageView imageView3 = (ImageView) ViewFinder.findRequiredView(inflate, i);
                            if (imageView3 != null) {
                                i = R.id.rc;
                                LinearLayout linearLayout = (LinearLayout) ViewFinder.findRequiredView(inflate, i);
                                if (linearLayout != null) {
                                    i = R.id.s8;
                                    LinearLayout linearLayout2 = (LinearLayout) ViewFinder.findRequiredView(inflate, i);
                                    if (linearLayout2 != null) {
                                        i = R.id.z4;
                                        ScrollView scrollView = (ScrollView) ViewFinder.findRequiredView(inflate, i);
                                        if (scrollView != null) {
                                            i = R.id.a3s;
                                            TextView textView = (TextView) ViewFinder.findRequiredView(inflate, i);
                                            if (textView != null) {
                                                i = R.id.a3t;
                                                TextView textView2 = (TextView) ViewFinder.findRequiredView(inflate, i);
                                                if (textView2 != null) {
                                                    i = R.id.a3u;
                                                    TextView textView3 = (TextView) ViewFinder.findRequiredView(inflate, i);
                                                    if (textView3 != null) {
                                                        i = R.id.a4j;
                                                        TextView textView4 = (TextView) ViewFinder.findRequiredView(inflate, i);
                                                        if (textView4 != null) {
                                                            i = R.id.a5f;
                                                            TextView textView5 = (TextView) ViewFinder.findRequiredView(inflate, i);
                                                            if (textView5 != null) {
                                                                i = R.id.a63;
                                                                TextView textView6 = (TextView) ViewFinder.findRequiredView(inflate, i);
                                                                if (textView6 != null) {
                                                                    i = R.id.a89;
                                                                    TextView textView7 = (TextView) ViewFinder.findRequiredView(inflate, i);
                                                                    if (textView7 != null) {
                                                                        i = R.id.a8g;
                                                                        TextView textView8 = (TextView) ViewFinder.findRequiredView(inflate, i);
                                                                        if (textView8 != null) {
                                                                            i = R.id.a8w;
                                                                            TextView textView9 = (TextView) ViewFinder.findRequiredView(inflate, i);
                                                                            if (textView9 != null) {
                                                                                i = R.id.a9g;
                                                                                TextView textView10 = (TextView) ViewFinder.findRequiredView(inflate, i);
                                                                                if (textView10 != null) {
                                                                                    setBd(new PaymentSelectionBinding((ConstraintLayout) inflate, constraintLayout, findRequiredView, paymentSelectionLayout, imageView, imageView2, imageView3, linearLayout, linearLayout2, scrollView, textView, textView2, textView3, textView4, textView5, textView6, textView7, textView8, textView9, textView10));
                                                                                    ConstraintLayout constraintLayout2 = getBd().rootLayout;
                                                                                    return constraintLayout2;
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
        // Reached only when a lookup returned null; i still holds that lookup's id.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public void initView(Context context) {
        // The check icon's animation runs as a loading indicator until bindPayButton stops it and
        // hides the icon once items load or fail.
        Drawable drawable = getBd().checkIcon.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
        post(new VipPaymentPageRunnable(this, 0));
        // Refreshes the summary texts whenever a different item card is selected; the second
        // argument is treated as the newly selected card.
        getBd().paymentLayout.setMAction(new PaymentSelectionLayout.OnSelectionChangeListener() {
            @Override
            public void onSelectionChanged(View view, View view2) {
                if (view2 instanceof NewVipItemWidget) {
                    AppConfigVipItem mData = ((NewVipItemWidget) view2).getMData();
                    if (mData == null) {
                        return;
                    }
                    SkuDetails skuDetails = mData.getSkuDetails();
                    String str = null;
                    if (skuDetails != null) {
                        NewVipPaymentPage newVipPaymentPage = NewVipPaymentPage.this;
                        PPType selectedPP = newVipPaymentPage.getSelectedPP();
                        String sku = skuDetails.getSku();
                        // The footer is shown only when the SKU id contains "plus_subs" and the
                        // selected method has type 1; any other case, including no selected
                        // method, hides it.
                        if (StringExt.contains(sku, "plus_subs", false, 2) && selectedPP != null && selectedPP.getPpType() == 1) {
                            newVipPaymentPage.getBd().footerText.setVisibility(0);
                            TextView textView = newVipPaymentPage.getBd().footerText;
                            Context context2 = newVipPaymentPage.getContext();
                            String format = com.stripe.android.lllIlllllI1_2.lllIlllll1l(context2 == null ? ChatApplication.Companion.getInstance() : context2, R.string.is, "context ?: ChatApplicati\u2026esources.getString(resId)");
                            // Fills the footer from a format string with four arguments: item
                            // name, subtitle, app name, and subtitle again.
                            StringFormatter.formatInto(new Object[]{mData.getName(), mData.getSubTitle(), androidx.appcompat.widget.StringResourceHelper.getString(ChatApplication.Companion, io.rong.imlib.R.string.app_name, "context ?: ChatApplicati\u2026esources.getString(resId)"), mData.getSubTitle()}, 4, format, "format(format, *args)", textView);
                        } else {
                            newVipPaymentPage.getBd().footerText.setVisibility(8);
                        }
                    }
                    // Without SKU details the branch above is skipped, so the footer is hidden
                    // here explicitly instead of keeping a stale state from a previous item.
                    if (mData.getSkuDetails() == null) {
                        NewVipPaymentPage.this.getBd().footerText.setVisibility(8);
                    }
                    // Builds "VIP <name> <subtitle>"; StringBuilder appends a null name or
                    // subtitle as the text "null".
                    NewVipPaymentPage.this.getBd().amountText.setText(android.support.v4.media.lllIlllllI1_2.lllIlllll1I("VIP ").append((Object) mData.getName()).append(' ').append((Object) mData.getSubTitle()).toString());
                    TextView textView2 = NewVipPaymentPage.this.getBd().feeText;
                    CharSequence showPrice = mData.getShowPrice();
                    // Picks the price label by priority: a non-empty showPrice, then a non-null
                    // unit, then the numeric price with two decimals in the default locale, e.g.
                    // 9.9 becomes "9.90".
                    if (!(showPrice == null || showPrice.length() == 0)) {
                        str = mData.getShowPrice();
                    } else {
                        String unit = mData.getUnit();
                        if (unit == null) {
                            str = "" + String.format("%.2f", Arrays.copyOf(new Object[]{Float.valueOf(mData.getPrice())}, 1));
                        } else {
                            str = unit;
                        }
                    }
                    textView2.setText(str);
                    CharSequence originalPrice = mData.getOriginalPrice();
                    // Shows the original price (struck through by the paint flag set later) only
                    // when it is non-empty.
                    if (originalPrice == null || originalPrice.length() == 0) {
                        NewVipPaymentPage.this.getBd().titleText.setVisibility(8);
                    } else {
                        NewVipPaymentPage.this.getBd().titleText.setVisibility(0);
                        NewVipPaymentPage.this.getBd().titleText.setText(mData.getOriginalPrice());
                    }
                    CharSequence extraCoin = mData.getExtraCoin();
                    // An empty extraCoin hides optionOne and returns early; otherwise the extra
                    // coin text goes into totalText.
                    if (extraCoin == null || extraCoin.length() == 0) {
                        NewVipPaymentPage.this.getBd().optionOne.setVisibility(8);
                        return;
                    }
                    NewVipPaymentPage.this.getBd().optionOne.setVisibility(0);
                    NewVipPaymentPage.this.getBd().totalText.setText(mData.getExtraCoin());
                }
            }
        });
        // A missing config or missing PP config falls back to an empty array, which leaves the
        // method row empty and hasGooglePay false.
        AppConfig appConfig = AppConfigHolder.config;
        AppConfigPP ppConfig;
        PPType[] pPTypes = null;
        if (appConfig != null && (ppConfig = appConfig.getPpConfig()) != null) {
            pPTypes = ppConfig.getPpTypes();
        }
        if (pPTypes == null) {
            pPTypes = new PPType[0];
        }
        // Clears the row and resets hasGooglePay so the flag reflects only the current config.
        getBd().optionTwo.removeAllViews();
        this.hasGooglePay = false;
        int length = pPTypes.length;
        int i = 0;
        while (i < length) {
            PPType pPType = pPTypes[i];
            i++;
            // Type 1 entries get a fixed icon, a name taken from a string resource, and a fixed
            // action before their widget is built, overwriting whatever the config supplied.
            if (pPType.getPpType() == 1) {
                this.hasGooglePay = true;
                pPType.setPpIcon("icon://google_pay");
                Context context2 = getContext();
                if (context2 == null) {
                    context2 = ChatApplication.Companion.getInstance();
                }
                String string = context2.getResources().getString(R.string.x9);
                pPType.setPpName(string);
                pPType.setPpAction("kokopeli://com.social.kp.pro/google-pay");
            }
            Context context3 = getContext();
            VIPPSelectionLightWidget vIPPSelectionLightWidget = new VIPPSelectionLightWidget(context3, pPType);
            Context context4 = vIPPSelectionLightWidget.getContext();
            // Each widget is inflated and initialised by hand, in the same inflateCtxView then
            // initView order this page uses.
            vIPPSelectionLightWidget.setMCtxView(vIPPSelectionLightWidget.inflateCtxView(vIPPSelectionLightWidget));
            vIPPSelectionLightWidget.initView(context4);
            vIPPSelectionLightWidget.setOnClickListener(new PaymentOptionClickListener(vIPPSelectionLightWidget, this, pPType));
            ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(-2, -2);
            // Every option except the first gets a 4dp start margin; at density 2.75 that is
            // (int)(4 × 2.75 + 0.5) = 11px.
            if (getBd().optionTwo.getChildCount() > 0) {
                marginLayoutParams.setMarginStart((int) (4.0f * io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density + 0.5f));
            }
            getBd().optionTwo.addView(vIPPSelectionLightWidget, marginLayoutParams);
        }
        LinearLayout linearLayout = getBd().optionTwo;
        ViewGroupIterator it = new ViewGroupIterator(linearLayout);
        // z starts true and becomes false only when the iterator runs out without finding a
        // selected widget; the break on a selected one keeps it true.
        boolean z = true;
        while (true) {
            if (!it.hasNext()) {
                z = false;
                break;
            }
            View next = (View) it.next();
            if (next instanceof VIPPSelectionLightWidget) {
                VIPPSelectionLightWidget vIPPSelectionLightWidget2 = (VIPPSelectionLightWidget) next;
                if (vIPPSelectionLightWidget2.selected) {
                    break;
                }
            }
        }
        // Select the first payment option when none is selected yet
        if (!z) {
            LinearLayout linearLayout2 = getBd().optionTwo;
            ViewGroupIterator it2 = new ViewGroupIterator(linearLayout2);
            while (true) {
                if (!it2.hasNext()) {
                    break;
                }
                View next2 = (View) it2.next();
                if (next2 instanceof VIPPSelectionLightWidget) {
                    VIPPSelectionLightWidget vIPPSelectionLightWidget3 = (VIPPSelectionLightWidget) next2;
                    vIPPSelectionLightWidget3.setSelected(true);
                    break;
                }
            }
        }
        // observeOn hands delivery to the main looper, because both callbacks touch views.
        Single<AppConfigVipItem[]> source = VipPurchaseManager.Companion.getInstance().observeVipItems(this.hasGooglePay);
        Scheduler scheduler = MainThreadScheduler.from(Looper.getMainLooper());
        ResponseObserver<AppConfigVipItem[]> observer = new ResponseObserver<AppConfigVipItem[]>() {
            @Override
            public void onSuccess(AppConfigVipItem[] appConfigVipItemArr) {
                // Collects the googleItemId of every item that has one but lacks SKU details,
                // separated by semicolons; items "a" and "b" give "a;b;".
                Ref.ObjectRef<String> idHolder = new Ref.ObjectRef<>();
                idHolder.element = "";
                for (AppConfigVipItem appConfigVipItem : appConfigVipItemArr) {
                    NewVipPaymentPage.this.vipItems.add(appConfigVipItem.copy1());
                    String googleItemId = appConfigVipItem.getGoogleItemId();
                    if (!(googleItemId == null || googleItemId.length() == 0) && appConfigVipItem.getSkuDetails() == null) {
                        idHolder.element = idHolder.element + appConfigVipItem.getGoogleItemId() + ";";
                    }
                }
                // Wires the pay button and ends the loading animation before the cards are built.
                NewVipPaymentPage.this.bindPayButton();
                NewVipPaymentPage newVipPaymentPage = NewVipPaymentPage.this;
                newVipPaymentPage.getBd().paymentLayout.removeAllViews();
                ArrayList<AppConfigVipItem> arrayList = newVipPaymentPage.vipItems;
                // getWidth is 0 if the page has not been laid out yet, which would give negative
                // card sizes.
                float pageWidth = newVipPaymentPage.getWidth();
                ChatApplication.Companion companion = ChatApplication.Companion;
                // Two columns after 24dp of horizontal padding and an 8dp gap; cards keep a 175:84 ratio
                float itemWidth = (pageWidth - (int) (io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(companion).density * 24.0F + 0.5F)
                        - (int) (io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(companion).density * 8.0F + 0.5F)) / 2;
                // With a 1080px page at density 3: padding 72px and gap 24px give (1080 − 72 − 24)
                // / 2 = 492px wide, and 492 / 175 × 84 ≈ 236px high.
                float itemHeight = itemWidth / 175 * 84;
                int size = arrayList.size();
                int column = 0;
                int row = 0;
                for (int idx = 0; idx < size; idx++) {
                    int width = (int) itemWidth;
                    // Offsets place cards at absolute positions inside paymentLayout. With the
                    // sizes above, the item at index 1 (column 1) gets marginStart 492 + 24 = 516,
                    // and the item at index 2 (row 1) gets topMargin 236 + 24 = 260.
                    int marginStart = width * column
                            + (int) (column * 8.0F * io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(companion).density + 0.5F);
                    int height = (int) itemHeight;
                    int topMargin = height * row
                            + (int) (row * 8.0F * io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(companion).density + 0.5F);
                    Context context5 = newVipPaymentPage.getContext();
                    NewVipItemWidget newVipItemWidget = new NewVipItemWidget(context5, false);
                    Context context6 = newVipItemWidget.getContext();
                    newVipItemWidget.setMCtxView(newVipItemWidget.inflateCtxView(newVipItemWidget));
                    newVipItemWidget.initView(context6);
                    AppConfigVipItem appConfigVipItem3 = arrayList.get(idx);
                    // A defCheck of 1 marks the card as initially selected.
                    newVipItemWidget.bind(appConfigVipItem3, appConfigVipItem3.getDefCheck() == 1);
                    if (appConfigVipItem3.getDefCheck() == 1) {
                        SkuDetails skuDetails = appConfigVipItem3.getSkuDetails();
                        String sku;
                        if (skuDetails != null && (sku = skuDetails.getSku()) != null
                                && StringExt.contains(sku, "plus_subs", false, 2)) {
                            newVipPaymentPage.getBd().footerText.setVisibility(0);
                        }
                    }
                    // Size is fixed at the computed card dimensions; gravity 8388659 is
                    // Gravity.TOP | Gravity.START, so the margins act as x/y offsets.
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height, 8388659);
                    layoutParams.setMarginStart(marginStart);
                    layoutParams.topMargin = topMargin;
                    newVipPaymentPage.getBd().paymentLayout.addView(newVipItemWidget, layoutParams);
                    // Moves to the next row after every second card.
                    if (++column >= 2) {
                        row++;
                        column = 0;
                    }
                }
                // A lookup is launched only when some item still needs SKU details.
                if (idHolder.element.length() > 0) {
                    Job supervisorJob = SupervisorKt.SupervisorJob(null);
                    CoroutineContext emptyCoroutineContext = EmptyCoroutineContext.INSTANCE;
                    CoroutineDispatcher coroutineDispatcher = Dispatchers.getIO();
                    // The scope runs on the IO dispatcher with a supervisor job, so a failure in
                    // this task does not cancel a parent job.
                    CoroutineScope scope = CoroutineScopeKt.CoroutineScope(supervisorJob.plus(coroutineDispatcher));
                    Function1<Continuation<? super kotlin.Unit>, Object> lookup = continuation -> NewVipPaymentCountryLookupKt.lookupNewVipPaymentCountry(idHolder, continuation);
                    VipPopupErrorHandlerAlt errorHandler = new VipPopupErrorHandlerAlt(idHolder);
                    // Hands the lookup, which reads idHolder, and the error handler, also built
                    // from idHolder, to TaskBlock as the launched body.
                    BuildersKt.launch(scope, emptyCoroutineContext, CoroutineStart.DEFAULT, new TaskBlock(null, lookup, null, errorHandler, null));
                }
            }

            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onError(Throwable th) {
                // On failure no cards are built, but the pay button is still wired and the loading
                // icon stopped; tapping it then finds no selected card and does nothing.
                NewVipPaymentPage.this.bindPayButton();
            }
        };
        try {
            // A NullPointerException from subscribing propagates unchanged; any other throwable is
            // wrapped with the message "subscribeActual failed".
            source.observeOn(scheduler).subscribe(observer);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            throw RxExceptions.wrapFailure(e, "subscribeActual failed", e);
        }
        // optionOne stays hidden until a selected item has extra coins.
        getBd().optionOne.setVisibility(8);
        TextView textView = getBd().totalText;
        // A 10dp square (30px at density 3) for the end drawable of totalText.
        Size size = new Size((int) ((io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density * 10.0f) + 0.5f), (int) ((io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density * 10.0f) + 0.5f));
        if (textView != null) {
            Drawable resolveDrawable = llIlllI11.lllIlllll1(textView, R.drawable.c6, "img");
            resolveDrawable.setBounds(0, 0, size.getWidth(), size.getHeight());
            // The relative form places the drawable at the end side, which respects right-to-left
            // layouts.
            textView.setCompoundDrawablesRelative(null, null, resolveDrawable, null);
        }
        // Flag 16 is Paint.STRIKE_THRU_TEXT_FLAG, added to the paint's other flags.
        getBd().titleText.getPaint().setFlags(getBd().titleText.getPaint().getFlags() | 16);
        // The debounced listener ignores rapid repeat taps; only taps on balanceText are handled.
        DebouncedClickListener debouncedClickListener = new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (view == NewVipPaymentPage.this.getBd().balanceText) {
                    BasePopupView popupParent = NewVipPaymentPage.this.getPopupParent();
                    if (popupParent != null) {
                        popupParent.dismiss();
                    }
                    NewVipPaymentPage newVipPaymentPage2 = NewVipPaymentPage.this;
                    // The follow-up runnable runs 200ms after the parent popup's dismiss call.
                    newVipPaymentPage2.postDelayed(new VipPaymentPageRunnable(newVipPaymentPage2, 1), 200L);
                }
            }
        };
        for (View view : new View[]{getBd().balanceText}) {
            if (view != null) {
                view.setOnClickListener(debouncedClickListener);
            }
        }
    }

    public final void resetPayItem() {
        // Clears the stored order state only if it still belongs to this item, then marks no
        // payment in flight, then posts the redirect task to the main handler.
        PayOrderState.Companion.getInstance().clearIfId(this.payItemId);
        this.payItemId = 0;
        MainHandler.post(PageRedirectTask.vipCenter);
    }

    public final void bindPayButton() {
        // Called from both the success and error paths of the item load, so the loading icon is
        // always stopped once loading ends.
        Drawable drawable = getBd().checkIcon.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
        }
        getBd().checkIcon.setVisibility(8);
        getBd().hintText.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Without a selected method a toast is shown; without a selected card or item
                // data, nothing happens.
                PPType selectedPP = NewVipPaymentPage.this.getSelectedPP();
                if (selectedPP == null) {
                    ToastHelper.instance.showMessage(NewVipPaymentPage.this.getContext(), false, R.string.py);
                    return;
                }
                View selectView = NewVipPaymentPage.this.getBd().paymentLayout.getSelectView();
                if (selectView instanceof NewVipItemWidget) {
                    AppConfigVipItem mData = ((NewVipItemWidget) selectView).getMData();
                    if (mData != null) {
                        NewVipPaymentPage newVipPaymentPage = NewVipPaymentPage.this;
                        // Type 1 registers the item's SKU with VipPurchaseManager; type 4 starts a
                        // PaymentManager payment with the item id and name ("" if the name is
                        // null). Either path returns without recording anything if the call
                        // reports false.
                        if (selectedPP.getPpType() == 1) {
                            if (!VipPurchaseManager.Companion.getInstance().registerVipSku(mData)) {
                                return;
                            }
                            newVipPaymentPage.setFlagStartPay(true);
                        } else if (selectedPP.getPpType() == 4) {
                            String name = mData.getName();
                            if (!PaymentManager.Companion.getInstance().startPayment(mData.getItemId(), name == null ? "" : name)) {
                                return;
                            }
                            newVipPaymentPage.setFlagStartPay(true);
                        } else if (newVipPaymentPage.popupView != null) {
                            ToastHelper.instance.showMessage(newVipPaymentPage.getContext(), false, R.string.ps);
                            return;
                        } else {
                            newVipPaymentPage.setFlagStartPay(true);
                            Context context = newVipPaymentPage.getContext();
                            PopupConfig popupConfig = new PopupConfig();
                            // The dismiss listener on the popup config receives this page.
                            popupConfig.eventListener = new PayPopupDismissListener(newVipPaymentPage);
                            Context context2 = newVipPaymentPage.getContext();
                            BasePopupView basePopupView = new PPThirdXPopup(context2, selectedPP, mData);
                            boolean isCenterPopup = basePopupView instanceof CenterPopupView;
                            basePopupView.popupInfo = popupConfig;
                            newVipPaymentPage.popupView = basePopupView;
                            basePopupView.show();
                        }
                        // Reached only after one of the three paths has started, so payItemId
                        // names the item whose callbacks should be handled.
                        newVipPaymentPage.payItemId = mData.getItemId();
                    }
                }
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers with all three hubs; unregisterListeners removes the same three.
        VipPurchaseManager.Companion.getInstance().addListener(this);
        PayOrderState.Companion.getInstance().addListener(this);
        PaymentManager.Companion.getInstance().addListener(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterListeners();
    }

    public final void unregisterListeners() {
        VipPurchaseManager.Companion companion = VipPurchaseManager.Companion;
        companion.getInstance().removeListener(this);
        PayOrderState.Companion.getInstance().removeListener(this);
        PaymentManager.Companion.getInstance().removeListener(this);
        // Runs only when a payment was started and no purchase callback has cleared the flag
        // since.
        if (this.flagStartPay) {
            companion.getInstance().checkFirstPayment();
        }
    }

    @Override
    public void onStatus(int i, String str) {
        // Ignores status events for other items; a match dismisses the VIP page and posts a
        // follow-up action on the root view.
        if (i == this.payItemId) {
            MainHandler.post(PaymentPageDismissRunnable.VIP_DISMISS);
            getBd().rootLayout.post(new ActionRunnable(this, 28));
        }
    }

    @Override
    public void onPurchase(int i, String str, Purchase purchase) {
        // Cleared before the id check, so a purchase callback for any item stops the first-payment
        // check on detach.
        this.flagStartPay = false;
        if (i == this.payItemId) {
            VipPurchaseManager.Companion.getInstance().basePurchase(str, purchase);
            UserManager.Companion.getInstance().refreshUserInfo();
            // Logs revenue only for the matching item when it has the type 1 flag and SKU details;
            // the loop stops at the first id match.
            for (AppConfigVipItem appConfigVipItem : this.vipItems) {
                if (appConfigVipItem.getItemId() == i) {
                    if (appConfigVipItem.getHasGooglePay() && appConfigVipItem.getSkuDetails() != null) {
                        SkuDetails skuDetails = appConfigVipItem.getSkuDetails();
                        VipPurchaseManager inst = VipPurchaseManager.Companion.getInstance();
                        // Converts micros to a decimal amount, e.g. 4990000 becomes 4.99.
                        double priceMicros = skuDetails.getPriceAmountMicros() / 1000000.0;
                        String priceCurrencyCode = skuDetails.getPriceCurrencyCode();
                        inst.logPurchase(priceMicros, priceCurrencyCode);
                    }
                    break;
                }
            }
            postDelayed(new ActionRunnable3(this, 25), 300L);
        }
    }

    @Override
    public void onResult(int i, String str, int i2, String str2, Purchase purchase, PayListenerHub payListenerHub) {
        // An id of 0 or a result for another item resets the pending payment and redirects.
        if (i == 0 || i != this.payItemId) {
            resetPayItem();
        } else {
            ChatApplication.Companion companion = ChatApplication.Companion;
            Activity activity = companion.getInstance().currentActivity;
            // A code from 400 to 499 shows the mapped error message as a long toast, reusing a
            // shared Toast when one exists; an empty or null message shows nothing. Any other code
            // posts the result dialog after 300ms.
            if (400 <= i2 && i2 < 500) {
                String message = ErrorMessages.instance.getMessage(i2, getContext());
                if (!(message == null || message.length() == 0)) {
                    try {
                        Toast toast = ToastHelper.toast;
                        if (toast == null) {
                            ToastHelper.toast = Toast.makeText(companion.getInstance(), message, 1);
                        } else {
                            toast.setText(message);
                        }
                        Toast toast2 = ToastHelper.toast;
                        if (toast2 != null) {
                            toast2.show();
                        }
                    } catch (Exception unused) {
                        // If building or showing the toast throws, the message is passed to a
                        // fallback helper instead.
                        androidx.fragment.app.llIllll1l_2.lllIlllll1(message, 21, ChatApplication.Companion);
                    }
                }
            } else {
                postDelayed(new VipPaymentDialogRunnable(activity, this, purchase, payListenerHub, i, str), 300L);
            }
        }
    }
}
