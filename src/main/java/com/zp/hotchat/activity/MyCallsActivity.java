/*
 * Lists data for one month and year, starting at the current month and letting the user pick
 * another from a month picker. handleIntent wires the click targets, attaches the adapter to the
 * list and derives the current month and year from the clock. loadMonth is the one place where
 * month and year are pushed into the adapter and a fresh load is started, with CallCountUpdater as
 * the callback. getBinding throws until setupViews has built the binding.
 */
package com.zp.hotchat.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.social.kp.pro.R;

import java.util.Date;

import app.adapter.LinearListHolder;
import app.adapter.VideoCallTimesAdapter;
import app.chat.BaseChatActivity;
import app.chat.CallCountUpdater;
import app.popup.DebouncedClickListener;
import app.ui.holder.MomentListHolder;
import kotlin.jvm.internal.Intrinsics;
import layouts.HeaderBinding;
import app.chat.popup.MonthPickerPopup;
import util.ArrayHelper;
import views.ViewFinder;

public final class MyCallsActivity extends BaseChatActivity {
    /**
     * Stays null until setupViews finds every required view; getBinding throws while it is null.
     */
    public MomentListHolder binding;
    public final VideoCallTimesAdapter adapter = new VideoCallTimesAdapter();

    /**
     * First hides the list (8 is View.GONE). It then acts only while this activity's adapter is
     * attached: it stores the month and year, refreshes the window and reloads with true. Nothing
     * shown here makes the list visible again.
     */
    public final void loadMonth(int month, int year) {
        getBinding().commentList.setVisibility(8);
        if (Intrinsics.areEqual(getBinding().commentList.getAdapter(), adapter)) {
            adapter.month = month;
            adapter.year = year;
            postWindowRefresh();
            adapter.loadData("", true, new CallCountUpdater(this));
        }
    }

    @Override
    public void setupViews() {
        // The header is looked up first, and its text view is then found inside it. A miss there
        // throws with that nested id. For the other views, i holds the id of the latest lookup, so
        // the exception at the end names the first view that is missing.
        View inflate = getLayoutInflater().inflate(R.layout.b1, null, false);
        int i = R.id.n6;
        View headerView = ViewFinder.findChildViewById(inflate, i);
        if (headerView != null) {
            TextView textView = (TextView) ViewFinder.findChildViewById(headerView, R.id.a8o);
            if (textView != null) {
                HeaderBinding headerBinding = new HeaderBinding((LinearLayout) headerView, textView);
                i = R.id.nj;
                ImageView badgeImage = (ImageView) ViewFinder.findChildViewById(inflate, i);
                if (badgeImage != null) {
                    i = R.id.nl;
                    ImageView avatarImage = (ImageView) ViewFinder.findChildViewById(inflate, i);
                    if (avatarImage != null) {
                        i = R.id.sg;
                        LinearLayout rootLayout = (LinearLayout) ViewFinder.findChildViewById(inflate, i);
                        if (rootLayout != null) {
                            i = R.id.xj;
                            RecyclerView commentList = (RecyclerView) ViewFinder.findChildViewById(inflate, i);
                            if (commentList != null) {
                                i = R.id.a75;
                                TextView timeText = (TextView) ViewFinder.findChildViewById(inflate, i);
                                if (timeText != null) {
                                    i = R.id.a9y;
                                    TextView titleText = (TextView) ViewFinder.findChildViewById(inflate, i);
                                    if (titleText != null) {
                                        i = R.id.a_8;
                                        TextView firstText = (TextView) ViewFinder.findChildViewById(inflate, i);
                                        if (firstText != null) {
                                            i = R.id.a_9;
                                            TextView secondText = (TextView) ViewFinder.findChildViewById(inflate, i);
                                            if (secondText != null) {
                                                binding = new MomentListHolder((LinearLayout) inflate, headerBinding, badgeImage, avatarImage, rootLayout, commentList, timeText, titleText, firstText, secondText);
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
            } else {
                String resourceName = headerView.getResources().getResourceName(R.id.a8o);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void handleIntent(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        // Both the title text and the avatar image open the month picker, and its choice goes to
        // loadMonth. The badge image goes back. The header's reload text reloads the current month
        // without changing it.
        View.OnClickListener listener = new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intrinsics.checkNotNullParameter(v, "v");
                if (Intrinsics.areEqual(v, getBinding().titleText) || Intrinsics.areEqual(v, getBinding().avatarImage)) {
                    new MonthPickerPopup(MyCallsActivity.this).showMonthPicker(new MonthPickerPopup.MonthSelectListener() {
                        @Override
                        public void onMonthSelected(int month, int year) {
                            MyCallsActivity.this.loadMonth(month, year);
                        }
                    });
                } else if (Intrinsics.areEqual(v, getBinding().badgeImage)) {
                    onBackPressed();
                } else if (Intrinsics.areEqual(v, (TextView) getBinding().header.reloadText)) {
                    // Unlike loadMonth, a reload keeps the adapter's month and year and does not
                    // hide the list.
                    postWindowRefresh();
                    adapter.loadData("", true, new CallCountUpdater(MyCallsActivity.this));
                }
            }
        };

        View[] views = {getBinding().badgeImage, getBinding().titleText, getBinding().avatarImage, (TextView) getBinding().header.reloadText};
        for (View v : views) {
            if (v != null) {
                v.setOnClickListener(listener);
            }
        }

        RecyclerView commentList = getBinding().commentList;
        LinearListHolder.setupRecyclerView(this, commentList);
        commentList.setAdapter(adapter);

        // The month names are indexed from 0, so month - 1 picks the name. If the array is too
        // short, getOrNull gives null and the name becomes empty.
        String[] monthNames = getResources().getStringArray(R.array.c);
        Intrinsics.checkNotNullExpressionValue(monthNames, "context.resources.getStringArray(R.array.mouths)");

        // Dividing by 1000 and multiplying back drops the milliseconds. Date.getYear counts from
        // 1900 and getMonth from 0, so month here runs from 1 to 12.
        long seconds = androidx.camera.lifecycle.Clock.currentTimeMillis() / 1000;
        Date currentDate = new Date(seconds * 1000);
        int year = currentDate.getYear() + 1900;
        int month = currentDate.getMonth() + 1;
        String monthName = ArrayHelper.getOrNull(monthNames, month - 1);
        // The title takes the form "<month name> · <year>", built from the same month and year
        // that are loaded next.
        MonthPickerPopup.MonthSelection monthSelection = new MonthPickerPopup.MonthSelection(
                month, year, (monthName == null ? "" : monthName) + " · " + year
        );

        getBinding().titleText.setText(monthSelection.getSelectString());
        loadMonth(monthSelection.getMouth(), monthSelection.getYear());
    }

    /**
     * Throws Kotlin's uninitialized-property exception when setupViews has not yet assigned the
     * binding.
     */
    public final MomentListHolder getBinding() {
        MomentListHolder momentListHolder = binding;
        if (momentListHolder != null) {
            return momentListHolder;
        }
        Intrinsics.throwUninitializedPropertyAccessException("bd");
        throw null;
    }
}
