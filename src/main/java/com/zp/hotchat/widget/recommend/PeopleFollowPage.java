/*
 * Builds its views in initViews, which must run before reload does anything, since reload returns
 * while recyclerView is still null. reload asks the adapter for page "1" and hands it a
 * FirstPageCallback; the callback switches between list, empty and init views by the returned
 * count and posts the follow-up tasks. mAdapter, mPlayerHelper and recyclerView are shared by the
 * listeners, the callback and the posted runnables, which reach them through the getters.
 * Detaching from the window takes the adapter off the list, and the next reload puts it back.
 * Changes of selection are posted to FollowPlayRunnable with a delay.
 */
package com.zp.hotchat.widget.recommend;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.widget.BasePage;
import com.zp.hotchat.widget.layout.TopLoadingMoreLinearLayout;

import app.adapter.PeopleFollowAdapter;
import app.chat.BaseChatActivity;
import app.chat.popup.ScrollSelectionTracker;
import app.dispatch.UiTaskRunnable;
import app.image2.DispatchTask;
import kotlin.Unit;
import app.popup.DebouncedClickListener;
import app.recommend.FollowPlayRunnable;
import app.recommend.FollowScrollRunnable;
import app.user.WebEventBridge;
import app.util.DensityUtils;
import lambda.LambdaBase;
import functions.Function;
import text.MainHandler;

/**
 * The "follow" tab of the recommend screen: the users the current user follows, in a list with
 * pull-to-refresh (the recommend page's layout), an init view until the first answer and an
 * empty view when there is none. Videos of the rows play through the player helper as the list
 * scrolls, while the page is selected.
 */
public final class PeopleFollowPage extends BasePage {
    /**
     * The pull-to-refresh container around the list; showState hides and shows it as a whole.
     */
    public TopLoadingMoreLinearLayout topLayout;
    public RecyclerView recyclerView;
    public View mVEmpty;
    public View mVInit;
    public ImageView mIvLoading;
    public TextView mTvRefresh;
    public PeopleFollowAdapter mAdapter;
    /**
     * Null until initViews runs; the scroll listener, dispatchTouchEvent and the posted runnables
     * share this one tracker.
     */
    public ScrollSelectionTracker mPlayerHelper;
    /** Page counter and size of the recommended users shown while the follow list is empty. */
    public int mRecommendPage = 1;
    /**
     * Only a setter for the page number and a getter for the size are here; both are read and
     * written from outside this class.
     */
    public int mRecommendPageSize = 20;

    public PeopleFollowPage(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.gg;
    }

    @Override
    public void initViews(Context context) {
        // The adapter is made before the list is found, because the list gets it via setAdapter
        // further down.
        this.mAdapter = new PeopleFollowAdapter();
        // Same selection line as the recommend page: half the screen height minus 55dp.
        this.mPlayerHelper = new ScrollSelectionTracker(context.getResources().getDisplayMetrics().heightPixels / 2 - DensityUtils.dpToPx(55f));
        this.topLayout = (TopLoadingMoreLinearLayout) findChildView(R.id.a2g);
        this.recyclerView = (RecyclerView) findChildView(R.id.xj);
        this.mVEmpty = findChildView(R.id.n6);
        this.mVInit = findChildView(R.id.nb);
        this.mIvLoading = (ImageView) findChildView(R.id.md);
        this.mTvRefresh = (TextView) findChildView(R.id.a8o);
        // Neither list nor empty is chosen, so only the init view shows until the first answer
        // arrives.
        showState(false, false);
        if (this.mTvRefresh != null) {
            // The refresh button of the empty view asks the current activity to refresh its window
            // only when that is a BaseChatActivity; in every case it reloads the first page.
            this.mTvRefresh.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                    Activity activity = ChatApplication.Companion.getInstance().currentActivity;
                    if (activity instanceof BaseChatActivity) {
                        ((BaseChatActivity) activity).postWindowRefresh();
                    }
                    reload();
                }
            });
        }
        if (this.topLayout != null) {
            this.topLayout.setTopLoadingView(R.id.kf);
            this.topLayout.setMStateChangeListener(new TopLoadingMoreLinearLayout.LoadingStateListener() {
                @Override
                public void onLoadPrepared() {
                }

                @Override
                public void onLoadTriggered() {
                }

                // Only a completed pull acts; the prepared, triggered and reset states leave the
                // page as it is.
                @Override
                public void onLoadRefresh() {
                    reload();
                }

                @Override
                public void onLoadReset() {
                }
            });
        }
        if (this.recyclerView != null) {
            final RecyclerView list = this.recyclerView;
            list.setLayoutManager(new LinearLayoutManager(context));
            list.setAdapter(this.mAdapter);
            list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView rv, int newState) {
                    // Scroll state changes go to the tracker, which decides when a row's video
                    // starts or stops.
                    getMPlayerHelper().onScrollStateChanged(rv, newState);
                }

                @Override
                public void onScrolled(RecyclerView rv, int dx, int dy) {
                    // The check always passes, since initViews sets a LinearLayoutManager;
                    // DispatchTask is given the first and last visible positions.
                    if (rv.getLayoutManager() instanceof LinearLayoutManager) {
                        LinearLayoutManager manager = (LinearLayoutManager) rv.getLayoutManager();
                        // Posting runs the task after the current scroll pass, once the visible
                        // positions it was given are laid out.
                        rv.post(new DispatchTask(PeopleFollowPage.this, rv, manager.findFirstVisibleItemPosition(), manager.findLastVisibleItemPosition()));
                    }
                }
            });
        }
    }

    /** list: the list is shown; empty: the empty view is; neither: the init view. */
    private void showState(boolean list, boolean empty) {
        if (this.topLayout != null) {
            this.topLayout.setVisibility(list ? View.VISIBLE : View.GONE);
        }
        if (this.mVEmpty != null) {
            this.mVEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
        if (this.mVInit != null) {
            // The init view shows only when neither list nor empty is asked for; callers never
            // pass both as true.
            this.mVInit.setVisibility(list || empty ? View.GONE : View.VISIBLE);
        }
    }

    public final RecyclerView getMRvMain() {
        return this.recyclerView;
    }

    public final PeopleFollowAdapter getMAdapter() {
        return this.mAdapter;
    }

    public final ScrollSelectionTracker getMPlayerHelper() {
        return this.mPlayerHelper;
    }

    public final int getMRecommendPageSize() {
        return this.mRecommendPageSize;
    }

    public final void setMRecommendPage(int page) {
        this.mRecommendPage = page;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch goes to the tracker first; whether the event is consumed still depends only
        // on the normal dispatch.
        if (this.mPlayerHelper != null) {
            this.mPlayerHelper.onTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void loadData() {
        // The inherited needsLoad flag is cleared before loading, so it no longer reads as
        // pending.
        this.needsLoad = false;
        reload();
    }

    /** Loads the first page again; the adapter is attached again if the page was detached. */
    public final void reload() {
        // Before initViews there is no list, and nothing is loaded.
        if (this.recyclerView == null) {
            return;
        }
        // swapAdapter with true drops the views the list still holds, so rows are rebuilt from the
        // adapter's current data.
        if (this.recyclerView.getAdapter() != this.mAdapter) {
            this.recyclerView.swapAdapter(this.mAdapter, true);
        }
        // The page is passed as the string "1"; the callback receives the count of that first
        // page.
        this.mAdapter.loadData("1", true, new FirstPageCallback());
        // Tells the web event bridge that this page, by its page name, was refreshed.
        WebEventBridge.holder.getInstance().refresh(getPageName());
    }

    /** Shows the list or the empty view for the count of the first page, then ends the pull. */
    final class FirstPageCallback extends LambdaBase implements Function {
        FirstPageCallback() {
            // The 1 is the count of arguments this function takes.
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            // A result that is not an Integer leaves the views as they are, but the task below is
            // still posted.
            if (obj instanceof Integer) {
                int count = (Integer) obj;
                showState(count > 0, count <= 0);
                // Scrolling to the first row happens only while the page is selected and the list
                // is not empty, 300 ms after the answer.
                if (count > 0 && sel && recyclerView != null) {
                    recyclerView.postDelayed(new FollowScrollRunnable(PeopleFollowPage.this, recyclerView, 0), 300L);
                }
            }
            if (recyclerView != null) {
                // Posted for every answer, including a non-Integer one, 500 ms after it arrives.
                recyclerView.postDelayed(new UiTaskRunnable(PeopleFollowPage.this, 21), 500L);
            }
            return Unit.INSTANCE;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.recyclerView != null) {
            // With the adapter taken off, the list no longer holds the adapter or its rows; reload
            // attaches the adapter again.
            this.recyclerView.swapAdapter(null, false);
        }
    }

    @Override
    public void setSel(boolean sel) {
        // Playback follows the selection: resumed when the page is selected, paused when not.
        if (this.sel != sel) {
            // Posted only on a real change, with the new value passed in, since this.sel is still
            // the old one until super.setSel runs.
            MainHandler.handler.postDelayed(new FollowPlayRunnable(sel, this), 200L);
        }
        super.setSel(sel);
    }
}
