/*
 * Shows one running gift tally: show fills the icon, sender line, gift name and an animated count,
 * and adds to the count while the same sender keeps sending the same gift ID. Every show call
 * stamps lastUpdateTs and starts the timer. Once a tick finds more than 1500 ms have passed since
 * that stamp, the timer stops and the OnRunwayActionListener is told the run ended. The binding is
 * created in inflateCtxView and read through getBd, so inflation must come before initView or
 * show.
 */
package com.zp.hotchat.widget.facetime;

import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.RequestBuilder;
import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.entity.GiftSendInfo;
import com.zp.hotchat.widget.BaseBindWidget;
import com.zp.hotchat.widget.NumberAnimTextView;

import app.util.BaseTimer;
import app.util.ImageLoader;

import kotlin.jvm.internal.Intrinsics;

import app.session.ColorBlender;

import text.SpanBuilder;

import app.ui.holder.StatsRowBinding;

import app.adapter.DynamicListAdapter;


import views.ViewFinder;

public final class GiftRunway extends BaseBindWidget {
    public StatsRowBinding binding;
    /**
     * Running total shown by the counter: summed while the same gift and sender repeat, and reset
     * to the incoming count when either changes.
     */
    public int currentCount;
    /**
     * Wall-clock millis of the most recent show call, compared against the current time on each
     * timer tick.
     */
    public long lastUpdateTs;
    public GiftSendInfo mGift;
    /**
     * Starts empty and, while mGift is null, matches no sender until show stores a gift.
     */
    public String mFrom = "";
    public boolean locked;
    public BaseTimer timer;
    public OnRunwayActionListener action;

    /**
     * Immutable value of sender, gift and count, compared field by field.
     */
    public static final class RunwayItem {
        public final String from;
        public final GiftSendInfo gift;
        public final int count;

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof RunwayItem)) {
                return false;
            }
            return !(!Intrinsics.areEqual(this.from, ((RunwayItem) obj).from)) && !(!Intrinsics.areEqual(this.gift, ((RunwayItem) obj).gift)) && this.count == ((RunwayItem) obj).count;
        }

        @Override
        public int hashCode() {
            // Combines the three fields with the usual factor of 31. from and gift are
            // dereferenced directly, so both must be non-null here, although equals tolerates
            // nulls.
            return (((this.from.hashCode() * 31) + this.gift.hashCode()) * 31) + this.count;
        }

        @Override
        public String toString() {
            StringBuilder builder = android.support.v4.media.lllIlllllI1_2.lllIlllll1I("RunWayItem(from=");
            builder.append(this.from);
            builder.append(", gift=");
            builder.append(this.gift);
            builder.append(", count=");
            return outline.StringBuilderOutline.appendAndClose(builder, this.count, ')');
        }

        public RunwayItem(String from, GiftSendInfo gift, int count) {
            this.from = from;
            this.gift = gift;
            this.count = count;
        }
    }

    public interface OnRunwayActionListener {
        void onRunwayAction(GiftRunway giftRunway);
    }

    public GiftRunway(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Looper mainLooper = ChatApplication.Companion.getInstance2().getMainLooper();
        Looper mainLooper1 = Looper.getMainLooper();
        // The timer is given the application's main looper and Looper.getMainLooper. The tick
        // callback reads lastUpdateTs through the outer instance, so each show call pushes back
        // the end of the run.
        this.timer = new BaseTimer(100L, mainLooper, mainLooper1) {
            @Override
            public void onTick(long j, long j2) {
                // Ends the run once no matching gift has arrived for 1.5 seconds.
                if (androidx.camera.lifecycle.Clock.currentTimeMillis() - GiftRunway.this.getLastUpdateTs() > 1500L) {
                    // The timer is stopped before the listener runs; a later show call starts it
                    // again and refreshes lastUpdateTs.
                    stop();
                    OnRunwayActionListener action = GiftRunway.this.getAction();
                    if (action != null) {
                        action.onRunwayAction(GiftRunway.this);
                    }
                }
            }
        };
    }

    @Override
    public ViewGroup inflateCtxView(ViewGroup container) {
        Intrinsics.checkNotNullParameter(container, "container");
        View view = LayoutInflater.from(getContext()).inflate(R.layout.jz, container, false);
        container.addView(view);
        // missingId tracks the ID being looked up, so the exception names the first view that
        // could not be found.
        int missingId = R.id.p2;
        ImageView icon = (ImageView) ViewFinder.findChildViewById(view, R.id.p2);
        if (icon != null) {
            missingId = R.id.a8p;
            NumberAnimTextView counter = (NumberAnimTextView) ViewFinder.findChildViewById(view, R.id.a8p);
            if (counter != null) {
                missingId = R.id.a9h;
                TextView unit = (TextView) ViewFinder.findChildViewById(view, R.id.a9h);
                if (unit != null) {
                    missingId = R.id.a9y;
                    TextView label = (TextView) ViewFinder.findChildViewById(view, R.id.a9y);
                    if (label != null) {
                        // The root must be a LinearLayout for this cast, and the binding is stored
                        // here before getBd reads it back.
                        setBd(new StatsRowBinding((LinearLayout) view, icon, counter, unit, label));
                        LinearLayout linearLayout = getBd().root;
                        Intrinsics.checkNotNullExpressionValue(linearLayout, "bd.root");
                        return linearLayout;
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final OnRunwayActionListener getAction() {
        return this.action;
    }

    public final StatsRowBinding getBd() {
        StatsRowBinding statsRowBinding = this.binding;
        if (statsRowBinding != null) {
            return statsRowBinding;
        }
        // Throws whenever getBd runs before a binding has been set, for example if initView is
        // called ahead of inflateCtxView.
        Intrinsics.throwUninitializedPropertyAccessException("bd");
        throw null;
    }

    public final int getCurrentCount() {
        return this.currentCount;
    }

    public final long getLastUpdateTs() {
        return this.lastUpdateTs;
    }

    public final GiftSendInfo getMGift() {
        return this.mGift;
    }

    public final String getMFrom() {
        return this.mFrom;
    }

    public final BaseTimer getTimer() {
        return this.timer;
    }

    public final boolean isSameGift(GiftSendInfo gift, String from) {
        Intrinsics.checkNotNullParameter(gift, "gift");
        Intrinsics.checkNotNullParameter(from, "from");
        GiftSendInfo giftSendInfo = this.mGift;
        // A null mGift makes this false, so the first show always takes the reset branch. Gifts
        // match by ID only, while the sender must be an equal string.
        return (giftSendInfo != null && giftSendInfo.getGiftId() == gift.getGiftId()) && Intrinsics.areEqual(from, this.mFrom);
    }

    @Override
    public void initView(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Sets an x prefix and a 1000 ms animation on the counter. This reads the binding, so
        // inflation must already have happened.
        getBd().counter.setPrefixString("x");
        getBd().counter.setDuration(1000L);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the timer so it does not keep checking the idle time after the view leaves the
        // window.
        this.timer.stop();
    }

    public final void setAction(OnRunwayActionListener onRunwayActionListener) {
        this.action = onRunwayActionListener;
    }

    public final void setBd(StatsRowBinding statsRowBinding) {
        Intrinsics.checkNotNullParameter(statsRowBinding, "<set-?>");
        this.binding = statsRowBinding;
    }

    public final void setCurrentCount(int i) {
        this.currentCount = i;
    }

    public final void setLastUpdateTs(long j) {
        this.lastUpdateTs = j;
    }

    public final void setLocked(boolean z) {
        this.locked = z;
    }

    public final boolean isLocked() {
        return this.locked;
    }

    public final void setMFrom(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.mFrom = str;
    }

    public final void setMGift(GiftSendInfo giftSendInfo) {
        this.mGift = giftSendInfo;
    }

    public final void setTimer(BaseTimer baseTimer) {
        Intrinsics.checkNotNullParameter(baseTimer, "<set-?>");
        this.timer = baseTimer;
    }

    public final void show(String from, GiftSendInfo gift, int count) {
        // The timestamp is refreshed and the timer started on every call, for a new gift as well
        // as a repeat, so each call restarts the 1500 ms idle window.
        this.lastUpdateTs = androidx.camera.lifecycle.Clock.currentTimeMillis();
        this.timer.start();
        if (isSameGift(gift, from)) {
            // Accumulates: with currentCount 3 and count 2, the counter is set to 5 and shown with
            // the x prefix from initView.
            this.currentCount = count + this.currentCount;
            getBd().counter.setNumberString(String.valueOf(this.currentCount));
        } else {
            this.mGift = gift;
            this.mFrom = from;
            TextView unit = getBd().unit;
            SpanBuilder spanBuilder = new SpanBuilder(unit);
            Context context = getContext();
            // Falls back to the application context when getContext returns null.
            String resourceText = (context == null ? ChatApplication.Companion.getInstance2() : context).getResources()
                    .getString(R.string.wx);
            Intrinsics.checkNotNullExpressionValue(resourceText, "context ?: ChatApplicati\u2026esources.getString(resId)");
            spanBuilder.append(resourceText);
            spanBuilder.color = Color.parseColor("#64FFF1");
            ChatApplication.Companion companion = ChatApplication.Companion;
            // Color and size are set after each appended piece. The size is 10 times the display
            // density, rounded to the nearest pixel: density 2.75 gives 27.5 + 0.5 = 28.
            spanBuilder.setTextSize((int) ((io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(companion).density * 10.0f) + 0.5f));
            spanBuilder.append(from);
            spanBuilder.color = ColorBlender.getColor(getContext(), R.color.up);
            spanBuilder.setTextSize((int) ((io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(companion).density * 10.0f) + 0.5f));
            spanBuilder.apply();
            getBd().label.setText(gift.getName());
            // A new gift or sender discards the old total and starts from this call's count.
            this.currentCount = count;
            getBd().counter.setNumberString(String.valueOf(this.currentCount));
            ImageLoader imageLoader = ImageLoader.INSTANCE;
            Context context2 = getContext();
            String cover = gift.getCover();
            // A null cover is passed as an empty string. The same drawable serves as placeholder
            // and error image, so the icon shows it when loading fails.
            RequestBuilder request = imageLoader.load(context2, cover == null ? "" : cover);
            if (request != null) {
                RequestBuilder placeholder = (RequestBuilder) request.placeholder(R.drawable.cd);
                if (placeholder != null) {
                    RequestBuilder error = (RequestBuilder) placeholder.error(R.drawable.cd);
                    if (error != null) {
                        error.into(getBd().icon);
                    }
                }
            }
        }
        // Set on every call, whichever branch ran; within this class only setLocked clears it.
        this.locked = true;
    }
}
