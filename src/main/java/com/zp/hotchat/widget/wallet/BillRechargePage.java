/*
 * Shows a scrollable list of recharge records for the wallet, inside a page that BaseBindPage
 * drives. It is the consume page without filter tabs. inflateCtxView builds the binding that
 * getBd, initView and refreshList depend on. initView sets up the list, attaches the one
 * RechargeListAdapter and makes the tab-bar text reload the page. refreshList reloads from the
 * start, and ScrollListener asks for more data each time scrolling stops.
 */
package com.zp.hotchat.widget.wallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import views.ViewFinder;

import app.adapter.BaseListAdapter;
import app.adapter.RechargeListAdapter;
import app.callbacks.ActionRunnable;
import app.chat.WithdrawRefreshTask;
import app.chat.holder.GridSpacingViewHolder;
import app.popup.DebouncedClickListener;
import app.ui.holder.RecyclerFrameSimpleBinding;
import app.ui.holder.SelectableTabHolder;
import text.MainHandler;

import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.widget.BaseBindPage;
import com.zp.hotchat.widget.layout.WrapContentLinearLayoutManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BillRechargePage extends BaseBindPage {

    /**
     * One adapter for the page's whole life; both reload paths act only while it is still the
     * RecyclerView's adapter.
     */
    public final RechargeListAdapter adapter = new RechargeListAdapter();
    public static final int DEFAULT_TAB = 0;
    /**
     * Null until inflateCtxView stores it; read it through getBd.
     */
    public RecyclerFrameSimpleBinding binding;

    public BillRechargePage(Context context) {
        super(context);
    }

    /**
     * Returns the binding, or throws an uninitialized-property exception if inflateCtxView has not
     * run.
     */
    public final RecyclerFrameSimpleBinding getBd() {
        final RecyclerFrameSimpleBinding recyclerFrameSimpleBinding = this.binding;
        if (recyclerFrameSimpleBinding != null) {
            return recyclerFrameSimpleBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("bd");
        throw null;
    }

    /**
     * Rejects null, so once set the binding can only be replaced, never cleared.
     */
    public final void setBd(RecyclerFrameSimpleBinding recyclerFrameSimpleBinding) {
        Intrinsics.checkNotNullParameter(recyclerFrameSimpleBinding, "<set-?>");
        this.binding = recyclerFrameSimpleBinding;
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
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.g9, container, false);
        container.addView(inflate);
        View tabBar = ViewFinder.findChildViewById(inflate, R.id.n6);
        if (tabBar != null) {
            // Looked up inside the tab bar, so its error message takes its resources from tabBar.
            TextView textView = ViewFinder.findChildViewById(tabBar, R.id.a8o);
            String resourceName;
            if (textView != null) {
                SelectableTabHolder viewScrollleTabHolder = new SelectableTabHolder((LinearLayout) tabBar, textView, 1);
                RecyclerView listView = ViewFinder.findChildViewById(inflate, R.id.xj);
                if (listView != null) {
                    setBd(new RecyclerFrameSimpleBinding((FrameLayout) inflate, viewScrollleTabHolder, listView));
                    FrameLayout frameLayout = getBd().rootFrame;
                    Intrinsics.checkNotNullExpressionValue(frameLayout, "bd.root");
                    return frameLayout;
                }

                resourceName = inflate.getResources().getResourceName(R.id.xj);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }


            resourceName = tabBar.getResources().getResourceName(R.id.a8o);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        } else {

            String resourceName = inflate.getResources().getResourceName(R.id.n6);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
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
        // All four animation durations go to zero, so rows change at once after a reload.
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
        recyclerView2.addOnScrollListener(new BillRechargePage.ScrollListener(recyclerView2,this));
        // Tapping the tab-bar text reloads the list; the debounced listener handles the tap
        // through onSingleClick.
        getBd().innerBinding.tabText.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intrinsics.checkNotNullParameter(v,"v");
                BillRechargePage.this.refreshList();
            }
        });
    }

    /**
     * First hands an ActionRunnable to the application's execute method, then reloads only while
     * this page's adapter is attached to the list.
     */
    public final void refreshList() {
        ChatApplication.companion.execute(new ActionRunnable(this,26));
        if(Intrinsics.areEqual(getBd().recyclerView.getAdapter(), this.adapter)) {
            final class LoadCallback extends Lambda implements Function1 {
                LoadCallback() {
                    super(1);
                }

                @Override
                public Object invoke(Object p1) {
                    int count = ((Number)p1).intValue();
                    // A result shorter than a page triggers one more loadDataDefault call with
                    // false. For example, with pageSize 20, a count of 5 triggers it and 20 does
                    // not.
                    if (count < BillRechargePage.this.adapter.pageSize) {
                        BaseListAdapter.loadDataDefault(BillRechargePage.this.adapter, "", false, (Function1)null, 4, (Object)null);
                    }

                    WithdrawRefreshTask task = new WithdrawRefreshTask(BillRechargePage.this,count);
                    // The WithdrawRefreshTask gets the item count and runs on the main handler 500
                    // ms later, not inside this callback.
                    MainHandler.handler.postDelayed(task, 500L);
                    return Unit.INSTANCE;
                }
            }
            this.adapter.loadData("", true, new LoadCallback());
        }


    }

    /**
     * Checks its own RecyclerView's adapter, not the one passed to the callback, before loading.
     */
    public static final class ScrollListener extends RecyclerView.OnScrollListener {
        public final RecyclerView recyclerView;

        public final BillRechargePage page;

        public ScrollListener(RecyclerView recyclerView,BillRechargePage page) {
            this.recyclerView = recyclerView;
            this.page=page;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
            super.onScrollStateChanged(recyclerView, newState);
            // State 0 is RecyclerView's idle state, so each settled scroll requests a load. It
            // passes false, unlike refreshList's true, and no callback.
            if (Intrinsics.areEqual(this.recyclerView.getAdapter(), this.page.adapter) && newState == 0) {
                this.page.adapter.loadData("", false, (Function1) null);
            }
        }
    }
}
