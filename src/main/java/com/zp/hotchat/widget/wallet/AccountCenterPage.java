/*
 * Builds and runs a coin top-up page. inflateCtxView binds the required child views into a
 * PaymentHolder. initView then shows the balance, builds the payment-method row from the app
 * config and, once coin items arrive asynchronously, lays them out as a four-column grid and arms
 * the submit button through setupPayButton. Submitting stores the chosen item's id in payItemId,
 * and onResult, onStatus and onPurchase compare incoming ids against it, so only this page's
 * payment is acted on. Listeners on the EventBus and the three payment managers are added on
 * attach and removed on detach. Every getBd call relies on inflateCtxView having run first.
 */
package com.zp.hotchat.widget.wallet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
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
import com.zp.hotchat.activity.BillActivity;
import com.zp.hotchat.activity.TaskCenterActivity;
import com.zp.hotchat.dialog.PPThirdXPopup;
import com.zp.hotchat.entity.AppConfig;
import com.zp.hotchat.entity.AppConfigCoinItem;
import com.zp.hotchat.entity.AppConfigPP;
import com.zp.hotchat.entity.HCUserInfo;
import com.zp.hotchat.entity.PPType;
import com.zp.hotchat.widget.BaseBindPage;
import com.zp.hotchat.widget.BaseBindWidget;
import com.zp.hotchat.widget.layout.ListenableScrollView;
import com.zp.hotchat.widget.payment.PPSelectionWidget;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import app.user.UserManager;

import app.util.DensityUtils;
import app.util.ToastHelper;

import navigation.ActivityNavigator;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;

import blocks.TaskBlock;

import text.StringExt;

import util.MapFactory;

import pair.KeyValuePair;

import reactive.ResponseObserver;

import io.reactivex.disposables.Disposable;

import app.chat.event.BooleanEvent205;
import app.chat.event.Event;

import app.session.EventLogger;

import viewgroup.ViewChildren;

import app.ui.holder.PaymentHolder;

import app.chat.DispatchingCallback;
import app.chat.PopupTask;

import app.callbacks.ActionRunnable3;
import app.callbacks.MainThreads;


import app.dispatch.ResultSubscriber;

import config.AppConfigHolder;

import views.ViewFinder;

import app.billing.PayListenerHub;
import app.billing.PayOrderState;
import app.billing.PaymentManager;
import app.billing.VipPurchaseManager;

import app.popup.DebouncedClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.purchase.ConfirmPurchaseTask;
import app.purchase.PageRedirectTask;

import text.MainHandler;

import app.country.ErrorMessages;

import com.lxj.xpopup.core.PopupConfig;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers itself with PaymentManager, PayOrderState and VipPurchaseManager while attached, so
 * their callbacks reach onResult, onStatus and onPurchase here.
 */
public final class AccountCenterPage extends BaseBindPage implements PayListenerHub.Listener {
    public static final int NONE = 0;

    /**
     * Reset and recomputed on each initView pass; true only when at least one configured payment
     * type has ppType 1, and forwarded to observeCoinItems.
     */
    public boolean hasGooglePay;
    /**
     * Third-party payment popup currently open; while non-null, submitting a non-1, non-4 payment
     * type shows a toast instead of opening another. PayPopupDismissListener sets it back to null.
     */
    public BasePopupView payPopup;
    public PaymentHolder bd;
    /**
     * Item id of the payment in flight, 0 when none; onResult never matches a payId of 0, and
     * clearPayItem resets it to 0.
     */
    public int payItemId;
    public boolean flagStartPay;
    /**
     * Popup that hosts this page; the back button acts on it through getPopupParent.
     */
    public final BasePopupView coreBasePopupView;
    /**
     * Copies of the loaded coin items, appended in onSuccess; onPurchase searches it by item id to
     * log the price.
     */
    public final ArrayList<AppConfigCoinItem> coinItems;
    public int defaultItemSize;

    public AccountCenterPage(Context coreContext, BasePopupView basePopupView) {
        super(coreContext);
        this.coreBasePopupView = basePopupView;
        this.coinItems = new ArrayList<>();
        // 100 dp converted to pixels, rounded by adding 0.5 before truncating: density 2.75 gives
        // 275.5, stored as 275.
        this.defaultItemSize = (int) (io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density * 100.0F + 0.5F);
    }

    /**
     * Walks the payment row in child order and returns the first PPSelectionWidget whose selected
     * flag is set; non-widget children are skipped, and null means nothing is selected.
     */
    public final PPType getSelectedPP() {
        LinearLayout llPaymentSelection = getBd().llPaymentSelection;
        for (Iterator iterator = ((ViewChildren.ChildSequence) ViewChildren.childrenOf(llPaymentSelection)).iterator(); iterator.hasNext();) {
            View view = (View) iterator.next();
            if (view instanceof PPSelectionWidget) {
                PPSelectionWidget widget = (PPSelectionWidget) view;
                if (widget.selected) {
                    return widget.getPpItem();
                }
            }
        }
        return null;
    }

    @Override
    public ViewGroup inflateCtxView(ViewGroup container) {
        // Inflated with attachToRoot false and then added by hand, so the container holds the view
        // even if a lookup below fails.
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.hh, container, false);
        container.addView(view);
        // id always holds the resource currently being looked up, so a null at any step leaves the
        // missing view's id here for the exception message.
        int id = R.id.ki;
        PaymentSelectionLayout paymentLayout = (PaymentSelectionLayout) ViewFinder.findChildViewById(view, R.id.ki);
        if (paymentLayout != null) {
            id = R.id.ko;
            FrameLayout flTitle = (FrameLayout) ViewFinder.findChildViewById(view, R.id.ko);
            if (flTitle != null) {
                id = R.id.nl;
                ImageView imageView1 = (ImageView) ViewFinder.findChildViewById(view, R.id.nl);
                if (imageView1 != null) {
                    id = R.id.nq;
                    ImageView imageView2 = (ImageView) ViewFinder.findChildViewById(view, R.id.nq);
                    if (imageView2 != null) {
                        id = R.id.nw;
                        ImageView imageView3 = (ImageView) ViewFinder.findChildViewById(view, R.id.nw);
                        if (imageView3 != null) {
                            id = R.id.qa;
                            ImageView imageView4 = (ImageView) ViewFinder.findChildViewById(view, R.id.qa);
                            if (imageView4 != null) {
                                id = R.id.qh;
                                ImageView imageView5 = (ImageView) ViewFinder.findChildViewById(view, R.id.qh);
                                if (imageView5 != null) {
                                    id = R.id.s8;
                                    LinearLayout llPaymentSelection = (LinearLayout) ViewFinder.findChildViewById(view, R.id.s8);
                                    if (llPaymentSelection != null) {
                                        id = R.id.a0k;
                                        ListenableScrollView scrollView = (ListenableScrollView) ViewFinder.findChildViewById(view, R.id.a0k);
                                        if (scrollView != null) {
                                            id = R.id.a3f;
                                            TextView textView1 = (TextView) ViewFinder.findChildViewById(view, R.id.a3f);
                                            if (textView1 != null) {
                                                id = R.id.a3g;
                                                TextView textView2 = (TextView) ViewFinder.findChildViewById(view, R.id.a3g);
                                                if (textView2 != null) {
                                                    id = R.id.a3h;
                                                    TextView textView3 = (TextView) ViewFinder.findChildViewById(view, R.id.a3h);
                                                    if (textView3 != null) {
                                                        id = R.id.a3i;
                                                        TextView textView4 = (TextView) ViewFinder.findChildViewById(view, R.id.a3i);
                                                        if (textView4 != null) {
                                                            id = R.id.a3s;
                                                            TextView textView5 = (TextView) ViewFinder.findChildViewById(view, R.id.a3s);
                                                            if (textView5 != null) {
                                                                id = R.id.a3t;
                                                                TextView textView6 = (TextView) ViewFinder.findChildViewById(view, R.id.a3t);
                                                                if (textView6 != null) {
                                                                    id = R.id.a3u;
                                                                    TextView textView7 = (TextView) ViewFinder.findChildViewById(view, R.id.a3u);
                                                                    if (textView7 != null) {
                                                                        id = R.id.a44;
                                                                        TextView textView8 = (TextView) ViewFinder.findChildViewById(view, R.id.a44);
                                                                        if (textView8 != null) {
                                                                            id = R.id.a4g;
                                                                            TextView textView9 = (TextView) ViewFinder.findChildViewById(view, R.id.a4g);
                                                                            if (textView9 != null) {
                                                                                id = R.id.a63;
                                                                                TextView textView10 = (TextView) ViewFinder.findChildViewById(view, R.id.a63);
                                                                                if (textView10 != null) {
                                                                                    id = R.id.a85;
                                                                                    TextView textView11 = (TextView) ViewFinder.findChildViewById(view, R.id.a85);
                                                                                    if (textView11 != null) {
                                                                                        id = R.id.a8g;
                                                                                        TextView textView12 = (TextView) ViewFinder.findChildViewById(view, R.id.a8g);
                                                                                        if (textView12 != null) {
                                                                                            id = R.id.a8n;
                                                                                            TextView textView13 = (TextView) ViewFinder.findChildViewById(view, R.id.a8n);
                                                                                            if (textView13 != null) {
                                                                                                id = R.id.a8w;
                                                                                                TextView textView14 = (TextView) ViewFinder.findChildViewById(view, R.id.a8w);
                                                                                                if (textView14 != null) {
                                                                                                    id = R.id.a9g;
                                                                                                    TextView textView15 = (TextView) ViewFinder.findChildViewById(view, R.id.a9g);
                                                                                                    if (textView15 != null) {
                                                                                                        id = R.id.a_5;
                                                                                                        TextView textView16 = (TextView) ViewFinder.findChildViewById(view, R.id.a_5);
                                                                                                        if (textView16 != null) {
                                                                                                            // Reached only when all 25 lookups succeeded;
                                                                                                            // storing the holder is what makes getBd usable for
                                                                                                            // initView and the callbacks.
                                                                                                            setBd(new PaymentHolder((ConstraintLayout) view, paymentLayout, flTitle, imageView1, imageView2, imageView3, imageView4, imageView5, llPaymentSelection, scrollView, textView1, textView2, textView3, textView4, textView5, textView6, textView7, textView8, textView9, textView10, textView11, textView12, textView13, textView14, textView15, textView16));
                                                                                                            return getBd().root;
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

        // Reached when any lookup returned null; the resource name of the last attempted id is put
        // into the NullPointerException text.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void initView(Context coreContext) {
        FrameLayout flTitle = getBd().flTitle;
        // Pads the title bar so its content sits below the status bar.
        DensityUtils.addStatusBarPadding(flTitle);
        getBd().scrollView.setOnScrollToBottomListener(new DispatchingCallback(this, coreContext, 3));
        // The loading animation starts here and is stopped in setupPayButton, which runs after the
        // coin item request succeeds or fails.
        Drawable loadingDrawable = getBd().logoImage.getDrawable();
        if (loadingDrawable instanceof AnimationDrawable) ((AnimationDrawable) loadingDrawable).start();

        // Posted rather than run inline, so the runnable executes on a later main-thread turn,
        // after initView has returned.
        this.post(new ActionRunnable3(this, 23));

        // 80 is Gravity.BOTTOM.
        getBd().emailText.setGravity(80);

        TextView emailText = getBd().emailText;
        int iconWidth = DensityUtils.dpToPx(14.0F);
        int iconHeight = DensityUtils.dpToPx(14.0F);
        Size iconSize = new Size(iconWidth, iconHeight);
        PPType[] types = null;
        if (emailText != null) {
            // The drawable is sized to 14 dp by 14 dp and set as the start compound drawable of
            // emailText.
            Drawable icon = llIlllI11.lllIlllll1(emailText, R.drawable.c6, "img");
            icon.setBounds(0, 0, iconSize.getWidth(), iconSize.getHeight());
            emailText.setCompoundDrawablesRelative(icon, null, null, null);
        }

        HCUserInfo userInfo = UserManager.Companion.getInstance().userInfo;
        // The coin balance is written into emailText, the same view that just received the icon;
        // onReceiveEvent refreshes it the same way.
        TextView coinText = getBd().emailText;
        double coin = userInfo.getCoin();

        // Two decimals at most, rounded toward negative infinity and without trailing zeros:
        // 12.349 shows as 12.34, 5.0 as 5.
        DecimalFormat format = new DecimalFormat("0.##");
        format.setRoundingMode(RoundingMode.FLOOR);
        String normalFormatCoin = format.format(coin);

        coinText.setText(normalFormatCoin);

        // Runs whenever the user changes the coin item in the grid; only NewCoinItemWidget views
        // with non-null data update the summary texts.
        getBd().paymentLayout.setMAction(new PaymentSelectionLayout.OnSelectionChangeListener() {
            @Override
            public void onSelectionChanged(View preSelectView, View mSelectView) {
                if (mSelectView instanceof NewCoinItemWidget) {
                    AppConfigCoinItem mData = ((NewCoinItemWidget) mSelectView).getMData();
                    if (mData == null) {
                        return;
                    }

                    SkuDetails skuDetails = mData.getSkuDetails();
                    if (skuDetails != null) {
                        AccountCenterPage page = AccountCenterPage.this;
                        String sku = skuDetails.getSku();
                        StringExt.contains(sku, "plus_subs", false, 2);
                        // The badge is hidden here when SkuDetails exist and in the next check
                        // when they don't, so a non-null item selection always leaves it gone (8
                        // is View.GONE).
                        page.getBd().plusSubsBadge.setVisibility(8);
                    }

                    if (mData.getSkuDetails() == null) {
                        AccountCenterPage.this.getBd().plusSubsBadge.setVisibility(8);
                    }

                    TextView coinAmountText = AccountCenterPage.this.getBd().coinAmountText;
                    // Builds text such as "+ 100 " followed by the localized coin unit from
                    // R.string.w1.
                    StringBuilder builder = android.support.v4.media.lllIlllllI1_2.lllIlllll1I("+ ")
                            .append(mData.getCoin()).append(' ');
                    String coinUnit = ChatApplication.Companion.getInstance().getResources().getString(R.string.w1);
                    coinAmountText.setText(builder.append(coinUnit).toString());
                    AccountCenterPage.this.getBd().priceText.setText(mData.getShowPrice());
                    // The struck-through original price is hidden for every selection.
                    AccountCenterPage.this.getBd().originalPriceText.setVisibility(8);
                }
            }
        });
        // Payment types come from the global AppConfig; a missing config, missing pp config or
        // null array all fall back to an empty array, so the loop below adds nothing.
        AppConfig appConfig = AppConfigHolder.config;
        if (appConfig != null) {
            AppConfigPP ppConfig = appConfig.getPpConfig();
            if (ppConfig != null) {
                types = ppConfig.getPpTypes();
            }
        }

        if (types == null) {
            types = new PPType[0];
        }

        // The row is rebuilt from scratch, and hasGooglePay is cleared first so it reflects only
        // the types in this config.
        getBd().llPaymentSelection.removeAllViews();
        this.hasGooglePay = false;
        for (PPType type : types) {
            // For ppType 1, the config's icon, name and action are overwritten with fixed values
            // before the widget is built.
            if (type.getPpType() == 1) {
                hasGooglePay = true;
                type.setPpIcon("icon://google_pay");

                // Falls back to the application context when the view has no context, so the
                // string lookup still succeeds.
                Context nameContext = getContext();
                if (nameContext == null) {
                    nameContext = ChatApplication.Companion.getInstance();
                }
                String ppName = nameContext.getResources().getString(R.string.x9);
                type.setPpName(ppName);
                type.setPpAction("kokopeli://com.social.kp.pro/google-pay");
            }

            Context ctx = this.getContext();

            PPSelectionWidget pmWidget = new PPSelectionWidget(ctx, type);
            BaseBindWidget.bind(pmWidget);
            pmWidget.setOnClickListener(new com.luck.picture.lib.llllIllllll1_2(pmWidget, this, 4));
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(-2, -2);
            // Every widget after the first gets a 4 dp start margin, for example 12 px at density
            // 3, which spaces the items.
            if (getBd().llPaymentSelection.getChildCount() > 0) {
                params.setMarginStart((int) (io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion)
                        .density * 4.0F + 0.5F));
            }
            getBd().llPaymentSelection.addView(pmWidget, params);
        }

        // Select the first payment method when none is selected yet
        boolean hasSelected = false;
        // Checks whether any payment widget arrived already selected; if so, that choice is kept.
        Iterator<View> iterator = ((ViewChildren.ChildSequence) ViewChildren.childrenOf(getBd().llPaymentSelection)).iterator();
        while (iterator.hasNext()) {
            View view = iterator.next();
            if (view instanceof PPSelectionWidget && ((PPSelectionWidget) view).selected) {
                hasSelected = true;
                break;
            }
        }

        // Otherwise the first PPSelectionWidget in the row is selected, so getSelectedPP returns
        // non-null whenever at least one type exists.
        if (!hasSelected) {
            Iterator<View> firstIterator = ((ViewChildren.ChildSequence) ViewChildren.childrenOf(getBd().llPaymentSelection)).iterator();
            while (firstIterator.hasNext()) {
                View view = firstIterator.next();
                if (view instanceof PPSelectionWidget) {
                    ((PPSelectionWidget) view).setSelected(true);
                    break;
                }
            }
        }

        // The coin item stream is wrapped to deliver on the main thread, because both handlers
        // touch views.
        MainThreads.wrapOnMainThread(VipPurchaseManager.Companion.getInstance().observeCoinItems(this.hasGooglePay)).subscribe(new ResponseObserver<AppConfigCoinItem[]>() {

            @Override
            public void onSuccess(AppConfigCoinItem[] t) {
                // Held in a Ref so the coroutine task and callback below can read the string built
                // in this loop.
                Ref.ObjectRef<String> googleItemIds = new Ref.ObjectRef<>();
                googleItemIds.element = "";
                for (AppConfigCoinItem item : t) {
                    // A copy of each item is kept in coinItems. The list is appended to and not
                    // cleared here.
                    AccountCenterPage.this.coinItems.add(item.copy1());
                    String googleItemId = item.getGoogleItemId();
                    // Collects ids of items that have a Google item id but no SkuDetails yet, each
                    // followed by ";": items "a" and "b" without details give "a;b;".
                    if (googleItemId != null && googleItemId.length() != 0 && item.getSkuDetails() == null) {
                        googleItemIds.element = (String) googleItemIds.element + item.getGoogleItemId() + ";";
                    }
                }

                // Called before the grid is built, so the loading animation stops and submit works
                // as soon as data arrives.
                AccountCenterPage.this.setupPayButton();
                AccountCenterPage page = AccountCenterPage.this;
                page.getBd().paymentLayout.removeAllViews();
                ArrayList<AppConfigCoinItem> items = page.coinItems;
                float pageWidth = page.getWidth();
                ChatApplication.Companion companion = ChatApplication.Companion;
                // Coin items are laid out in a grid of four columns
                float itemWidth = (pageWidth - (int) (io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(companion).density * 32.0F + 0.5F)
                        - (int) (io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(companion).density * 24.0F + 0.5F)) / 4;
                // Width per item is the page width minus 32 dp and 24 dp, split four ways; at 1080
                // px and density 3 that is (1080 - 96 - 72) / 4 = 228 px, with height 228 / 80 *
                // 60 = 171 px. This relies on the page already having a measured width.
                float itemHeight = itemWidth / 80 * 60;
                int size = items.size();
                int column = 0;
                int row = 0;
                // Items fill the grid row by row; column counts 0 to 3 and row grows each time
                // column wraps.
                for (int index = 0; index < size; index++) {
                    int widthPx = (int) itemWidth;
                    // Start offset is the widths of earlier columns plus 8 dp per gap: column 2 at
                    // density 3 gives 456 + 48 = 504 px.
                    int marginStart = widthPx * column
                            + (int) (column * 8.0F * io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(companion).density + 0.5F);
                    int heightPx = (int) itemHeight;
                    // Top offset is earlier row heights plus 4 dp per gap: row 1 at density 3
                    // gives 171 + 12 = 183 px.
                    int topMargin = heightPx * row
                            + (int) (row * 4.0F * io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(companion).density + 0.5F);
                    Context context = page.getContext();
                    NewCoinItemWidget widget = new NewCoinItemWidget(context);
                    Context widgetContext = widget.getContext();
                    // The widget is inflated and initialized by hand before bind, because bind
                    // fills views that only exist after inflation.
                    widget.setMCtxView(widget.inflateCtxView(widget));
                    widget.initView(widgetContext);
                    AppConfigCoinItem item = items.get(index);
                    // An item with defCheck 1 is bound as the pre-checked item.
                    widget.bind(item, item.getDefCheck() == 1);
                    // For a pre-checked item, the badge is shown only if its SKU contains
                    // "plus_subs".
                    if (item.getDefCheck() == 1) {
                        SkuDetails skuDetails = item.getSkuDetails();
                        String sku;
                        if (skuDetails != null && (sku = skuDetails.getSku()) != null
                                && StringExt.contains(sku, "plus_subs", false, 2)) {
                            page.getBd().plusSubsBadge.setVisibility(0);
                        }
                    }
                    // 8388659 is Gravity.TOP | Gravity.START, so each widget is placed only by the
                    // margins computed above.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(widthPx, heightPx, 8388659);
                    params.setMarginStart(marginStart);
                    params.topMargin = topMargin;
                    page.getBd().paymentLayout.addView(widget, params);
                    // After the fourth column, the next item starts a new row at column 0.
                    if (++column >= 4) {
                        row++;
                        column = 0;
                    }
                }

                // Start a background job for the items whose SkuDetails are not loaded yet
                if (((CharSequence) googleItemIds.element).length() > 0) {
                    // Runs only when some items still lack SkuDetails. The work goes to a new
                    // scope on the IO dispatcher with its own Job, independent of this view.
                    CompletableJob job = JobKt.Job(null);
                    Dispatchers dispatchers = Dispatchers.INSTANCE;
                    CoroutineDispatcher dispatcher = Dispatchers.getIO();
                    CoroutineScope asyncScope = CoroutineScopeKt.CoroutineScope(job.plus(dispatcher));
                    // The task receives the Ref holding the ";"-joined ids, and
                    // CandyPopupErrorHandlerAlt gets the same Ref.
                    Function1<Continuation<? super kotlin.Unit>, Object> task = continuation -> NewCoinPaymentCountryLookupKt.lookupNewCoinPaymentCountry(googleItemIds, continuation);
                    CandyPopupErrorHandlerAlt callback = new CandyPopupErrorHandlerAlt(googleItemIds);
                    BuildersKt.launch(asyncScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TaskBlock(null, task, null, callback, null));
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onError(Throwable e) {
                // On failure the button is still set up and the loading animation stopped; the
                // grid stays empty because nothing is added.
                AccountCenterPage.this.setupPayButton();
            }
        });
        // Flag 16 is Paint.STRIKE_THRU_TEXT_FLAG, OR-ed in so the price paint's other flags are
        // kept.
        getBd().originalPriceText.getPaint().setFlags(getBd().originalPriceText.getPaint().getFlags() | 16);
        // One shared listener serves five buttons and picks the action by comparing the clicked
        // view with each holder field.
        DebouncedClickListener clickListener = new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (Objects.equals(v, AccountCenterPage.this.getBd().statsButton)) {
                    // The stats button only logs an event with type "0" and from-uid "0".
                    EventLogger.logEvent(MapFactory.of(new KeyValuePair<>("type", "0"),
                            new KeyValuePair<>("from-uid", "0")));
                } else if (Objects.equals(v, AccountCenterPage.this.getBd().billType1Button)) {
                    // Both bill buttons open BillActivity with a string "type" extra, "1" or "0";
                    // nothing happens when no current activity is recorded.
                    Activity activity = ChatApplication.Companion.getInstance().currentActivity;
                    if (activity != null) {
                        Intent intent = new Intent(activity, BillActivity.class);
                        intent.putExtra("type", String.valueOf(1));
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.al, R.anim.m);
                    }
                } else if (Objects.equals(v, AccountCenterPage.this.getBd().billType0Button)) {
                    Activity activity = ChatApplication.Companion.getInstance().currentActivity;
                    if (activity != null) {
                        Intent intent = new Intent(activity, BillActivity.class);
                        intent.putExtra("type", String.valueOf(0));
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.al, R.anim.m);
                    }
                } else if (Objects.equals(v, AccountCenterPage.this.getBd().taskCenterButton)) {
                    Activity activity = ChatApplication.Companion.getInstance().currentActivity;
                    if (activity != null) {
                        ActivityNavigator.startActivityAnimated(activity, TaskCenterActivity.class, R.anim.al, R.anim.m);
                    }
                } else if (Objects.equals(v, AccountCenterPage.this.getBd().backButton)) {
                    // The back button acts on the hosting popup; with no popup parent the click
                    // does nothing.
                    BasePopupView popupParent = AccountCenterPage.this.getPopupParent();
                    if (popupParent != null) {
                        popupParent.lllIllllI1l();
                    }
                }
            }
        };
        View[] views = new View[]{getBd().billType1Button, getBd().statsButton, getBd().billType0Button, getBd().taskCenterButton, getBd().backButton};
        // Null entries are skipped, so a missing holder view gets no listener instead of throwing.
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(clickListener);
            }
        }
    }

    @Override
    public void onResult(int payId, String sku, int resultCode, String msg, Purchase purchase, PayListenerHub hub) {
        // Acts only on a non-zero payId equal to this page's payItemId. Any other result,
        // including payId 0, goes to the else branch, which clears this page's pending item.
        if (payId != 0 && payId == this.payItemId) {
            ChatApplication.Companion companion = ChatApplication.Companion;
            Activity activity = companion.getInstance().currentActivity;
            // Codes 400 to 499 are reported as errors; anything else, such as 200, schedules
            // ConfirmPurchaseTask 300 ms later with the purchase and hub.
            if (!(400 <= resultCode && resultCode < 500)) {
                this.postDelayed(new ConfirmPurchaseTask(activity, this, purchase, hub, payId, sku, 0), 300L);
            } else {
                String message = ErrorMessages.instance.getMessage(resultCode, this.getContext());
                // An error code with no mapped message shows nothing.
                if (message != null && message.length() != 0) {
                    try {
                        // A single Toast stored in ToastHelper is reused: created with LENGTH_LONG
                        // (1) the first time and updated by setText after that.
                        Toast toast = ToastHelper.toast;
                        if (toast == null) {
                            ToastHelper.toast = Toast.makeText(companion.getInstance(), message, 1);
                        } else {
                            toast.setText(message);
                        }

                        Toast shownToast = ToastHelper.toast;
                        if (shownToast != null) {
                            shownToast.show();
                        }
                    } catch (Exception e) {
                        // If building or showing the toast throws, the message goes through this
                        // fallback call.
                        androidx.fragment.app.llIllll1l_2.lllIlllll1(message, 21, ChatApplication.Companion);
                    }
                }
            }
        } else {
            this.clearPayItem();
        }
    }

    @Override
    public void onStatus(int payId, String sku) {
        // A status update for the current item sends the refresh message and posts a
        // ResultSubscriber on the root view.
        if (payId == this.payItemId) {
            MainHandler.sendMessage(PopupTask.REFRESH_ACTIVITY);
            getBd().root.post(new ResultSubscriber(this, 22));
        }
    }

    /**
     * Delivered on the main thread, and only while registered between attach and detach.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onReceiveEvent(Event event) {
        // BooleanEvent205 refreshes the shown balance with the same floor-rounded "0.##" format as
        // initView.
        if (event instanceof BooleanEvent205) {
            HCUserInfo userInfo = UserManager.Companion.getInstance().userInfo;
            TextView coinText = getBd().emailText;
            double coin = userInfo.getCoin();

            DecimalFormat format = new DecimalFormat("0.##");
            format.setRoundingMode(RoundingMode.FLOOR);
            String normalFormatCoin = format.format(coin);

            coinText.setText(normalFormatCoin);
        }
    }

    /**
     * Null until inflateCtxView stores the holder.
     */
    public final PaymentHolder getBd() {
        return this.bd;
    }

    public final boolean getFlagStartPay() {
        return this.flagStartPay;
    }

    public final boolean getHasGooglePay() {
        return this.hasGooglePay;
    }

    public final int getPayItemId() {
        return this.payItemId;
    }

    public final BasePopupView getPopupParent() {
        return this.coreBasePopupView;
    }

    public final void clearPayItem() {
        // PayOrderState clears its state only if it matches this id, so another page's pending
        // order is untouched.
        PayOrderState.Companion.getInstance().clearIfId(this.payItemId);
        // With payItemId at 0, later onResult, onStatus and onPurchase calls no longer match this
        // page.
        this.payItemId = 0;
        MainHandler.sendMessage(PageRedirectTask.accountCenter);
    }

    public final void setupPayButton() {
        // Stops the animation started in initView and hides the loading image, marking loading as
        // finished.
        Drawable loadingDrawable = getBd().logoImage.getDrawable();
        if (loadingDrawable instanceof AnimationDrawable) {
            ((AnimationDrawable) loadingDrawable).stop();
        }

        getBd().logoImage.setVisibility(8);
        // The submit button does nothing until this runs, because no listener is attached to it
        // before.
        getBd().submitText.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                PPType item = AccountCenterPage.this.getSelectedPP();
                // Without a selected payment type a toast is shown and no payment starts.
                if (item == null) {
                    ToastHelper.instance.showMessage(AccountCenterPage.this.getContext(), false, R.string.py);
                    return;
                }
                // The coin item comes from the grid's selected view; a missing or non-coin
                // selection, or null data, silently does nothing.
                View selectView = AccountCenterPage.this.getBd().paymentLayout.getSelectView();
                if (selectView instanceof NewCoinItemWidget) {
                    AppConfigCoinItem coinItem = ((NewCoinItemWidget) selectView).getMData();
                    if (coinItem != null) {
                        AccountCenterPage page = AccountCenterPage.this;
                        // Type 1 must pass registerCoinSku; type 4 goes through
                        // PaymentManager; any other type opens a third-party popup.
                        if (item.getPpType() == 1) {
                            // If registerCoinSku returns false the submit ends here, and payItemId
                            // and flagStartPay stay unchanged.
                            if (!VipPurchaseManager.Companion.getInstance().registerCoinSku(coinItem)) {
                                return;
                            }
                            page.setFlagStartPay(true);
                        } else if (item.getPpType() != 4) {
                            // Only one third-party popup may be open; a second submit shows a
                            // toast until the first is dismissed.
                            if (page.payPopup != null) {
                                ToastHelper.instance.showMessage(page.getContext(), false, R.string.ps);
                                return;
                            }
                            page.setFlagStartPay(true);
                            page.getContext();
                            PopupConfig popupConfig = new PopupConfig();
                            // The dismiss callback clears payPopup and, unless PayOrderState still
                            // has this item pending, clears payItemId.
                            popupConfig.callback = new PayPopupDismissListener(page);
                            Context popupContext = page.getContext();
                            BasePopupView popup = new PPThirdXPopup(popupContext, item, coinItem);
                            boolean isCenterPopup = popup instanceof CenterPopupView;
                            popup.lIllI1l = popupConfig;
                            // payPopup is assigned before the popup is shown, so the open-popup
                            // check and the dismiss listener see it.
                            page.payPopup = popup;
                            popup.llIllll1II();
                        } else {
                            PaymentManager manager = PaymentManager.Companion.getInstance();
                            int itemId = coinItem.getItemId();
                            String name = coinItem.getName();
                            // A null item name is passed as an empty string; a false return aborts
                            // without recording the item.
                            if (!manager.startPayment(itemId, name == null ? "" : name)) {
                                return;
                            }
                            page.setFlagStartPay(true);
                        }
                        // Recorded only after a payment path has started, so result callbacks can
                        // match this id.
                        page.payItemId = coinItem.getItemId();
                    }
                }
            }
        });
    }

    /**
     * Undoes every registration made in onAttachedToWindow; called on detach.
     */
    public final void unregisterListeners() {
        EventBus.getDefault().unregister(this);
        PaymentManager.Companion.getInstance().removeListener(this);
        PayOrderState.Companion.getInstance().removeListener(this);
        VipPurchaseManager.Companion.getInstance().removeListener(this);
    }

    @Override
    public void onPurchase(int itemId, String sku, Purchase purchase) {
        // Cleared for every purchase callback, even one for a different item.
        this.flagStartPay = false;
        if (itemId == this.payItemId) {
            // For the matching item, the purchase is handed to VipPurchaseManager and the user
            // info is refreshed.
            VipPurchaseManager.Companion.getInstance().basePurchase(sku, purchase);
            UserManager.Companion.getInstance().refreshUserInfo();
            for (AppConfigCoinItem item : this.coinItems) {
                if (item.getItemId() != itemId) {
                    continue;
                }
                // The price is logged only for the matching item when it has Google Pay and loaded
                // SkuDetails; the loop stops at the first id match.
                if (item.getHasGooglePay() && item.getSkuDetails() != null) {
                    SkuDetails skuDetails = item.getSkuDetails();
                    VipPurchaseManager manager = VipPurchaseManager.Companion.getInstance();
                    // Micros to units: 4990000 micros gives 4.99 in the SKU's currency.
                    double price = skuDetails.getPriceAmountMicros() / 1000000.0;
                    String currency = skuDetails.getPriceCurrencyCode();
                    manager.logPurchase(price, currency);
                }
                break;
            }

            // The follow-up runnable runs 300 ms later, off the current callback.
            this.postDelayed(new app.dispatch.ActionRunnable3(this, 22), 300L);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on attach so events and payment callbacks only reach a page that is in a
        // window.
        EventBus.getDefault().register(this);
        PaymentManager.Companion.getInstance().addListener(this);
        PayOrderState.Companion.getInstance().addListener(this);
        VipPurchaseManager.Companion.getInstance().addListener(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Mirrors onAttachedToWindow, so a detached page stops receiving EventBus and payment
        // callbacks.
        this.unregisterListeners();
    }

    public final void setBd(PaymentHolder bd) {
        this.bd = bd;
    }

    public final void setFlagStartPay(boolean flagStartPay) {
        this.flagStartPay = flagStartPay;
    }

    public final void setHasGooglePay(boolean hasGooglePay) {
        this.hasGooglePay = hasGooglePay;
    }

    public final void setInited(boolean inited) {
    }

    public final void setPayItemId(int payItemId) {
        this.payItemId = payItemId;
    }

    @Override
    public void setSel(boolean select) {
        super.setSel(select);
        // Requests a new layout after the selection state changes.
        requestLayout();
    }
}
