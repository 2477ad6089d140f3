/*
 * Builds its view in inflateCtxView, then initView starts the loading icon, fills the
 * payment-method row and asks the purchase manager for coin items. buildPaymentMethods must run
 * first, since it sets hasGooglePay, which the item request uses. When the items arrive,
 * showCoinItems lays out the grid and calls bindPayButton; on error bindPayButton still runs. A
 * press on the pay button starts a purchase by the selected method and, once the start is
 * accepted, sets flagStartPay and payItemId. The listener callbacks compare event ids with
 * payItemId, and resetPayState puts it back to 0. Listeners are added on attach and removed on
 * detach, where a pending flagStartPay starts the first-payment check.
 */
package com.zp.hotchat.widget.wallet;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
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

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupConfig;
import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.dialog.PPThirdXPopup;
import com.zp.hotchat.entity.AppConfig;
import com.zp.hotchat.entity.AppConfigCoinItem;
import com.zp.hotchat.entity.AppConfigPP;
import com.zp.hotchat.entity.PPType;
import com.zp.hotchat.widget.BaseBindPage;
import com.zp.hotchat.widget.payment.VIPPSelectionLightWidget;

import java.util.ArrayList;

import app.billing.PayListenerHub;
import app.billing.PayOrderState;
import app.billing.PaymentManager;
import app.billing.VipPurchaseManager;
import app.callbacks.ActionRunnable;
import app.country.ErrorMessages;
import app.dispatch.ResultSubscriber;
import app.popup.DebouncedClickListener;
import app.purchase.CoinPaymentDialogRunnable;
import app.purchase.PageRedirectTask;
import app.purchase.PaymentPageDismissRunnable;
import app.util.DensityUtils;
import app.util.ToastHelper;
import config.AppConfigHolder;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;
import text.MainHandler;

/**
 * Coin recharge page of CoinRechargeXPop: a four-column grid of coin items (from the billing
 * manager), a row of payment methods from the app config and a pay button. Like
 * NewVipPaymentPage it listens to the three payment sources while attached and acts only on
 * events whose item id equals payItemId, which stays 0 while no order is in flight.
 */
public final class NewCoinPaymentPage extends BaseBindPage implements PayListenerHub.Listener {
    public static final int DEFAULT_ID = 0;

    /** The third-party payment popup while it is open; one at a time. */
    public BasePopupView popupView;
    /**
     * Holds copies of the items given to showCoinItems; the grid is built from them, and
     * onPurchase looks up the bought item here for its SKU price.
     */
    public final ArrayList<AppConfigCoinItem> coinItems;
    /**
     * Set only after a payment start is accepted; resetPayState puts it back to 0.
     */
    public int payItemId;
    /**
     * Computed by buildPaymentMethods and passed to the coin-item request, so it must be set
     * before that request.
     */
    public boolean hasGooglePay;
    /** Set when a payment starts, cleared by any onPurchase; still set on detach: first-pay check. */
    public boolean flagStartPay;
    /**
     * Null until inflateCtxView runs; every getBd() use depends on it.
     */
    public app.ui.holder.PaymentSelectionBinding bd;

    public NewCoinPaymentPage(Context context) {
        super(context);
        this.coinItems = new ArrayList<>();
    }

    public final app.ui.holder.PaymentSelectionBinding getBd() {
        return this.bd;
    }

    public final int getPayItemId() {
        return this.payItemId;
    }

    /** The selected payment method of the method row, or null. */
    public final PPType getSelectedPP() {
        // Returns the first selected widget in row order; the click handler below keeps at most
        // one selected.
        LinearLayout row = getBd().optionTwo;
        for (int i = 0; i < row.getChildCount(); i++) {
            View child = row.getChildAt(i);
            if (child instanceof VIPPSelectionLightWidget && ((VIPPSelectionLightWidget) child).selected) {
                return ((VIPPSelectionLightWidget) child).getPpItem();
            }
        }
        return null;
    }

    /**
     * A missing id fails right at inflation, with the resource name in the message, instead of
     * leaving a null in the binding.
     */
    private static <T extends View> T required(View root, int id) {
        T view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }

    /** The payment page layout (the one NewVipPaymentPage uses), bound into bd. */
    @Override
    public ViewGroup inflateCtxView(ViewGroup viewGroup) {
        // Inflated without attaching, then added by hand, so the layout's own params apply under
        // viewGroup.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.gd, viewGroup, false);
        viewGroup.addView(inflate);
        this.bd = new app.ui.holder.PaymentSelectionBinding((ConstraintLayout) inflate,
                (ConstraintLayout) required(inflate, R.id.fm), required(inflate, R.id.gb),
                (PaymentSelectionLayout) required(inflate, R.id.ki), (ImageView) required(inflate, R.id.nq),
                (ImageView) required(inflate, R.id.nw), (ImageView) required(inflate, R.id.qh),
                (LinearLayout) required(inflate, R.id.rc), (LinearLayout) required(inflate, R.id.s8),
                (ScrollView) required(inflate, R.id.z4), (TextView) required(inflate, R.id.a3s),
                (TextView) required(inflate, R.id.a3t), (TextView) required(inflate, R.id.a3u),
                (TextView) required(inflate, R.id.a4j), (TextView) required(inflate, R.id.a5f),
                (TextView) required(inflate, R.id.a63), (TextView) required(inflate, R.id.a89),
                (TextView) required(inflate, R.id.a8g), (TextView) required(inflate, R.id.a8w),
                (TextView) required(inflate, R.id.a9g));
        return this.bd.rootLayout;
    }

    @Override
    public void initView(Context context) {
        // The running check icon is the loading indicator until the items arrive.
        Drawable drawable = getBd().checkIcon.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
        // Terms and privacy links of the privacy line (ResultSubscriber's coin page branch).
        post(new ResultSubscriber(this, 23));
        // The first option block, the title and the footer of the shared layout are hidden on the
        // coin page.
        getBd().optionOne.setVisibility(View.GONE);
        getBd().titleText.setVisibility(View.GONE);
        getBd().footerText.setVisibility(View.GONE);
        // A selected coin item shows its amount and price.
        getBd().paymentLayout.setMAction(new PaymentSelectionLayout.OnSelectionChangeListener() {
            @Override
            public void onSelectionChanged(View preSelectView, View selectView) {
                if (selectView instanceof NewCoinItemWidget) {
                    AppConfigCoinItem item = ((NewCoinItemWidget) selectView).getMData();
                    if (item == null) {
                        return;
                    }
                    // Example: an item of 100 coins shows "+ 100 " followed by the unit string.
                    String unit = getContext().getResources().getString(R.string.w1);
                    getBd().amountText.setText("+ " + item.getCoin() + " " + unit);
                    String showPrice = item.getShowPrice();
                    // A null or empty showPrice falls back to the price with two decimals;
                    // String.format uses the default locale, so 4.99 may read "4,99".
                    getBd().feeText.setText(showPrice != null && showPrice.length() > 0 ? showPrice : String.format("%.2f", item.getPrice()));
                }
            }
        });
        // Must come before observeCoinItems, which reads hasGooglePay.
        buildPaymentMethods();
        // Results come back on the main thread, where the grid widgets can be built.
        VipPurchaseManager.Companion.getInstance().observeCoinItems(this.hasGooglePay)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<AppConfigCoinItem[]>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(AppConfigCoinItem[] items) {
                        showCoinItems(items);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Without items the grid stays empty, but the indicator stops.
                        bindPayButton();
                    }
                });
    }

    /** One light method widget per configured payment type; the configured default is selected. */
    private void buildPaymentMethods() {
        // A null config, pp config or type list leaves the row empty and hasGooglePay false.
        AppConfig appConfig = AppConfigHolder.config;
        AppConfigPP ppConfig = appConfig == null ? null : appConfig.getPpConfig();
        PPType[] types = ppConfig == null ? null : ppConfig.getPpTypes();
        getBd().optionTwo.removeAllViews();
        // Reset before the loop, so only a type 1 in this config sets it again.
        this.hasGooglePay = false;
        if (types == null) {
            return;
        }
        for (PPType type : types) {
            // Type 1 is Google Pay, shown with the app's own icon, name and action.
            if (type.getPpType() == 1) {
                this.hasGooglePay = true;
                type.setPpIcon("icon://google_pay");
                type.setPpName(getContext().getResources().getString(R.string.x9));
                type.setPpAction("kokopeli://com.social.kp.pro/google-pay");
            }
            // Each method widget is inflated and initialised by hand before it is added.
            final VIPPSelectionLightWidget widget = new VIPPSelectionLightWidget(getContext(), type);
            widget.setMCtxView(widget.inflateCtxView(widget));
            widget.initView(widget.getContext());
            // A click selects this widget and clears every other one, then each widget redraws its
            // state.
            widget.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LinearLayout row = getBd().optionTwo;
                    for (int i = 0; i < row.getChildCount(); i++) {
                        View child = row.getChildAt(i);
                        if (child instanceof VIPPSelectionLightWidget) {
                            ((VIPPSelectionLightWidget) child).selected = child == widget;
                            ((VIPPSelectionLightWidget) child).updateState();
                        }
                    }
                }
            });
            // The -2 values are WRAP_CONTENT; every method after the first gets a 4 dp start
            // margin.
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(-2, -2);
            if (getBd().optionTwo.getChildCount() > 0) {
                params.setMarginStart(DensityUtils.dpToPx(4.0f));
            }
            getBd().optionTwo.addView(widget, params);
        }
        // With no configured default, the first method is selected.
        if (getSelectedPP() == null && getBd().optionTwo.getChildCount() > 0
                && getBd().optionTwo.getChildAt(0) instanceof VIPPSelectionLightWidget) {
            VIPPSelectionLightWidget first = (VIPPSelectionLightWidget) getBd().optionTwo.getChildAt(0);
            first.selected = true;
            first.updateState();
        }
    }

    /** Lays the coin items out in four columns (80:60 cards) and starts the missing-SKU report. */
    public final void showCoinItems(AppConfigCoinItem[] items) {
        // A Ref holder, so the coroutine and its error handler read the same joined string.
        Ref.ObjectRef<String> googleItemIds = new Ref.ObjectRef<>();
        googleItemIds.element = "";
        for (AppConfigCoinItem item : items) {
            this.coinItems.add(item.copy1());
            String googleItemId = item.getGoogleItemId();
            // Only items with a Google id but no SKU details are collected, joined with ";", e.g.
            // ids a and b give "a;b;".
            if (googleItemId != null && googleItemId.length() > 0 && item.getSkuDetails() == null) {
                googleItemIds.element = googleItemIds.element + googleItemId + ";";
            }
        }
        // The button is bound before the grid, so paying works as soon as a card is selected.
        bindPayButton();
        getBd().paymentLayout.removeAllViews();
        // Example: a width of 1080 px at density 3 gives (1080 - 96 - 72) / 4 = 228 px per card
        // and 228 / 80 * 60 = 171 px height.
        float itemWidth = (getWidth() - DensityUtils.dpToPx(32.0f) - DensityUtils.dpToPx(24.0f)) / 4f;
        float itemHeight = itemWidth / 80 * 60;
        int column = 0;
        int row = 0;
        for (AppConfigCoinItem item : this.coinItems) {
            NewCoinItemWidget widget = new NewCoinItemWidget(getContext());
            widget.setMCtxView(widget.inflateCtxView(widget));
            widget.initView(widget.getContext());
            widget.bind(item, item.getDefCheck() == 1);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) itemWidth, (int) itemHeight, 8388659);
            // Column 2 then starts at 228 * 2 + 48 = 504 px, 8 dp of gap for each column to its
            // left.
            params.setMarginStart((int) itemWidth * column + DensityUtils.dpToPx(column * 8.0f));
            // Row 1 starts at 171 + 12 = 183 px, 4 dp of gap for each row above.
            params.topMargin = (int) itemHeight * row + DensityUtils.dpToPx(row * 4.0f);
            getBd().paymentLayout.addView(widget, params);
            // After the fourth card the next one starts a new row at column 0.
            if (++column >= 4) {
                row++;
                column = 0;
            }
        }
        // The report is launched only when at least one id was collected.
        if (googleItemIds.element.length() > 0) {
            reportMissingSkus(googleItemIds);
        }
    }

    /** Fails over to CandyPopupErrorHandler, which reports the ids without a country. */
    static final class LookupErrorHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
        final CandyPopupErrorHandler handler;

        LookupErrorHandler(CandyPopupErrorHandler handler) {
            // Registered under the exception handler key, so uncaught failures of the coroutine
            // come here.
            super(CoroutineExceptionHandler.Key);
            this.handler = handler;
        }

        @Override
        public void handleException(CoroutineContext context, Throwable exception) {
            this.handler.invoke(exception);
        }
    }

    /** Reports the Google item ids without SKU details under "popup_candy", with the country. */
    private static void reportMissingSkus(Ref.ObjectRef<String> googleItemIds) {
        // A new SupervisorJob with no parent, so the lookup runs on the IO dispatcher apart from
        // the page's lifetime.
        CoroutineContext context = SupervisorKt.SupervisorJob(null).plus(Dispatchers.getIO())
                .plus(new LookupErrorHandler(new CandyPopupErrorHandler(googleItemIds)));
        // The suspending lookup receives the same joined ids that the error handler would report.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(context), context, CoroutineStart.DEFAULT,
                (scope, continuation) -> NewCoinPaymentCountryLookupKt.lookupNewCoinPaymentCountry(googleItemIds, continuation));
    }

    /** Stops the loading indicator and wires the pay button. */
    public final void bindPayButton() {
        // Called on success and on error alike, so the loading icon stops in both cases.
        Drawable drawable = getBd().checkIcon.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
        }
        getBd().checkIcon.setVisibility(View.GONE);
        // hintText serves as the pay button; each call sets a new listener in place of the old
        // one.
        getBd().hintText.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Without a selected method a toast shows and nothing starts.
                PPType selectedPP = getSelectedPP();
                if (selectedPP == null) {
                    ToastHelper.instance.showMessage(getContext(), false, R.string.py);
                    return;
                }
                View selectView = getBd().paymentLayout.getSelectView();
                if (!(selectView instanceof NewCoinItemWidget)) {
                    return;
                }
                AppConfigCoinItem item = ((NewCoinItemWidget) selectView).getMData();
                if (item == null) {
                    return;
                }
                // Type 1 buys through Google Play, type 4 through the card sheet, any other type
                // opens the method's web page; a refused start leaves payItemId unchanged.
                if (selectedPP.getPpType() == 1) {
                    // A false start returns before flagStartPay and payItemId are set, so the page
                    // stays idle.
                    if (!VipPurchaseManager.Companion.getInstance().registerCoinSku(item)) {
                        return;
                    }
                } else if (selectedPP.getPpType() == 4) {
                    String name = item.getName();
                    if (!PaymentManager.Companion.getInstance().startPayment(item.getItemId(), name == null ? "" : name)) {
                        return;
                    }
                } else if (popupView != null) {
                    // Only one web payment popup may be open; a second press while it is open only
                    // shows a toast.
                    ToastHelper.instance.showMessage(getContext(), false, R.string.ps);
                    return;
                } else {
                    PopupConfig popupConfig = new PopupConfig();
                    // On dismiss the popup reference is cleared; if PayOrderState's pendingId
                    // differs from this page's item, the page state is reset, otherwise the order
                    // is left to the listeners.
                    popupConfig.eventListener = new com.lxj.xpopup.interfaces.PopupEventListener() {
                        @Override
                        public void onDismiss(BasePopupView basePopupView) {
                            popupView = null;
                            if (PayOrderState.Companion.getInstance().pendingId != payItemId) {
                                resetPayState();
                            }
                        }
                    };
                    BasePopupView popup = new PPThirdXPopup(getContext(), selectedPP, item);
                    popup.popupInfo = popupConfig;
                    popupView = popup;
                    popup.show();
                }
                // For the web methods this runs right after show, so the dismiss listener later
                // compares against the new item id.
                flagStartPay = true;
                payItemId = item.getItemId();
            }
        });
    }

    /** Clears the order of the current item and the page's pay item; hides the loading dialog. */
    public final void resetPayState() {
        // The order is cleared by the current id before it is zeroed; the order follows the
        // clearIfId call.
        PayOrderState.Companion.getInstance().clearIfId(this.payItemId);
        this.payItemId = 0;
        MainHandler.post(PageRedirectTask.accountCenter);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The same listener joins all three payment sources; unregisterListeners removes it from
        // each.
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
        VipPurchaseManager.Companion.getInstance().removeListener(this);
        PayOrderState.Companion.getInstance().removeListener(this);
        PaymentManager.Companion.getInstance().removeListener(this);
        // Still set means a payment was started and no purchase event arrived before detach.
        if (this.flagStartPay) {
            VipPurchaseManager.Companion.getInstance().checkFirstPayment();
        }
    }

    @Override
    public void onStatus(int itemId, String orderNo) {
        // Only the page's own item closes the payment page and runs task 27 on the root layout.
        if (itemId == this.payItemId) {
            MainHandler.post(PaymentPageDismissRunnable.COIN_DISMISS);
            getBd().rootLayout.post(new ActionRunnable(this, 27));
        }
    }

    @Override
    public void onPurchase(int itemId, String orderNo, Purchase purchase) {
        // Cleared for any purchase event, even one for another item.
        this.flagStartPay = false;
        if (itemId != this.payItemId) {
            return;
        }
        VipPurchaseManager.Companion.getInstance().basePurchase(orderNo, purchase);
        for (AppConfigCoinItem item : this.coinItems) {
            if (item.getItemId() == itemId) {
                SkuDetails skuDetails = item.getSkuDetails();
                if (item.getHasGooglePay() && skuDetails != null) {
                    // Price is in micros: 4990000 becomes 4.99 in the SKU's currency.
                    VipPurchaseManager.Companion.getInstance().logPurchase(skuDetails.getPriceAmountMicros() / 1000000.0, skuDetails.getPriceCurrencyCode());
                }
                break;
            }
        }
        // The third-party popup, if any, closes once the purchase is handled.
        postDelayed(new ActionRunnable(this, 27), 300L);
    }

    @Override
    public void onResult(int itemId, String orderNo, int code, String message, Purchase purchase, PayListenerHub hub) {
        // An id of 0 or another item's result resets the page, which also clears this page's
        // order.
        if (itemId == 0 || itemId != this.payItemId) {
            resetPayState();
            return;
        }
        Activity activity = ChatApplication.Companion.getInstance().currentActivity;
        // Codes 400 to 499 count as failures; payItemId is kept, so the next result for the same
        // item is still matched.
        if (400 <= code && code < 500) {
            // Failures show the mapped message; the pay item stays.
            String text = ErrorMessages.instance.getMessage(code, getContext());
            if (text != null && text.length() > 0) {
                Toast.makeText(getContext(), text, Toast.LENGTH_LONG).show();
            }
        } else {
            // Every code outside 400 to 499 opens the result dialog 300 ms later, with the
            // activity current at that moment.
            postDelayed(new CoinPaymentDialogRunnable(activity, this, purchase, hub, itemId, orderNo), 300L);
        }
    }
}
