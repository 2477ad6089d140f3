/*
 * Shows the records for one date from a list of dates passed in the launching intent, and lets the
 * user step forward and back through that list. handleIntent parses the dates, finds the starting
 * position, sets up the list with item animations switched off and wires the back and arrow
 * buttons before calling showDate. showDate is the one place where the adapter's date changes and
 * loading starts. currentIndex is the cursor shared by the arrow handlers and the scroll listener.
 * getBinding throws until setupViews has built the binding, so handleIntent depends on setupViews
 * having run first.
 */
package com.zp.hotchat.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.widget.layout.WrapContentLinearLayoutManager;

import app.adapter.CallDetailAdapter2;
import app.chat.BaseChatActivity;
import app.popup.DebouncedClickListener;
import app.ui.holder.ChatRoomBinding;
import app.chat.holder.GridSpacingViewHolder;
import app.dispatch.ResultSubscriber;
import kotlin.jvm.internal.Intrinsics;
import json.JsonParser;
import text.MainHandler;
import kotlin.Unit;
import util.ArrayHelper;
import views.ViewFinder;

public final class MyCallDetailsActivity extends BaseChatActivity {
    /**
     * Stays null until setupViews has found every required view; read it through getBinding, which
     * throws while it is null.
     */
    public ChatRoomBinding binding;
    public CallDetailAdapter2 adapter = new CallDetailAdapter2();
    /**
     * Set only in handleIntent from the JSON "date-list" extra; getDateList throws while it is
     * unset.
     */
    public String[] dateList;
    /**
     * Position in dateList of the date on screen; it stays 0 when the intent's date is not in the
     * list.
     */
    public int currentIndex;

    /**
     * Does nothing unless the list still uses this activity's adapter. A non-empty date that
     * differs from adapter.date switches the adapter to it, sets the title, hides the list and
     * refreshes the window. An empty or unchanged date leaves all that alone and only calls
     * loadData again for the current date.
     */
    public final void showDate(final String date) {
        if (Intrinsics.areEqual(adapter, ((RecyclerView) getBinding().list).getAdapter())) {
            boolean changed = false;
            // An empty string never replaces the date, so showDate("") means "load again for the
            // same date".
            if (!Intrinsics.areEqual(adapter.date, date) && date.length() > 0) {
                adapter.date = date;
                changed = true;
                getBinding().title.setText(date);
            }
            if (changed) {
                ((RecyclerView) getBinding().list).setVisibility(View.INVISIBLE);
                postWindowRefresh();
            }
            // The lambda can capture only effectively final locals, so changed is copied here.
            boolean finalChanged = changed;
            adapter.loadData("", changed, count -> {
                int value = ((Number) count).intValue();
                // The callback gets an item count. A partial page triggers one more load for the
                // same date, for example 7 items with pageSize 20. A count of 0 or a full page
                // stops the chain.
                if (value > 0 && value < adapter.pageSize) {
                    showDate("");
                }
                // The delayed task is posted on the main handler 300 ms later, and only after a
                // date switch.
                if (finalChanged) {
                    MainHandler.handler.postDelayed(new ResultSubscriber(MyCallDetailsActivity.this, 4), 300L);
                }
                return kotlin.Unit.INSTANCE;
            });
        }
    }

    @Override
    public void setupViews() {
        // Looks up each required child in turn and keeps its id in i. When a lookup returns null,
        // the nested ifs fall through and the exception below names that id. The binding is built
        // and set as the content view only when all eight views are found.
        View inflate = getLayoutInflater().inflate(com.social.kp.pro.R.layout.b0, null, false);
        int i = com.social.kp.pro.R.id.nl;
        ImageView imageView = (ImageView) ViewFinder.findChildViewById(inflate, i);
        if (imageView != null) {
            i = com.social.kp.pro.R.id.pp;
            ImageView imageView2 = (ImageView) ViewFinder.findChildViewById(inflate, i);
            if (imageView2 != null) {
                i = com.social.kp.pro.R.id.q1;
                ImageView imageView3 = (ImageView) ViewFinder.findChildViewById(inflate, i);
                if (imageView3 != null) {
                    i = com.social.kp.pro.R.id.se;
                    LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(inflate, i);
                    if (linearLayout != null) {
                        i = com.social.kp.pro.R.id.sg;
                        LinearLayout linearLayout2 = (LinearLayout) ViewFinder.findChildViewById(inflate, i);
                        if (linearLayout2 != null) {
                            i = com.social.kp.pro.R.id.xj;
                            RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(inflate, i);
                            if (recyclerView != null) {
                                i = com.social.kp.pro.R.id.a51;
                                TextView textView = (TextView) ViewFinder.findChildViewById(inflate, i);
                                if (textView != null) {
                                    i = com.social.kp.pro.R.id.a9y;
                                    TextView textView2 = (TextView) ViewFinder.findChildViewById(inflate, i);
                                    if (textView2 != null) {
                                        binding = new ChatRoomBinding((LinearLayout) inflate, imageView, imageView2, imageView3, linearLayout, linearLayout2, recyclerView, textView, textView2);
                                        setContentView((LinearLayout) getBinding().root);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void handleIntent(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        // "date-list" holds a JSON array of date strings, and "date" is the one to open on. A
        // missing "date" becomes "".
        String dateListStr = intent.getStringExtra("date-list");
        String dateStr = intent.getStringExtra("date");
        if (dateStr == null) {
            dateStr = "";
        }
        dateList = (String[]) new JsonParser().fromJson(dateListStr, String[].class);
        // An empty list closes the screen, but the method keeps running. Every getOrNull lookup
        // below then gives null, so both arrows end up hidden.
        if (getDateList().length == 0) {
            finish();
        }
        // The loop does not break, so if a date appears more than once, currentIndex ends at its
        // last occurrence.
        for (int index = 0; index < getDateList().length; index++) {
            if (Intrinsics.areEqual(getDateList()[index], dateStr)) {
                currentIndex = index;
            }
        }

        RecyclerView list = (RecyclerView) getBinding().list;
        RecyclerView rv = list;
        rv.setLayoutManager(new WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The spacing is scaled by 0.0F, so this decoration adds no gap between items.
        rv.addItemDecoration(new GridSpacingViewHolder.GridSpacingItemDecoration(io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.instance).density * 0.0F));
        rv.setFocusableInTouchMode(false);
        rv.setFocusable(false);
        // All four animation durations are set to zero so that a date switch redraws the list
        // without animating items.
        RecyclerView.ItemAnimator mItemAnimator = rv.getItemAnimator();
        if (mItemAnimator != null) {
            mItemAnimator.setAddDuration(0L);
        }
        RecyclerView.ItemAnimator itemAnimator = rv.getItemAnimator();
        if (itemAnimator != null) {
            itemAnimator.setChangeDuration(0L);
        }
        RecyclerView.ItemAnimator itemAnimator2 = rv.getItemAnimator();
        if (itemAnimator2 != null) {
            itemAnimator2.setMoveDuration(0L);
        }
        RecyclerView.ItemAnimator itemAnimator3 = rv.getItemAnimator();
        if (itemAnimator3 != null) {
            itemAnimator3.setRemoveDuration(0L);
        }
        // The default RecyclerView animator is a SimpleItemAnimator, so this cast holds unless
        // another animator was installed.
        SimpleItemAnimator simpleItemAnimator = (SimpleItemAnimator) rv.getItemAnimator();
        if (simpleItemAnimator != null) {
            simpleItemAnimator.setSupportsChangeAnimations(false);
        }
        rv.setHasFixedSize(true);
        rv.setAdapter(adapter);
        // When scrolling settles, showDate gets the current date. The date is unchanged, so this
        // only loads more data for it.
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    String date = ArrayHelper.getOrNull(getDateList(), currentIndex);
                    if (date != null) {
                        showDate(date);
                    }
                }
            }
        });
        ImageView contentInput = (ImageView) getBinding().contentInput;
        ImageView titleInput = (ImageView) getBinding().titleInput;

        // One debounced listener serves all three buttons. avatar goes back, titleInput moves to
        // the next date and contentInput moves to the previous one.
        View.OnClickListener listener = new DebouncedClickListener() {
            @Override
            public void onSingleClick(final View v) {
                Intrinsics.checkNotNullParameter(v, "v");
                if (Intrinsics.areEqual(v, getBinding().avatar)) {
                    onBackPressed();
                } else if (Intrinsics.areEqual(v, (ImageView) getBinding().titleInput)) {
                    // Example with dates [a, b, c] at index 1: tapping next sets the index to 2
                    // and shows c. The lookup at index 3 is null, so the next arrow hides, and b
                    // at index 1 keeps the previous arrow visible.
                    final String nextDate = ArrayHelper.getOrNull(getDateList(), currentIndex + 1);
                    if (nextDate != null) {
                        currentIndex++;
                        showDate(nextDate);
                        String nextNextDate = ArrayHelper.getOrNull(getDateList(), currentIndex + 1);
                        if (nextNextDate == null || nextNextDate.length() == 0) {
                            ((ImageView) getBinding().titleInput).setVisibility(View.INVISIBLE);
                        } else {
                            ((ImageView) getBinding().titleInput).setVisibility(View.VISIBLE);
                        }
                        String prevDate = ArrayHelper.getOrNull(getDateList(), currentIndex - 1);
                        if (prevDate == null || prevDate.length() == 0) {
                            ((ImageView) getBinding().contentInput).setVisibility(View.INVISIBLE);
                        } else {
                            ((ImageView) getBinding().contentInput).setVisibility(View.VISIBLE);
                        }
                    }
                } else if (Intrinsics.areEqual(v, (ImageView) getBinding().contentInput)) {
                    // Mirrors the next-date branch. Moving from index 1 to 0 hides the previous
                    // arrow, because index -1 gives null.
                    final String prevDate = ArrayHelper.getOrNull(getDateList(), currentIndex - 1);
                    if (prevDate != null) {
                        currentIndex--;
                        showDate(prevDate);
                        String nextNextDate = ArrayHelper.getOrNull(getDateList(), currentIndex + 1);
                        if (nextNextDate == null || nextNextDate.length() == 0) {
                            ((ImageView) getBinding().titleInput).setVisibility(View.INVISIBLE);
                        } else {
                            ((ImageView) getBinding().titleInput).setVisibility(View.VISIBLE);
                        }
                        String prevPrevDate = ArrayHelper.getOrNull(getDateList(), currentIndex - 1);
                        if (prevPrevDate == null || prevPrevDate.length() == 0) {
                            ((ImageView) getBinding().contentInput).setVisibility(View.INVISIBLE);
                        } else {
                            ((ImageView) getBinding().contentInput).setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        };
        // The buttons are null-checked before the shared listener is attached.
        View[] views = {contentInput, titleInput, getBinding().avatar};
        for (View v : views) {
            if (v != null) {
                v.setOnClickListener(listener);
            }
        }
        // showDate sets the title only for a non-empty date that differs from the adapter's date,
        // so the title is also set directly here. This covers an empty starting date.
        showDate(dateStr);
        getBinding().title.setText(dateStr);

        // Sets the starting state of the arrows. Each one shows only when a non-empty neighbour
        // exists in that direction.
        String nextDate = ArrayHelper.getOrNull(getDateList(), currentIndex + 1);
        if (nextDate == null || nextDate.length() == 0) {
            ((ImageView) getBinding().titleInput).setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) getBinding().titleInput).setVisibility(View.VISIBLE);
        }

        String prevDate = ArrayHelper.getOrNull(getDateList(), currentIndex - 1);
        if (prevDate == null || prevDate.length() == 0) {
            ((ImageView) getBinding().contentInput).setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) getBinding().contentInput).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Throws Kotlin's uninitialized-property exception when setupViews has not yet assigned the
     * binding.
     */
    public final ChatRoomBinding getBinding() {
        ChatRoomBinding chatRoomBinding = binding;
        if (chatRoomBinding != null) {
            return chatRoomBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("bd");
        throw null;
    }

    /**
     * Throws the same uninitialized-property exception as getBinding while handleIntent has not
     * yet assigned dateList.
     */
    public final String[] getDateList() {
        String[] strArr = dateList;
        if (strArr != null) {
            return strArr;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mDateList");
        throw null;
    }
}
