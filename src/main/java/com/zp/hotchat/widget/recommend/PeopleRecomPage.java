/*
 * A selectable page that shows a grid of recommended people with an initial view, an empty view, a
 * pull-to-refresh header and a refresh button. initViews must run first: it creates the adapter
 * and a ScrollSelectionTracker, looks up the child views, and wires the refresh button and
 * pull-to-refresh to loadData4. loadData4 reattaches the adapter if it was swapped out and
 * requests the first page through EmptyStateCallback, which switches between list and empty views
 * by the returned count. Touches feed the tracker, and selection changes schedule a
 * RecomPlayRunnable. Detaching from the window swaps the adapter out, and the next loadData4
 * restores it.
 */
package com.zp.hotchat.widget.recommend;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.widget.BasePage;
import com.zp.hotchat.widget.layout.TopLoadingMoreLinearLayout;

import io.rong.imlib.DisplayMetricsHelper;

import app.user.WebEventBridge;

import app.dynamic.view.ViewTaskRunnable;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import app.recommend.RecomPlayRunnable;

import kotlin.jvm.internal.Intrinsics;

import text.MainHandler;

import app.chat.holder.GridHolder;

import app.adapter.PeopleRecomAdapter;

import app.chat.BaseChatActivity;

import app.dispatch.ActionRunnable;



import app.popup.DebouncedClickListener;

import app.chat.popup.ScrollSelectionTracker;

public final class PeopleRecomPage extends BasePage {
    public TopLoadingMoreLinearLayout mTllTopLoading;
    public RecyclerView mRvMain;
    public View mVEmpty;
    public View mVInit;
    public ImageView mIvLoading;
    public TextView mTvRefresh;
    public PeopleRecomAdapter mAdapter;
    /**
     * Created in initViews; it receives every touch through dispatchTouchEvent and is released
     * before each reload.
     */
    public ScrollSelectionTracker mPlayerHelper;
    public long mLastSelTs;

    @Override
    public int getLayoutId() {
        return R.layout.gg;
    }

    @Override
    public void initViews(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        setMAdapter(new PeopleRecomAdapter());
        ChatApplication.Companion companion = ChatApplication.Companion;
        // Argument is half the screen height minus 55 dp rounded to pixels; at 1920 px high and
        // density 3 it is 960 - (int)(165 + 0.5) = 795.
        setMPlayerHelper(new ScrollSelectionTracker(DisplayMetricsHelper.getDisplayMetrics(companion).heightPixels / 2 - (int) ((DisplayMetricsHelper.getDisplayMetrics(companion).density * 55f) + 0.5f)));
        mTllTopLoading = (TopLoadingMoreLinearLayout) findChildView(R.id.a2g);
        mRvMain = (RecyclerView) findChildView(R.id.xj);
        mVEmpty = findChildView(R.id.n6);
        mVInit = findChildView(R.id.nb);
        mIvLoading = (ImageView) findChildView(R.id.md);
        mTvRefresh = (TextView) findChildView(R.id.a8o);

        // The top-loading header stays hidden until a first load returns at least one item.
        LinearLayout llTopLoading = mTllTopLoading;
        if (llTopLoading != null) {
            llTopLoading.setVisibility(View.GONE);
        }
        if (mVEmpty != null) {
            mVEmpty.setVisibility(View.GONE);
        }
        if (mVInit != null) {
            mVInit.setVisibility(View.VISIBLE);
        }
        if (mTvRefresh != null) {
            mTvRefresh.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                    Intrinsics.checkNotNullParameter(v, "v");
                    // Only a BaseChatActivity gets the window refresh, and the reload happens
                    // either way.
                    Activity cActivity = ChatApplication.Companion.getInstance2().currentActivity;
                    if (cActivity instanceof BaseChatActivity) {
                        ((BaseChatActivity) cActivity).postWindowRefresh();
                    }
                    loadData4();
                }
            });
        }
        TopLoadingMoreLinearLayout tlTopLoading = mTllTopLoading;
        if (tlTopLoading != null) {
            tlTopLoading.setTopLoadingView(R.id.kf);
            tlTopLoading.setMStateChangeListener(new TopLoadingMoreLinearLayout.LoadingStateListener() {
                @Override
                public void onLoadPrepared() {
                }

                @Override
                public void onLoadTriggered() {
                }

                @Override
                public void onLoadRefresh() {
                    if (mIvLoading != null) {
                        // Posted to the icon's own message queue, so it runs on the UI thread
                        // after the current layout pass.
                        mIvLoading.post(new ViewTaskRunnable(mIvLoading, 1));
                    }
                    loadData4();
                }

                @Override
                public void onLoadReset() {
                }
            });
        }
        if (mRvMain != null) {
            RecyclerView recyclerView = mRvMain;
            GridHolder.setupGrid(context, recyclerView);
            // The same adapter instance is attached here and compared against later, by both the
            // scroll listener and loadData4, to decide whether loading may proceed.
            recyclerView.setAdapter(getMAdapter());
            recyclerView.addOnScrollListener(new PeopleRecomPage$ScrollListener(recyclerView, this));
        }
    }

    public final ImageView getMIvLoading() {
        return mIvLoading;
    }

    public final RecyclerView getMRvMain() {
        return mRvMain;
    }

    public final TopLoadingMoreLinearLayout getMTllTopLoading() {
        return mTllTopLoading;
    }

    /**
     * Throws if called before initViews has set the adapter, so every caller must run after
     * initViews.
     */
    public final PeopleRecomAdapter getMAdapter() {
        PeopleRecomAdapter peopleRecomAdapter = mAdapter;
        if (peopleRecomAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
        return peopleRecomAdapter;
    }

    public final View getMVInit() {
        return mVInit;
    }

    public final TextView getMTvRefresh() {
        return mTvRefresh;
    }

    public final View getMVEmpty() {
        return mVEmpty;
    }

    public final long getMLastSelTs() {
        return mLastSelTs;
    }

    /**
     * Same precondition as getMAdapter: dispatchTouchEvent and loadData4 fail if a touch or load
     * arrives before initViews.
     */
    public final ScrollSelectionTracker getMPlayerHelper() {
        ScrollSelectionTracker scrollSelectionTracker = mPlayerHelper;
        if (scrollSelectionTracker != null) {
            return scrollSelectionTracker;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mPlayerHelper");
        throw null;
    }

    public final void setMTllTopLoading(TopLoadingMoreLinearLayout topLoadingMoreLinearLayout) {
        this.mTllTopLoading = topLoadingMoreLinearLayout;
    }

    public final void setMTvRefresh(TextView textView) {
        this.mTvRefresh = textView;
    }

    public final void setMVInit(View view) {
        this.mVInit = view;
    }

    public final void setMIvLoading(ImageView imageView) {
        this.mIvLoading = imageView;
    }

    public final void setMVEmpty(View view) {
        this.mVEmpty = view;
    }

    public final void setMAdapter(PeopleRecomAdapter peopleRecomAdapter) {
        Intrinsics.checkNotNullParameter(peopleRecomAdapter, "<set-?>");
        this.mAdapter = peopleRecomAdapter;
    }

    public final void setMLastSelTs(long lastSelTs) {
        this.mLastSelTs = lastSelTs;
    }

    public final void setMPlayerHelper(ScrollSelectionTracker scrollSelectionTracker) {
        Intrinsics.checkNotNullParameter(scrollSelectionTracker, "<set-?>");
        this.mPlayerHelper = scrollSelectionTracker;
    }

    public final void setMRvMain(RecyclerView recyclerView) {
        this.mRvMain = recyclerView;
    }

    public PeopleRecomPage(Context ctx) {
        super(ctx);
        Intrinsics.checkNotNullParameter(ctx, "context");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Intrinsics.checkNotNullParameter(ev, "ev");
        // The tracker sees each touch first, and the event still dispatches normally to the
        // children.
        getMPlayerHelper().onTouch(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void loadData() {
        needsLoad = false;
        Activity cActivity = ChatApplication.Companion.getInstance2().currentActivity;
        if (cActivity instanceof BaseChatActivity) {
            // Only a BaseChatActivity receives this posted action; the load below runs regardless.
            post(new ActionRunnable(cActivity, 19));
        }
        loadData4();
    }

    public final void loadData4() {
        // Releases the tracker before the list contents are replaced.
        getMPlayerHelper().release();
        // The adapter is missing after onDetachedFromWindow swapped it to null; swapAdapter with
        // true also removes and recycles the old item views.
        if (!Intrinsics.areEqual((Object) (mRvMain == null ? null : mRvMain.getAdapter()), (Object) getMAdapter())) {
            RecyclerView recyclerView = mRvMain;
            if (recyclerView != null) {
                recyclerView.swapAdapter(getMAdapter(), true);
            }
        }
        RecyclerView recyclerView2 = mRvMain;
        // Checked again because mRvMain may be null, in which case nothing is requested and the
        // views keep their current state.
        if (Intrinsics.areEqual((Object) (recyclerView2 != null ? recyclerView2.getAdapter() : null), (Object) getMAdapter())) {
            // Requests page "1" with a callback that updates the visible state once the count is
            // known.
            getMAdapter().loadData("1", true, new EmptyStateCallback());
            WebEventBridge.holder.getInstance().refresh(getPageName());
        }
    }

    /**
     * Receives the first-page result from the adapter. Only an Integer count changes visibility,
     * and every call schedules the delayed action on the list.
     */
    final class EmptyStateCallback extends lambda.LambdaBase implements Function1 {
        EmptyStateCallback() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            if (obj instanceof Integer) {
                Number number = (Number) obj;
                // A short first page triggers one more request; with pageSize 20 and 8 items
                // returned, loadData("1", false, null) is called, and the list is still shown
                // because 8 > 0.
                if (number.intValue() < getMAdapter().pageSize) {
                    getMAdapter().loadData("1", false, null);
                }
                if (number.intValue() > 0) {
                    LinearLayout linearLayout = mTllTopLoading;
                    if (linearLayout != null) {
                        linearLayout.setVisibility(View.VISIBLE);
                    }
                    if (mVEmpty != null) {
                        mVEmpty.setVisibility(View.GONE);
                    }
                    if (mVInit != null) {
                        mVInit.setVisibility(View.GONE);
                    }
                } else {
                    LinearLayout linearLayout2 = mTllTopLoading;
                    if (linearLayout2 != null) {
                        linearLayout2.setVisibility(View.GONE);
                    }
                    if (mVEmpty != null) {
                        mVEmpty.setVisibility(View.VISIBLE);
                    }
                    if (mVInit != null) {
                        mVInit.setVisibility(View.GONE);
                    }
                }
            }
            if (mRvMain != null) {
                // Runs half a second after the result, giving the list time to lay out the new
                // items.
                mRvMain.postDelayed(new app.callbacks.ActionRunnable(PeopleRecomPage.this, 25), 500);
            }
            return Unit.INSTANCE;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mRvMain != null) {
            // Detaching the adapter makes the scroll listener's adapter check fail, so no
            // load-more fires until loadData4 reattaches it.
            mRvMain.swapAdapter(null, false);
        }
    }

    @Override
    public void setSel(boolean sel) {
        // Only a real change schedules the runnable, 200 ms later. super.setSel runs after the
        // comparison, so getSel still holds the old value here and holds the new one by the time
        // the runnable runs.
        if (getSel() != sel) {
            MainHandler.handler.postDelayed(new RecomPlayRunnable(sel, this), 200);
        }
        super.setSel(sel);
    }

    public static final int DEFAULT_FLAG = 0;
}
