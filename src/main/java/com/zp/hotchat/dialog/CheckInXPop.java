/*
 * Shows a centred popup for daily check-in and fills it from check-in items fetched through
 * CheckInManager. llIllll11l inflates R.layout.hl and stores the found views in a
 * CheckInGroupBinding, llIllll1 wires the clicks and starts the first request, and
 * loadCheckInItems fills a panel when the response arrives. The type field picks that panel: 0
 * hands the items to the check-in group, unless they are already checked, in which case type
 * becomes 1 and the items are requested again; 1 fills the result panel through showCheckedItems.
 * showCheckedItems draws day icons, a next-day hint, a row of reward widgets for the latest
 * checked day and a checked-day count. Every step reads the binding through getBd, so llIllll11l
 * must succeed before any of the others runs.
 */
package com.zp.hotchat.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.lllIlllll1l_2;
import androidx.camera.view.StringBuilderHelper;

import com.lxj.xpopup.core.CenterPopupView;
import com.social.kp.pro.R;
import com.stripe.android.lllIlllllI1_2;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.entity.CheckInGift;
import com.zp.hotchat.entity.CheckInItem;
import com.zp.hotchat.entity.CheckInItems;
import com.zp.hotchat.widget.task.CheckInGroupWidget;
import com.zp.hotchat.widget.task.GiftShowWidget;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import checks.RuntimeChecks;

import collections.ArrayExtensions;

import app.ui.holder.CheckInGroupBinding;

import io.reactivex.disposables.Disposable;

import com.bumptech.glide.RequestBuilder;

import listeners.ViewClickListener;

import app.dialog.ui.CheckInObserver;

import ranges.IndexRange;
import ranges.IndexRangeCompanion;

import app.user.CheckInManager;

import app.net.call.ApiCall;
import reactive.ResponseObserver;

import schedulers.RxSchedulers;

import transforms.CheckedIconTransformation;

import app.util.DensityUtils;
import app.util.ImageLoader;

import views.ViewFinder;

/**
 * Popup whose views are built in llIllll11l and configured in llIllll1; all view access goes
 * through getBd, and the panel shown depends on the value of type when each check-in response
 * arrives.
 */
public final class CheckInXPop extends CenterPopupView {
    /**
     * Type value 0, assigned in the static block; the response handler treats 0 as the check-in
     * panel and 1 as the result panel, and does nothing for any other value.
     */
    public static final int DEFAULT_TYPE;
    /**
     * Holds the views found in llIllll11l; it stays null until that method succeeds, and getBd
     * throws while it is null.
     */
    public CheckInGroupBinding binding;
    /**
     * Read when a response to loadCheckInItems arrives, not when the request is sent, so changing
     * it between the two changes which panel gets filled.
     */
    public int type;

    static {
        DEFAULT_TYPE = 0;
    }

    /**
     * Stores the starting type only; no views exist yet, so the binding must not be touched here.
     */
    public CheckInXPop(Context context, int i) {
        super(context);
        this.type = i;
    }

    public final int getType() {
        return this.type;
    }

    /**
     * Changes which panel the next response fills; it does not send a request by itself.
     */
    public final void setType(int i) {
        this.type = i;
    }

    /**
     * Returns the binding or ends in a throw: the call to throwUninitialized is followed by throw
     * null, so control never falls through with a null binding even if that call returns.
     */
    public final CheckInGroupBinding getBd() {
        CheckInGroupBinding checkInGroupBinding = this.binding;
        if (checkInGroupBinding == null) {
            RuntimeChecks.throwUninitialized("bd");
            throw null;
        }
        return checkInGroupBinding;
    }

    /**
     * Rejects a null binding through checkNotNullParameter before storing it, so a successful set
     * always leaves binding non-null.
     */
    public final void setBd(CheckInGroupBinding checkInGroupBinding) {
        RuntimeChecks.checkNotNullParameter(checkInGroupBinding, "<set-?>");
        this.binding = checkInGroupBinding;
    }

    /**
     * Inflates R.layout.hl into the container lIllI1I1 and looks up twenty-four views in a fixed
     * order; the binding is built only when every lookup succeeds, otherwise the method throws and
     * names the first id that was missing.
     */
    @Override
    public void llIllll11l() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        ViewGroup container = this.lIllI1I1;
        // Passing the container with attachToRoot false gives the root its layout params from the
        // container, while the explicit addView below remains the only attach, so the view is
        // added once.
        View view = inflater.inflate(R.layout.hl, container, false);
        container.addView(view);
        // Each lookup records its id so the first missing view can be reported.
        int id = R.id.en;
        CheckInGroupWidget checkInGroup = (CheckInGroupWidget) ViewFinder.findById(view, R.id.en);
        if (checkInGroup != null) {
            id = R.id.nm;
            ImageView imageView1 = (ImageView) ViewFinder.findById(view, R.id.nm);
            if (imageView1 != null) {
                id = R.id.o9;
                ImageView imageView2 = (ImageView) ViewFinder.findById(view, R.id.o9);
                if (imageView2 != null) {
                    id = R.id.of;
                    ImageView imageView3 = (ImageView) ViewFinder.findById(view, R.id.of);
                    if (imageView3 != null) {
                        id = R.id.og;
                        ImageView imageView4 = (ImageView) ViewFinder.findById(view, R.id.og);
                        if (imageView4 != null) {
                            id = R.id.oh;
                            ImageView imageView5 = (ImageView) ViewFinder.findById(view, R.id.oh);
                            if (imageView5 != null) {
                                id = R.id.oi;
                                ImageView imageView6 = (ImageView) ViewFinder.findById(view, R.id.oi);
                                if (imageView6 != null) {
                                    id = R.id.oj;
                                    ImageView imageView7 = (ImageView) ViewFinder.findById(view, R.id.oj);
                                    if (imageView7 != null) {
                                        id = R.id.ok;
                                        ImageView imageView8 = (ImageView) ViewFinder.findById(view, R.id.ok);
                                        if (imageView8 != null) {
                                            id = R.id.ol;
                                            ImageView imageView9 = (ImageView) ViewFinder.findById(view, R.id.ol);
                                            if (imageView9 != null) {
                                                id = R.id.r_;
                                                LinearLayout linearLayout1 = (LinearLayout) ViewFinder.findById(view, R.id.r_);
                                                if (linearLayout1 != null) {
                                                    id = R.id.ra;
                                                    LinearLayout linearLayout2 = (LinearLayout) ViewFinder.findById(view, R.id.ra);
                                                    if (linearLayout2 != null) {
                                                        id = R.id.rf;
                                                        LinearLayout linearLayout3 = (LinearLayout) ViewFinder.findById(view, R.id.rf);
                                                        if (linearLayout3 != null) {
                                                            id = R.id.rg;
                                                            LinearLayout linearLayout4 = (LinearLayout) ViewFinder.findById(view, R.id.rg);
                                                            if (linearLayout4 != null) {
                                                                id = R.id.rh;
                                                                LinearLayout linearLayout5 = (LinearLayout) ViewFinder.findById(view, R.id.rh);
                                                                if (linearLayout5 != null) {
                                                                    id = R.id.ri;
                                                                    LinearLayout linearLayout6 = (LinearLayout) ViewFinder.findById(view, R.id.ri);
                                                                    if (linearLayout6 != null) {
                                                                        id = R.id.rj;
                                                                        LinearLayout linearLayout7 = (LinearLayout) ViewFinder.findById(view, R.id.rj);
                                                                        if (linearLayout7 != null) {
                                                                            id = R.id.rk;
                                                                            LinearLayout linearLayout8 = (LinearLayout) ViewFinder.findById(view, R.id.rk);
                                                                            if (linearLayout8 != null) {
                                                                                id = R.id.rl;
                                                                                LinearLayout linearLayout9 = (LinearLayout) ViewFinder.findById(view, R.id.rl);
                                                                                if (linearLayout9 != null) {
                                                                                    id = R.id.sc;
                                                                                    LinearLayout linearLayout10 = (LinearLayout) ViewFinder.findById(view, R.id.sc);
                                                                                    if (linearLayout10 != null) {
                                                                                        id = R.id.a4a;
                                                                                        TextView textView1 = (TextView) ViewFinder.findById(view, R.id.a4a);
                                                                                        if (textView1 != null) {
                                                                                            id = R.id.a4b;
                                                                                            TextView textView2 = (TextView) ViewFinder.findById(view, R.id.a4b);
                                                                                            if (textView2 != null) {
                                                                                                id = R.id.a4c;
                                                                                                TextView textView3 = (TextView) ViewFinder.findById(view, R.id.a4c);
                                                                                                if (textView3 != null) {
                                                                                                    id = R.id.a6j;
                                                                                                    TextView textView4 = (TextView) ViewFinder.findById(view, R.id.a6j);
                                                                                                    if (textView4 != null) {
                                                                                                        // The root is cast to FrameLayout, so the layout's
                                                                                                        // root must be a FrameLayout or this cast fails; the
                                                                                                        // argument order has to match the
                                                                                                        // CheckInGroupBinding constructor position by
                                                                                                        // position.
                                                                                                        setBd(new CheckInGroupBinding((FrameLayout) view,
                                                                                                                checkInGroup, imageView1, imageView2, imageView3,
                                                                                                                imageView4, imageView5, imageView6, imageView7,
                                                                                                                imageView8, imageView9, linearLayout1, linearLayout2,
                                                                                                                linearLayout3, linearLayout4, linearLayout5,
                                                                                                                linearLayout6, linearLayout7, linearLayout8,
                                                                                                                linearLayout9, linearLayout10, textView1, textView2,
                                                                                                                textView3, textView4));
                                                                                                        // Returning here skips the throw below, which is
                                                                                                        // reached only when one of the lookups returned
                                                                                                        // null.
                                                                                                        return;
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
        // id still holds the id of the lookup that failed, because each id is assigned just before
        // its own lookup.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Sets up clicks and the starting visibility, then sends the first items request; getBd is
     * called throughout, so the binding from llIllll11l must already be set.
     */
    @Override
    public void llIllll1() {
        // One listener serves all three views and tells them apart by comparing the clicked view
        // with the binding's fields.
        ViewClickListener clickListener = new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                RuntimeChecks.checkNotNullParameter(v, "v");
                if (RuntimeChecks.areEqual(v, CheckInXPop.this.getBd().tvCheckIn)) {
                    CheckInXPop pop = CheckInXPop.this;
                    Objects.requireNonNull(pop);
                    // Check-in goes through the manager's checkIn call; if that returns null,
                    // nothing is subscribed and the click has no effect.
                    ApiCall<CheckInItems> checkIn = CheckInManager.holder.getInstance().checkIn();
                    if (checkIn != null) {
                        // The check-in response is handled by a CheckInObserver that is given this
                        // popup.
                        RxSchedulers.applySchedulers(checkIn).subscribe(new CheckInObserver(pop));
                    }
                } else if (RuntimeChecks.areEqual(v, CheckInXPop.this.getBd().tvConfirm)
                        || RuntimeChecks.areEqual(v, CheckInXPop.this.getBd().btnClose)) {
                    // Confirm and close both lead to the same call, lllIllllI1l.
                    CheckInXPop.this.lllIllllI1l();
                }
            }
        };
        // Registering through an array lets a null binding field be skipped rather than fail with
        // a NullPointerException.
        View[] viewArr = new View[3];
        TextView textView = getBd().tvCheckIn;
        int i = 0;
        viewArr[0] = textView;
        viewArr[1] = getBd().tvConfirm;
        viewArr[2] = getBd().btnClose;
        int length = viewArr.length;
        while (i < length) {
            View view = viewArr[i];
            i++;
            if (view == null) {
                continue;
            }
            view.setOnClickListener(clickListener);
        }
        // Value 4 is View.INVISIBLE, so both panels keep their space but stay hidden until a
        // response picks one; a failed request leaves them this way, because onError only checks
        // its argument.
        getBd().layoutCheckIn.setVisibility(4);
        getBd().layoutResult.setVisibility(4);
        loadCheckInItems();
    }

    public final void loadCheckInItems() {
        // Value 8 is View.GONE; the close button comes back only in the type 0 branch, when the
        // items are not yet checked.
        getBd().btnClose.setVisibility(8);
        // Each call sends a fresh request and subscribes a new observer; onSuccess casts the
        // result to CheckInItems before using it.
        RxSchedulers.applySchedulers(CheckInManager.holder.getInstance().newRequest())
                .subscribe(new ResponseObserver() {
            @Override
            public void onSuccess(Object o) {
                CheckInItems items = (CheckInItems) o;
                RuntimeChecks.checkNotNullParameter(items, "t");
                // type is read from the popup at response time: 0 fills the check-in panel, 1
                // fills the result panel, and any other value leaves both panels as they are.
                int type = CheckInXPop.this.getType();
                if (type != 0) {
                    if (type == 1) {
                        // Result panel: showCheckedItems draws the checked state, then the
                        // check-in panel is removed (8) and the result panel shown (0).
                        CheckInXPop.this.showCheckedItems(items);
                        CheckInXPop.this.getBd().layoutCheckIn.setVisibility(8);
                        CheckInXPop.this.getBd().layoutResult.setVisibility(0);
                    }
                } else {
                    CheckInXPop pop = CheckInXPop.this;
                    Objects.requireNonNull(pop);
                    // If the response already reports the day checked, the popup switches to type
                    // 1 and requests again, so the result panel is drawn from the second response.
                    if (items.isChecked() == 1) {
                        pop.type = 1;
                        pop.loadCheckInItems();
                    } else {
                        pop.getBd().btnClose.setVisibility(0);
                        // Not checked yet: the close button is shown (0) and the items go to the
                        // check-in group widget.
                        pop.getBd().checkInGroup.bindItems(items);
                    }
                    // These lines also run after the switch to type 1, so the check-in panel stays
                    // shown until a successful second response swaps the panels.
                    CheckInXPop.this.getBd().layoutCheckIn.setVisibility(0);
                    CheckInXPop.this.getBd().layoutResult.setVisibility(8);
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                RuntimeChecks.checkNotNullParameter(d, "d");
            }

            @Override
            public void onError(Throwable e) {
                RuntimeChecks.checkNotNullParameter(e, "e");
            }
        });
    }

    /**
     * Fills the result panel from the items: day icons, the next-day hint, reward widgets for the
     * last checked day and the checked-day count. When the items are not checked, it instead
     * resets type to 0 and requests again, and the new response then fills the check-in panel.
     */
    public final void showCheckedItems(CheckInItems checkInItems) {
        if (checkInItems.isChecked() == 1) {
            CheckInItem[] allItems = checkInItems.getItems();
            IndexRange indices;
            // A null items array becomes the empty range, so the loop is skipped, checkedCount
            // stays 0, the hint is removed and no reward widgets are added.
            if (allItems == null) {
                indices = null;
            } else {
                indices = ArrayExtensions.indices(allItems);
            }
            if (indices == null) {
                IndexRangeCompanion ranges = IndexRangeCompanion.INSTANCE;
                indices = IndexRangeCompanion.EMPTY;
            }
            // Walks the indices from first to last; the walk also stops at the first null entry,
            // so items after a null are ignored.
            int index = indices.first;
            int last = indices.last;
            CheckInItem nextItem = null;
            int checkedCount = 0;
            CheckInItem lastCheckedItem = null;
            if (index <= last) {
                while (true) {
                    // getItems is read again on each pass, and getOrNull returns null for an index
                    // outside the array, which also ends the walk.
                    int nextIndex = index + 1;
                    CheckInItem[] dayItems = checkInItems.getItems();
                    CheckInItem item;
                    if (dayItems == null) {
                        item = null;
                    } else {
                        item = ArrayExtensions.getOrNull(dayItems, index);
                    }
                    // A null element ends the walk at once, so its day image and every later one
                    // keep whatever they showed before.
                    if (item == null) {
                        break;
                    }
                    // Counts checked days and keeps the latest checked one; nextItem is the first
                    // unchecked item. For example, states [1,1,0,0] give checkedCount 2,
                    // lastCheckedItem at index 1 and nextItem at index 2.
                    if (item.isChecked() == 1) {
                        checkedCount++;
                        lastCheckedItem = item;
                    } else if (nextItem == null) {
                        nextItem = item;
                    }
                    CheckInGroupBinding bd = getBd();
                    // Indices 0 to 5 map to ivDay1 to ivDay6 and every other index maps to ivDay7:
                    // index 3 draws into ivDay4, and indices 6, 7 and beyond all draw into ivDay7.
                    ImageView imageView = index != 0 ? index != 1 ? index != 2 ? index != 3 ? index != 4 ? index != 5 ? bd.ivDay7 : bd.ivDay6 : bd.ivDay5 : bd.ivDay4 : bd.ivDay3 : bd.ivDay2 : bd.ivDay1;
                    RuntimeChecks.checkNotNullExpressionValue(imageView,
                            "when(idx) {\n            \u2026.ivDay7\n                }");
                    // A null icon becomes an empty string, so the load call never receives null.
                    String icon = item.getIcon();
                    if (icon == null) {
                        icon = "";
                    }
                    RequestBuilder request = ImageLoader.INSTANCE.load(getContext(), icon);
                    // Only checked days get CheckedIconTransformation; unchecked days load the
                    // plain icon.
                    if (item.isChecked() == 1) {
                        if (request == null) {
                            request = null;
                        } else {
                            request = (RequestBuilder) request.transform(new CheckedIconTransformation());
                        }
                    }
                    // Each builder step is null-checked, and R.drawable.hf serves as both the
                    // placeholder and the error image.
                    if (request != null) {
                        RequestBuilder placeholderRequest = (RequestBuilder) request.placeholder(R.drawable.hf);
                        if (placeholderRequest != null) {
                            RequestBuilder errorRequest = (RequestBuilder) placeholderRequest.error(R.drawable.hf);
                            if (errorRequest != null) {
                                errorRequest.into(imageView);
                            }
                        }
                    }
                    // Checking against last before stepping keeps index inside the range.
                    if (index == last) {
                        break;
                    }
                    index = nextIndex;
                }
            }
            // With no unchecked item the hint is removed (8); otherwise it is shown with a
            // formatted pattern whose only argument is the item's introduce text, or an empty
            // string when that text is null.
            TextView nextDayView = getBd().tvNextDay;
            if (nextItem == null) {
                nextDayView.setVisibility(8);
            } else {
                nextDayView.setVisibility(0);
                TextView textView;
                String text;
                // The pattern follows the item's checked flag: R.string.hy when it is not checked,
                // R.string.hx when it is; when getContext returns null, the context falls back to
                // the application instance.
                if (nextItem.isChecked() != 1) {
                    textView = getBd().tvNextDay;
                    Context context = getContext();
                    Object[] args = new Object[1];
                    String introduce = nextItem.getIntroduce();
                    args[0] = introduce == null ? "" : introduce;
                    String pattern = lllIlllllI1_2.lllIlllll1l(context == null ? ChatApplication.Companion.getInstance()
                            : context, R.string.hy, "context ?: ChatApplicati\u2026esources.getString(resId)");
                    ArrayList list = new ArrayList<>();
                    int n = 0;
                    while (n < 1) {
                        Object o = args[n];
                        n++;
                        list.add(o);
                    }
                    Object[] argsCopy = Arrays.copyOf(args, 1);
                    // The introduce text is the only argument passed to String.format.
                    text = String.format(pattern, Arrays.copyOf(argsCopy, argsCopy.length));
                } else {
                    textView = getBd().tvNextDay;
                    Context context = getContext();
                    Object[] args = new Object[1];
                    String introduce = nextItem.getIntroduce();
                    args[0] = introduce == null ? "" : introduce;
                    String pattern = lllIlllllI1_2.lllIlllll1l(context == null ? ChatApplication.Companion.getInstance()
                            : context, R.string.hx, "context ?: ChatApplicati\u2026esources.getString(resId)");
                    ArrayList list = new ArrayList<>();
                    int n = 0;
                    while (n < 1) {
                        Object o = args[n];
                        n++;
                        list.add(o);
                    }
                    Object[] argsCopy = Arrays.copyOf(args, 1);
                    text = String.format(pattern, Arrays.copyOf(argsCopy, argsCopy.length));
                }
                RuntimeChecks.checkNotNullExpressionValue(text, "format(format, *args)");
                textView.setText(text);
            }
            // The reward row is built only for the latest checked day and only when its gifts
            // array is non-null; the exp and coin widgets are skipped too when gifts is null.
            if (lastCheckedItem != null) {
                // Every reward widget is a square whose side is 95 dp converted to pixels by
                // dp2px.
                int giftSize = DensityUtils.dp2px(95.0F);
                CheckInGift[] gifts = lastCheckedItem.getGifts();
                if (gifts != null) {
                    // Exp widget: the title is '+ ', the exp value, a space and string wp, so exp
                    // 30 gives '+ 30 ' followed by that string; the image is c8.
                    if (lastCheckedItem.getExp() != 0L) {
                        Context context = getContext();
                        RuntimeChecks.checkNotNullExpressionValue(context, "context");
                        GiftShowWidget giftShowWidget = new GiftShowWidget(context);
                        long exp = lastCheckedItem.getExp();
                        TextView titleView = giftShowWidget.giftTitle;
                        if (titleView == null) {
                            RuntimeChecks.throwUninitialized("mGiftTitle");
                            throw null;
                        }
                        StringBuilder builder = new StringBuilder().append("+ ").append(exp).append(' ');
                        Context widgetContext = giftShowWidget.getContext();
                        String string = (widgetContext == null ? ChatApplication.Companion.getInstance() : widgetContext)
                                .getResources().getString(R.string.wp);
                        RuntimeChecks.checkNotNullExpressionValue(string,
                                "context ?: ChatApplicati\u2026esources.getString(resId)");
                        titleView.setText(builder.append(string).toString());
                        ImageView giftView = giftShowWidget.giftView;
                        if (giftView == null) {
                            RuntimeChecks.throwUninitialized("mGiftView");
                            throw null;
                        }
                        giftView.setImageResource(R.drawable.c8);
                        // A pivot at half the size makes scaling centre on the widget; if dp2px
                        // gave 285, the pivot is 142.5 on both axes.
                        float pivot = (float) giftSize / 2;
                        giftShowWidget.setPivotX(pivot);
                        giftShowWidget.setPivotY(pivot);
                        // The widget starts at scale 0, so it has no visible size until its scale
                        // is changed.
                        giftShowWidget.setScaleX(0.0F);
                        giftShowWidget.setScaleY(0.0F);
                        giftShowWidget.loadBackground();
                        // Added to layoutGifts with 2 dp start and end margins.
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(giftSize, giftSize);
                        layoutParams.setMarginStart(DensityUtils.dp2px(2.0F));
                        layoutParams.setMarginEnd(DensityUtils.dp2px(2.0F));
                        getBd().layoutGifts.addView(giftShowWidget, layoutParams);
                    }
                    // The coin widget is added only when coin is positive; zero adds nothing.
                    if (lastCheckedItem.getCoin() > 0.0) {
                        Context context = getContext();
                        RuntimeChecks.checkNotNullExpressionValue(context, "context");
                        GiftShowWidget giftShowWidget = new GiftShowWidget(context);
                        double coin = lastCheckedItem.getCoin();
                        TextView titleView = giftShowWidget.giftTitle;
                        if (titleView == null) {
                            RuntimeChecks.throwUninitialized("mGiftTitle");
                            throw null;
                        }
                        StringBuilder builder = android.support.v4.media.lllIlllllI1_2.lllIlllll1I("+ ");
                        // Pattern 0.## with FLOOR keeps at most two decimals and cuts the rest
                        // instead of rounding: 12.349 becomes 12.34, and 5.0 becomes 5.
                        DecimalFormat format = new DecimalFormat("0.##");
                        format.setRoundingMode(RoundingMode.FLOOR);
                        String coinText = format.format(coin);
                        RuntimeChecks.checkNotNullExpressionValue(coinText, "format.format(number)");
                        // The title is '+ ', the formatted coin, a space and string w1; the image
                        // is c6.
                        StringBuilder coinBuilder = builder.append(coinText).append(' ');
                        Context widgetContext = giftShowWidget.getContext();
                        String string = (widgetContext == null ? ChatApplication.Companion.getInstance() : widgetContext)
                                .getResources().getString(R.string.w1);
                        RuntimeChecks.checkNotNullExpressionValue(string,
                                "context ?: ChatApplicati\u2026esources.getString(resId)");
                        titleView.setText(coinBuilder.append(string).toString());
                        ImageView giftView = giftShowWidget.giftView;
                        if (giftView == null) {
                            RuntimeChecks.throwUninitialized("mGiftView");
                            throw null;
                        }
                        giftView.setImageResource(R.drawable.c6);
                        float pivot = (float) giftSize / 2;
                        giftShowWidget.setPivotX(pivot);
                        giftShowWidget.setPivotY(pivot);
                        giftShowWidget.setScaleX(0.0F);
                        giftShowWidget.setScaleY(0.0F);
                        giftShowWidget.loadBackground();
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(giftSize, giftSize);
                        layoutParams.setMarginStart(DensityUtils.dp2px(2.0F));
                        layoutParams.setMarginEnd(DensityUtils.dp2px(2.0F));
                        getBd().layoutGifts.addView(giftShowWidget, layoutParams);
                    }
                    // One widget per gift follows the exp and coin widgets, in array order.
                    int length = gifts.length;
                    int n = 0;
                    while (n < length) {
                        CheckInGift checkInGift = gifts[n];
                        n++;
                        Context context = getContext();
                        RuntimeChecks.checkNotNullExpressionValue(context, "context");
                        GiftShowWidget giftShowWidget = new GiftShowWidget(context);
                        RuntimeChecks.checkNotNullParameter(checkInGift, "item");
                        TextView titleView;
                        String title;
                        // A number above 1 gives a title built from the
                        // StringBuilderHelper.startWith('+') builder, then the number, a space and
                        // the title; a number of 1 or less shows the title alone.
                        if (checkInGift.getNumber() > 1) {
                            titleView = giftShowWidget.giftTitle;
                            if (titleView == null) {
                                RuntimeChecks.throwUninitialized("mGiftTitle");
                                throw null;
                            }
                            title = StringBuilderHelper.startWith('+').append(checkInGift.getNumber()).append(' ')
                                    .append((Object) checkInGift.getTitle()).toString();
                        } else {
                            titleView = giftShowWidget.giftTitle;
                            if (titleView == null) {
                                RuntimeChecks.throwUninitialized("mGiftTitle");
                                throw null;
                            }
                            title = checkInGift.getTitle();
                        }
                        titleView.setText(title);
                        ImageLoader imageLoader = ImageLoader.INSTANCE;
                        Context widgetContext = giftShowWidget.getContext();
                        String icon = checkInGift.getIcon();
                        if (icon == null) {
                            icon = "";
                        }
                        // Gift icons load without a transformation, with hf as placeholder and
                        // error image, and a null icon again becomes an empty string.
                        RequestBuilder request = imageLoader.load(widgetContext, icon);
                        if (request != null) {
                            RequestBuilder placeholderRequest = (RequestBuilder) request.placeholder(R.drawable.hf);
                            if (placeholderRequest != null) {
                                RequestBuilder errorRequest = (RequestBuilder) placeholderRequest.error(R.drawable.hf);
                                if (errorRequest != null) {
                                    ImageView giftView = giftShowWidget.giftView;
                                    if (giftView == null) {
                                        RuntimeChecks.throwUninitialized("mGiftView");
                                        throw null;
                                    }
                                    errorRequest.into(giftView);
                                }
                            }
                        }
                        float pivot = (float) giftSize / 2;
                        giftShowWidget.setPivotX(pivot);
                        giftShowWidget.setPivotY(pivot);
                        giftShowWidget.setScaleX(0.0F);
                        giftShowWidget.setScaleY(0.0F);
                        giftShowWidget.loadBackground();
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(giftSize, giftSize);
                        ChatApplication.Companion companion = ChatApplication.Companion;
                        // The 2 dp margins are computed inline: density times 2 plus 0.5,
                        // truncated, rounds to the nearest pixel, so density 2.75 gives 5.5 + 0.5
                        // = 6 px. The start margin uses metrics from DisplayMetricsHelper, the end
                        // margin uses the application's resources.
                        layoutParams.setMarginStart((int) (io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(companion).density * 2.0F
                                + 0.5F));
                        layoutParams.setMarginEnd((int) (companion.getInstance().getResources().getDisplayMetrics().density
                                * 2.0F + 0.5F));
                        getBd().layoutGifts.addView(giftShowWidget, layoutParams);
                    }
                    // More than three gifts start-align, fewer are centered.
                    ViewGroup.LayoutParams containerParams = getBd().layoutGifts.getLayoutParams();
                    FrameLayout.LayoutParams frameParams;
                    int gravity;
                    // The child count includes the exp and coin widgets, so exp, coin and two
                    // gifts make four children and take the first branch.
                    if (getBd().layoutGifts.getChildCount() > 3) {
                        if (containerParams instanceof FrameLayout.LayoutParams) {
                            frameParams = (FrameLayout.LayoutParams) containerParams;
                            gravity = 8388611;
                            frameParams.gravity = gravity;
                        }
                    } else if (containerParams instanceof FrameLayout.LayoutParams) {
                        frameParams = (FrameLayout.LayoutParams) containerParams;
                        gravity = 1;
                        frameParams.gravity = gravity;
                    }
                    // The params are applied again even when they are not FrameLayout params, in
                    // which case the gravity stays unchanged.
                    getBd().layoutGifts.setLayoutParams(containerParams);
                }
            }
            // The checked-day text formats pattern hw with checkedCount boxed as an Integer, so
            // two checked days pass 2.
            TextView checkedDaysView = getBd().tvCheckedDays;
            Context context = getContext();
            Object[] args = new Object[1];
            Integer count = checkedCount;
            int n = 0;
            args[0] = count;
            String pattern = lllIlllllI1_2.lllIlllll1l(context == null ? ChatApplication.Companion.getInstance() : context,
                    R.string.hw, "context ?: ChatApplicati\u2026esources.getString(resId)");
            ArrayList list = new ArrayList<>();
            while (n < 1) {
                Object o = args[n];
                n++;
                list.add(o);
            }
            Object[] argsCopy = Arrays.copyOf(args, 1);
            String text = String.format(pattern, Arrays.copyOf(argsCopy, argsCopy.length));
            RuntimeChecks.checkNotNullExpressionValue(text, "format(format, *args)");
            checkedDaysView.setText(text);
            // View.post queues an lllIlllll1l_2 built from this popup and 9, so it runs only after
            // this method has returned.
            post(new lllIlllll1l_2(this, 9));
        } else {
            // Items not checked: switching to type 0 and reloading sends the next response to the
            // check-in panel.
            this.type = 0;
            loadCheckInItems();
        }
    }
}
