/*
 * Shows a scrollable list of consume records for the wallet, filtered by three tabs, inside a page
 * that BaseBindPage drives. inflateCtxView must run first: it builds and stores the view binding
 * that getBd, initView, updateTabs and refreshList all read. initView then sets up the list,
 * attaches the shared adapter and wires the click listeners. A tab click stores the chosen filter
 * in adapter.subType, restyles the tabs and calls refreshList. refreshList reloads from the start.
 * When scrolling stops, ScrollListener asks the same adapter for more data.
 */
package com.zp.hotchat.widget.wallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import views.ViewFinder;

import app.adapter.BaseListAdapter;
import app.adapter.ConsumeListAdapter;
import app.callbacks.ActionRunnable3;
import app.chat.MessageDispatchRunnable;
import app.chat.holder.GridSpacingViewHolder;
import app.popup.DebouncedClickListener;
import app.session.ColorBlender;
import app.ui.holder.RecyclerTextBinding;
import app.ui.holder.ScrollableTabHolder;
import text.MainHandler;

import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.widget.BaseBindPage;
import com.zp.hotchat.widget.layout.WrapContentLinearLayoutManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Page that owns one ConsumeListAdapter for its whole life; the tab filter lives in that adapter's
 * subType field, not in the page.
 */
public final class BillConsumePage extends BaseBindPage {

    /**
     * Shared by refreshList, the tab listener and ScrollListener; both reload paths act only while
     * this instance is still the RecyclerView's adapter.
     */
    public final ConsumeListAdapter adapter = new ConsumeListAdapter();
    /**
     * Matches subType 0, the value selected by the first tab.
     */
    public static final int DEFAULT_TAB = 0;
    /**
     * Null until inflateCtxView runs; read it through getBd so early access fails loudly.
     */
    public RecyclerTextBinding binding;

    public BillConsumePage(Context context) {
        super(context);
    }

    /**
     * Returns the binding, or throws an uninitialized-property exception if inflateCtxView has not
     * yet stored one.
     */
    public final RecyclerTextBinding getBd() {
        final RecyclerTextBinding recyclerTextBinding = this.binding;
        if (recyclerTextBinding != null) {
            return recyclerTextBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("bd");
        throw null;
    }

    /**
     * Rejects null, so once set the binding can only be replaced, never cleared.
     */
    public final void setBd(RecyclerTextBinding recyclerTextBinding) {
        Intrinsics.checkNotNullParameter(recyclerTextBinding, "<set-?>");
        this.binding = recyclerTextBinding;
    }

    /**
     * Clears the base class's needsLoad flag before reloading, so the page records that its data
     * has been requested.
     */
    @Override
    public void loadData() {
        needsLoad = false;
        refreshList();
    }

    @Override
    public ViewGroup inflateCtxView(ViewGroup container) {
        Intrinsics.checkNotNullParameter(container,"container");
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.g8, container, false);
        container.addView(inflate);
        View tabBar = ViewFinder.findChildViewById(inflate, R.id.n6);
        if (tabBar != null) {
            // This text view is looked up inside the tab bar, not in the whole layout, so its
            // error message takes its resources from tabBar.
            TextView textView = ViewFinder.findChildViewById(tabBar, R.id.a8o);
            if (textView != null) {
                ScrollableTabHolder viewScrollleTabHolder = new ScrollableTabHolder((LinearLayout) tabBar, textView, 1);
                RecyclerView listView = ViewFinder.findChildViewById(inflate, R.id.xj);
                if (listView != null) {
                    TextView firstTab = ViewFinder.findChildViewById(inflate, R.id.a8y);
                    if (firstTab != null) {
                        TextView secondTab = ViewFinder.findChildViewById(inflate, R.id.a8z);
                        if (secondTab != null) {
                            TextView thirdTab = ViewFinder.findChildViewById(inflate, R.id.a90);
                            if (thirdTab != null) {
                                // The root is cast to LinearLayout here; a layout with another
                                // root type fails with a ClassCastException.
                                setBd(new RecyclerTextBinding((LinearLayout) inflate, viewScrollleTabHolder, listView, firstTab, secondTab, thirdTab));
                                LinearLayout linearLayout = getBd().rootLayout;
                                Intrinsics.checkNotNullExpressionValue(linearLayout, "bd.root");
                                return linearLayout;
                            }
                            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(R.id.a90)));
                        }
                        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(R.id.a8z)));
                    }
                    throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(R.id.a8y)));
                }
                throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(R.id.xj)));
            }
            throw new NullPointerException("Missing required view with ID: ".concat(tabBar.getResources().getResourceName(R.id.a8o)));
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(R.id.n6)));
    }

    @Override
    public void initView(Context context) {
        Intrinsics.checkNotNullParameter(context,"context");
        RecyclerView recyclerView = getBd().recyclerView;
        Intrinsics.checkNotNullExpressionValue(recyclerView, "bd.rvMain");
        // Orientation 1 with reverseLayout false gives a top-to-bottom list.
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context, 1, false));
        recyclerView.addItemDecoration(new GridSpacingViewHolder.GridSpacingItemDecoration(io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.companion).density * 0.0F));
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setFocusable(false);
        // Add, change, move and remove durations all go to zero, so list updates after a reload
        // show up at once with no animation.
        RecyclerView.ItemAnimator addAnimator = recyclerView.getItemAnimator();
        if (addAnimator != null) {
            addAnimator.setAddDuration(0L);
        }
        RecyclerView.ItemAnimator changeAnimator = recyclerView.getItemAnimator();
        if (changeAnimator != null) {
            changeAnimator.setChangeDuration(0L);
        }
        RecyclerView.ItemAnimator moveAnimator = recyclerView.getItemAnimator();
        if (moveAnimator != null) {
            moveAnimator.setMoveDuration(0L);
        }
        RecyclerView.ItemAnimator removeAnimator = recyclerView.getItemAnimator();
        if (removeAnimator != null) {
            removeAnimator.setRemoveDuration(0L);
        }
        // The cast assumes the default animator type; with no animator it is skipped.
        SimpleItemAnimator simpleItemAnimator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        if (simpleItemAnimator != null) {
            simpleItemAnimator.setSupportsChangeAnimations(false);
        }
        recyclerView.setHasFixedSize(true);
        RecyclerView recyclerView2 = getBd().recyclerView;
        recyclerView2.setAdapter(adapter);
        recyclerView2.addOnScrollListener(new BillConsumePage.ScrollListener(recyclerView2, this));
        // Tapping the tab-bar text reloads the current tab; the debounced listener handles the tap
        // through onSingleClick.
        getBd().innerBinding.tabText.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intrinsics.checkNotNullParameter(v,"v");
                BillConsumePage.this.refreshList();
            }
        });
        // One listener serves all three tabs and finds the tab by comparing the clicked view with
        // each bound text view. The tabs map to subType 0, 2 and 3; no tab uses 1. Tapping the tab
        // already selected returns early, so it neither restyles nor reloads.
        DebouncedClickListener listener = new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intrinsics.checkNotNullParameter(v,"v");
                if(Intrinsics.areEqual(v, getBd().titleText)) {
                    BillConsumePage obj = BillConsumePage.this;

                    if (obj.adapter.subType == 0) {
                        return;
                    } else {
                        obj.adapter.subType = 0;
                        obj.updateTabs(0);
                    }
                } else if (Intrinsics.areEqual(v, getBd().subtitleText)) {
                    BillConsumePage obj=BillConsumePage.this;
                    if (obj.adapter.subType == 2) {
                        return;
                    } else {
                        obj.adapter.subType = 2;
                        obj.updateTabs(2);
                    }
                } else if (Intrinsics.areEqual(v, getBd().footerText)) {
                    BillConsumePage obj=BillConsumePage.this;
                    if (obj.adapter.subType == 3) {
                        return;
                    } else {
                        obj.adapter.subType = 3;
                        obj.updateTabs(3);
                    }
                } else {
                    // A view that is none of the three tabs is ignored.
                    return;
                }
                // Reached only after subType changed, so the reload uses the new filter.
                refreshList();
            }
        };
        View[] vArr = new View[]{getBd().titleText, getBd().subtitleText, getBd().footerText};
        int length = vArr.length;

        // Null entries are skipped, so a missing tab view simply gets no listener.
        for(int i = 0; i < length; ++i) {
            View view = vArr[i];
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }

    }

    /**
     * Restyles each tab: the one whose subType equals type gets the selected colour, fake-bold
     * text and selected background, and the others get the plain style. For example, updateTabs(2)
     * highlights subtitleText only. A type matching no tab, such as 1, leaves all three plain.
     */
    public final void updateTabs(int type) {
        TextView tv;
        int color;
        tv = getBd().titleText;
        int flag = type == 0 ? R.color.ro : R.color.us;
        color = ColorBlender.getColor(this.getContext(), flag);
        tv.setTextColor(color);
        getBd().titleText.getPaint().setFakeBoldText(type == 0);
        getBd().titleText.setBackgroundResource(type == 0 ? R.drawable.ey : R.drawable.ee);
        tv = getBd().subtitleText;
        flag = type == 2 ? R.color.ro : R.color.us;
        color = ColorBlender.getColor(this.getContext(), flag);
        tv.setTextColor(color);
        getBd().subtitleText.getPaint().setFakeBoldText(type == 2);
        getBd().subtitleText.setBackgroundResource(type == 2 ? R.drawable.ey : R.drawable.ee);
        tv = getBd().footerText;
        flag = type == 3 ? R.color.ro : R.color.us;
        color = ColorBlender.getColor(this.getContext(), flag);
        tv.setTextColor(color);
        getBd().footerText.getPaint().setFakeBoldText(type == 3);
        getBd().footerText.setBackgroundResource(type == 3 ? R.drawable.ey : R.drawable.ee);
    }

    /**
     * First hands an ActionRunnable3 to the application's execute method. It then reloads only
     * while this page's adapter is still attached to the list.
     */
    public final void refreshList() {
        ChatApplication.companion.execute(new ActionRunnable3(this, 24));
        if(Intrinsics.areEqual(getBd().recyclerView.getAdapter(), this.adapter)) {
            final class LoadCallback extends Lambda implements Function1 {
                LoadCallback() {
                    super(1);
                }

                @Override
                public Object invoke(Object p1) {
                    // count is the number of items the reload returned, as reported through the
                    // callback.
                    int count = ((Number)p1).intValue();
                    // A result shorter than a page triggers one more loadDataDefault call with
                    // false. With pageSize 20 and count 7 it runs; with count 20 it is skipped.
                    if (count < BillConsumePage.this.adapter.pageSize) {
                        BaseListAdapter.loadDataDefault(BillConsumePage.this.adapter, "", false, (Function1)null, 4, (Object)null);
                    }

                    MessageDispatchRunnable runnable = new MessageDispatchRunnable(BillConsumePage.this, count, 2);
                    // The MessageDispatchRunnable built with the count and 2 runs on the main
                    // handler 500 ms later, so it never runs inside this callback.
                    MainHandler.handler.postDelayed(runnable, 500L);
                    return Unit.INSTANCE;
                }
            }
            this.adapter.loadData("", true, new LoadCallback());
        }

    }

    /**
     * Keeps its own reference to the RecyclerView and checks that view's adapter, not the one
     * passed to the callback.
     */
    public static final class ScrollListener extends RecyclerView.OnScrollListener {
        public final RecyclerView recyclerView;

        public final BillConsumePage page;

        public ScrollListener(RecyclerView recyclerView,BillConsumePage page) {
            this.recyclerView = recyclerView;
            this.page=page;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
            super.onScrollStateChanged(recyclerView, newState);
            // State 0 is RecyclerView's idle state, so a load is requested each time a scroll
            // settles. It passes false, where refreshList passes true, and no callback.
            if (Intrinsics.areEqual(this.recyclerView.getAdapter(), this.page.adapter) && newState == 0) {
                this.page.adapter.loadData("", false, (Function1) null);
            }
        }
    }
}
