/*
 * Shows online durations for one month. setupViews builds the ChatListBinding. handleIntent then
 * wires the clicks, configures the RecyclerView and loads the current month through loadDurations.
 * loadDurations stores the month and year on the shared adapter, hides the list and starts the
 * adapter's load; refreshList makes the list visible again. A picker choice comes back through
 * DurationCallback into loadDurations, and the toolbar action text reloads the period the adapter
 * already holds.
 */
package com.zp.hotchat.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.widget.layout.WrapContentLinearLayoutManager;

import java.util.Date;

import util.ArrayHelper;

import kotlin.jvm.internal.Intrinsics;

import app.chat.holder.GridSpacingViewHolder;

import app.ui.holder.ChatListBinding;

import app.adapter.OnlineDurationAdapter;

import app.chat.OnlineDurationFunction;
import app.chat.BaseChatActivity;

import app.chat.popup.MonthPickerPopup;

import app.popup.DebouncedClickListener;

import layouts.HeaderBinding;

import views.ViewFinder;

public final class OnlineDurationActivity extends BaseChatActivity {
    /**
     * One adapter for the activity's lifetime. Its month and year fields keep the selected period
     * between loadDurations calls, so the toolbar reload can reuse it without passing a period.
     */
    public final OnlineDurationAdapter durationAdapter = new OnlineDurationAdapter();

    /**
     * Called with the current month from handleIntent and with picker choices via
     * DurationCallback. The list is hidden before the adapter check, and only refreshList makes it
     * visible again.
     */
    public final void loadDurations(int month, int year) {
        getBinding().messageList.setVisibility(View.GONE);

        // Stores and loads only once handleIntent has attached durationAdapter to the list; an
        // earlier call just hides the list.
        if (Intrinsics.areEqual(
                getBinding().messageList.getAdapter(),
                durationAdapter
        )) {
            // Month is 1-based, as derived in handleIntent. It is stored before loadData so this
            // request and any later toolbar reload use the new period.
            durationAdapter.month = month;
            durationAdapter.year = year;
            postWindowRefresh();
            durationAdapter.loadData("", true, new OnlineDurationFunction(this));
        }
    }

    @Override
    public void setupViews() {
        View rootView = getLayoutInflater().inflate(R.layout.b5, null, false);
        // id always holds the ID being looked up. When a lookup returns null, the nested checks
        // fall through with that ID, e.g. a missing R.id.nl leaves id equal to R.id.nl and the
        // exception names it.
        int id = R.id.n6;
        View toolbar = ViewFinder.find(rootView, R.id.n6);

        if (toolbar != null) {
            HeaderBinding toolbarBinding = HeaderBinding.bind(toolbar);
            id = R.id.nj;
            ImageView leftIcon = (ImageView) ViewFinder.find(rootView, R.id.nj);

            if (leftIcon != null) {
                id = R.id.nl;
                ImageView rightIcon = (ImageView) ViewFinder.find(rootView, R.id.nl);

                if (rightIcon != null) {
                    id = R.id.sg;
                    LinearLayout rootLayout = (LinearLayout) ViewFinder.find(rootView, R.id.sg);

                    if (rootLayout != null) {
                        id = R.id.xj;
                        RecyclerView messageList = (RecyclerView) ViewFinder.find(rootView, R.id.xj);

                        if (messageList != null) {
                            id = R.id.a75;
                            TextView titleText = (TextView) ViewFinder.find(rootView, R.id.a75);

                            if (titleText != null) {
                                id = R.id.a9y;
                                TextView subtitleText = (TextView) ViewFinder.find(rootView, R.id.a9y);

                                if (subtitleText != null) {
                                    id = R.id.a__;
                                    TextView hintText = (TextView) ViewFinder.find(rootView, R.id.a__);

                                    if (hintText != null) {
                                        id = R.id.a_a;
                                        TextView moreTxt = (TextView) ViewFinder.find(rootView, R.id.a_a);

                                        if (moreTxt != null) {
                                            // The root is cast to LinearLayout, so the layout's
                                            // root view must be one. binding is set before
                                            // setContentView because getBinding throws while it is
                                            // null.
                                            binding = new ChatListBinding(
                                                    (LinearLayout) rootView, toolbarBinding,
                                                    leftIcon, rightIcon, rootLayout,
                                                    messageList, titleText, subtitleText,
                                                    hintText, moreTxt
                                            );
                                            setContentView(getBinding().rootLayout);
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

        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void handleIntent(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        // One listener serves all four clickable views and picks its branch by comparing the
        // clicked view with the binding's views. Title text and left icon share the month-picker
        // action.
        View.OnClickListener listener = new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intrinsics.checkNotNullParameter(v, "v");
                if (Intrinsics.areEqual(v, getBinding().titleText) ?
                        true : Intrinsics.areEqual(v, getBinding().leftIcon)) {
                    (new MonthPickerPopup(OnlineDurationActivity.this)).showMonthPicker(
                            new DurationCallback(OnlineDurationActivity.this)
                    );
                }
                else if (Intrinsics.areEqual(v, getBinding().rightIcon)) {
                    OnlineDurationActivity.this.onBackPressed();
                }
                else if (Intrinsics.areEqual(v, getBinding().toolbar.actionText)) {
                    // Reloads the month and year left on the adapter by the last loadDurations
                    // call. Unlike loadDurations, this branch neither hides the list nor checks
                    // which adapter is attached.
                    postWindowRefresh();
                    durationAdapter.loadData("", true, new OnlineDurationFunction(
                            OnlineDurationActivity.this));
                }
            }
        };
        View view = getBinding().rightIcon;

        // 设置单击监听
        if (view != null) {
            view.setOnClickListener(listener);
        }

        view = getBinding().titleText;

        if (view != null) {
            view.setOnClickListener(listener);
        }

        view = getBinding().leftIcon;

        if (view != null) {
            view.setOnClickListener(listener);
        }

        view = getBinding().toolbar.actionText;

        if (view != null) {
            view.setOnClickListener(listener);
        }

        // 初始化列表
        RecyclerView listView = getBinding().messageList;
        Intrinsics.checkNotNullExpressionValue(listView, "it");
        listView.setLayoutManager(new WrapContentLinearLayoutManager(this, 1, false));
        // Spacing is density times 0.0F, so it is 0 whatever the screen density.
        GridSpacingViewHolder.GridSpacingItemDecoration decoration = new GridSpacingViewHolder.GridSpacingItemDecoration(
                io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.companion).density * 0.0F);
        listView.addItemDecoration(decoration);
        listView.setFocusableInTouchMode(false);
        listView.setFocusable(false);
        // Add, change, move and remove durations are all set to 0 so list updates appear at once.
        // Each step re-reads the animator and skips the step when none is set.
        RecyclerView.ItemAnimator itemAnimator = listView.getItemAnimator();
        if (itemAnimator != null) {
            itemAnimator.setAddDuration(0L);
        }
        itemAnimator = listView.getItemAnimator();
        if (itemAnimator != null) {
            itemAnimator.setChangeDuration(0L);
        }
        itemAnimator = listView.getItemAnimator();
        if (itemAnimator != null) {
            itemAnimator.setMoveDuration(0L);
        }

        itemAnimator = listView.getItemAnimator();
        if (itemAnimator != null) {
            itemAnimator.setRemoveDuration(0L);
        }

        // The cast requires a SimpleItemAnimator, which RecyclerView's default DefaultItemAnimator
        // is. With change animations off, updated rows are rebound in place without a cross-fade.
        SimpleItemAnimator simpleAnimator = (SimpleItemAnimator) listView.getItemAnimator();
        if (simpleAnimator != null) {
            simpleAnimator.setSupportsChangeAnimations(false);
        }
        listView.setHasFixedSize(true);
        // Attached before the loadDurations call below, which is what lets that method's adapter
        // check pass.
        listView.setAdapter(durationAdapter);

        // 月份初始化
        String[] mouths = getResources().getStringArray(R.array.c);
        Intrinsics.checkNotNullExpressionValue(mouths, "context.resources.getStringArray(R.array.mouths)");
        // Milliseconds are cut to whole seconds, e.g. 1234567 becomes 1234000. Date's getYear
        // counts from 1900 and getMonth from 0, hence the +1900 and +1.
        Date now = new Date(androidx.camera.lifecycle.Clock.currentTimeMillis() / 1000 * 1000);
        int year = now.getYear() + 1900;
        int month = now.getMonth() + 1;
        StringBuilder titleBuilder = new StringBuilder();
        // The 1-based month is turned back into an index, e.g. month 3 reads entry 2. A null
        // result becomes an empty name, so the title is then just the separator and the year.
        String monthName = ArrayHelper.getOrNull(mouths, month - 1);
        if (monthName == null) {
            monthName = "";
        }
        // The title is month name, middle dot, then year; the same month and year drive the first
        // load.
        MonthPickerPopup.MonthSelection monthSelect = new MonthPickerPopup.MonthSelection(
                month, year, titleBuilder.append(monthName)
                .append(" · ").append(year).toString()
        );
        getBinding().titleText.setText(monthSelect.getSelectString());
        loadDurations(monthSelect.getMouth(), monthSelect.getYear());
    }

    public ChatListBinding binding;

    /**
     * Throws an uninitialized-property exception naming bd instead of returning null. Callers
     * therefore need setupViews to have run, but need no null check.
     */
    public final ChatListBinding getBinding() {
        ChatListBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bd");
            throw null;
        }
        return binding;
    }

    /**
     * After a load (DelayedAction 0, once the content or loading view is chosen): the list hidden
     * by loadDurations is shown again and the loading popup closes.
     */
    public final void refreshList() {
        getBinding().messageList.setVisibility(View.VISIBLE);
        dismissPopup();
    }
}
