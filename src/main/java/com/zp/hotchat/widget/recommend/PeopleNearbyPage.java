/*
 * Shows a RecyclerView of nearby people backed by a PeopleNearbyAdapter. It switches between an
 * init placeholder, an empty view and the list according to the item count that a load reports.
 * initViews must run first, because it creates the adapter that every other method reads through
 * getMAdapter, which throws while the adapter is unset. Loads start from loadData, from a click on
 * the refresh view or from the pull-to-refresh callback, and all three end in loadData3. Detaching
 * from the window removes the adapter from the list, and loadData3 puts it back before loading.
 */
package com.zp.hotchat.widget.recommend;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.lllIlllll1l_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.adapter.PeopleNearbyAdapter;
import app.chat.BaseChatActivity;
import app.chat.holder.SpacedHolder;
import app.dispatch.ResultSubscriber;
import app.popup.DebouncedClickListener;
import app.user.WebEventBridge;

import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.widget.BasePage;
import com.zp.hotchat.widget.layout.TopLoadingMoreLinearLayout;
import com.zp.hotchat.widget.layout.WrapContentLinearLayoutManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PeopleNearbyPage extends BasePage {
    
    public RecyclerView mRvMain;
    
    /**
     * Set only through setMAdapter in initViews and read through getMAdapter, which throws while
     * this is still null.
     */
    public PeopleNearbyAdapter mAdapter;
    
    public View mVEmpty;
    
    /**
     * Placeholder that initViews shows and that stays visible until the first Integer result,
     * which hides it in both branches.
     */
    public View mVInit;
    
    public TopLoadingMoreLinearLayout mTllTopLoading;
    
    public ImageView mIvLoading;
    
    public View mTvRefresh;
    
    /**
     * Item-count threshold: a result above it shows the list container, and a result at or below
     * it shows the empty view.
     */
    public static final int DEFAULT_STATE = 0;
    
    public PeopleNearbyPage(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.gf;
    }
    
    @Override
    public void initViews(final Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Created before any view lookup so that the list setup and any later load can call
        // getMAdapter without it throwing.
        this.setMAdapter(new PeopleNearbyAdapter());
        this.mTllTopLoading = (TopLoadingMoreLinearLayout) this.findChildView(R.id.a2g);
        this.mRvMain = (RecyclerView) this.findViewById(R.id.xj);
        this.mVEmpty = this.findViewById(R.id.n6);
        this.mVInit = this.findViewById(R.id.nb);
        this.mIvLoading = (ImageView) this.findViewById(R.id.md);
        this.mTvRefresh = this.findChildView(R.id.a8o);
        // Starting state: the loading container and empty view are hidden, and the init view is
        // shown until a load reports a count.
        LinearLayout topLoading = this.mTllTopLoading;
        if (topLoading != null) {
            topLoading.setVisibility(View.GONE);
        }
        View emptyView = this.mVEmpty;
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        View initView = this.mVInit;
        if (initView != null) {
            initView.setVisibility(View.VISIBLE);
        }
        final View refreshView = this.mTvRefresh;
        if (refreshView != null) {
            // Runs the same steps as loadData (a window refresh on a BaseChatActivity, then
            // loadData3) but does not clear needsLoad.
            refreshView.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                    Intrinsics.checkNotNullParameter(v, "v");
                    final ChatApplication client = ChatApplication.Companion.getInstance();
                    final Activity currentActivity = client.currentActivity;
                    // The window refresh is skipped when the current activity is null or of
                    // another type, but the reload still runs.
                    if (currentActivity instanceof BaseChatActivity) {
                        ((BaseChatActivity) currentActivity).postWindowRefresh();
                    }
                    PeopleNearbyPage.this.loadData3();
                }
            });
        }
        TopLoadingMoreLinearLayout loadingLayout = this.mTllTopLoading;
        if (loadingLayout != null) {
            loadingLayout.setTopLoadingView(R.id.kf);
            // Only the refresh callback does anything; the prepare, trigger and reset callbacks
            // are left empty.
            loadingLayout.setMStateChangeListener(new TopLoadingMoreLinearLayout.LoadingStateListener() {
                @Override
                public void onLoadPrepared() {
                }
                
                @Override
                public void onLoadTriggered() {
                }
                
                @Override
                public void onLoadReset() {
                }
                
                @Override
                public void onLoadRefresh() {
                    ImageView ivLoading = PeopleNearbyPage.this.getMIvLoading();
                    if (ivLoading != null) {
                        ImageView loadingView = ivLoading;
                        // Posts a lllIlllll1l_2 built from the loading image and 20, then reloads
                        // straight away without waiting for that post to run.
                        loadingView.post(new lllIlllll1l_2(loadingView, 20));
                    }
                    
                    PeopleNearbyPage.this.loadData3();
                }
            });
        }
        RecyclerView rvMain = this.mRvMain;
        if (rvMain != null) {
            RecyclerView recyclerView = rvMain;
            byte orientation = 1;
            // Orientation 1 is LinearLayoutManager.VERTICAL, and false keeps items in normal,
            // non-reversed order.
            recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context, orientation, false));
            float density = io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.Companion).density;
            recyclerView.addItemDecoration(new SpacedHolder.HalfVerticalSpacing(density * 0.0F));
            recyclerView.setFocusableInTouchMode(false);
            recyclerView.setFocusable(false);
            // All four animation durations are set to zero and change animations are turned off,
            // so updates from loads appear without fades or moves.
            RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
            if (itemAnimator != null) {
                itemAnimator.setAddDuration(0L);
            }
            
            itemAnimator = recyclerView.getItemAnimator();
            if (itemAnimator != null) {
                itemAnimator.setChangeDuration(0L);
            }
            
            itemAnimator = recyclerView.getItemAnimator();
            if (itemAnimator != null) {
                itemAnimator.setMoveDuration(0L);
            }
            
            itemAnimator = recyclerView.getItemAnimator();
            if (itemAnimator != null) {
                itemAnimator.setRemoveDuration(0L);
            }
            
            // The cast expects a SimpleItemAnimator, which RecyclerView's default animator is; a
            // different animator type would throw ClassCastException here.
            SimpleItemAnimator changeAnimator = (SimpleItemAnimator) recyclerView.getItemAnimator();
            if (changeAnimator != null) {
                changeAnimator.setSupportsChangeAnimations(false);
            }
            
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(this.getMAdapter());
            // Added once here; the listener keeps both this list and this page so it can check
            // which adapter is attached before loading more.
            recyclerView.addOnScrollListener(new ScrollListener(recyclerView, this));
        }
        
    }


    /**
     * Throws UninitializedPropertyAccessException if called before initViews has stored an
     * adapter.
     */
    public final PeopleNearbyAdapter getMAdapter() {
        PeopleNearbyAdapter peopleNearbyAdapter = this.mAdapter;
        if (peopleNearbyAdapter != null) {
            return peopleNearbyAdapter;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        throw null;
    }
    
    public final void setMAdapter(PeopleNearbyAdapter Adapter) {
        // Rejects null, so mAdapter can only change from unset to a real adapter.
        Intrinsics.checkNotNullParameter(Adapter, "<set-?>");
        this.mAdapter = Adapter;
    }

    public final ImageView getMIvLoading() {
        return this.mIvLoading;
    }

    public final void setMIvLoading(ImageView ivLoading) {
        this.mIvLoading = ivLoading;
    }
    
    @Override
    public void loadData() {
        // Cleared before loading, even though loadData3 requests nothing when mRvMain is null.
        this.needsLoad = false;
        final ChatApplication client = ChatApplication.Companion.getInstance();
        final Activity currentActivity = client.currentActivity;
        if (currentActivity instanceof BaseChatActivity) {
            ((BaseChatActivity) currentActivity).postWindowRefresh();
        }
        
        this.loadData3();
    }
    
    public final RecyclerView getMRvMain() {
        return this.mRvMain;
    }
    
    public final void setMRvMain(RecyclerView rvMain) {
        this.mRvMain = rvMain;
    }
    
    public final View getMVEmpty() {
        return this.mVEmpty;
    }
    
    public final void setMVEmpty(View emptyView) {
        this.mVEmpty = emptyView;
    }
    
    public final View getMVInit() {
        return this.mVInit;
    }
    
    public final void setMVInit(View initView) {
        this.mVInit = initView;
    }
    
    public final TopLoadingMoreLinearLayout getMTllTopLoading() {
        return this.mTllTopLoading;
    }
    
    public final void setMTllTopLoading(TopLoadingMoreLinearLayout topLoading) {
        this.mTllTopLoading = topLoading;
    }
    
    public final View getMTvRefresh() {
        return this.mTvRefresh;
    }
    
    public final void setMTvRefresh(View refreshView) {
        this.mTvRefresh = refreshView;
    }
    
    public final void loadData3() {
        RecyclerView rvMain = this.mRvMain;
        // Reattaches the adapter when onDetachedFromWindow removed it or another adapter is set;
        // passing true to swapAdapter recycles the existing views.
        if (!Intrinsics.areEqual(rvMain != null ? rvMain.getAdapter() : null, this.getMAdapter())) {
            rvMain = this.mRvMain;
            if (rvMain != null) {
                rvMain.swapAdapter(this.getMAdapter(), true);
            }
        }
        
        rvMain = this.mRvMain;
        // Checked again so that nothing is requested when mRvMain is null; the load and the web
        // refresh run only while the adapter is attached.
        if (Intrinsics.areEqual(rvMain != null ? rvMain.getAdapter() : null, this.getMAdapter())) {
            // Receives the number of loaded items and switches between list, empty and init views
            final class LoadCallback extends Lambda implements Function1 {
                @Override
                public Object invoke(Object result) {
                    // A result that is not an Integer leaves all three views unchanged but still
                    // schedules the delayed post below.
                    if (result instanceof Integer) {
                        Number count = (Number) result;
                        // With a pageSize of 20: a count of 5 issues a second request for "1" with
                        // no callback and shows the list; a count of 0 also issues it and shows
                        // the empty view; a count of 20 skips it.
                        if (count.intValue() < PeopleNearbyPage.this.getMAdapter().pageSize) {
                            PeopleNearbyPage.this.getMAdapter().loadData("1", false, null);
                        }
                        
                        if (count.intValue() > DEFAULT_STATE) {
                            LinearLayout topLoading = PeopleNearbyPage.this.mTllTopLoading;
                            if (topLoading != null) {
                                topLoading.setVisibility(View.VISIBLE);
                            }
                            
                            View emptyView = PeopleNearbyPage.this.mVEmpty;
                            if (emptyView != null) {
                                emptyView.setVisibility(View.GONE);
                            }
                            
                            View initView = PeopleNearbyPage.this.mVInit;
                            if (initView != null) {
                                initView.setVisibility(View.GONE);
                            }
                        } else {
                            LinearLayout topLoading = PeopleNearbyPage.this.mTllTopLoading;
                            if (topLoading != null) {
                                topLoading.setVisibility(View.GONE);
                            }
                            
                            View emptyView = PeopleNearbyPage.this.mVEmpty;
                            if (emptyView != null) {
                                emptyView.setVisibility(View.VISIBLE);
                            }
                            
                            View initView = PeopleNearbyPage.this.mVInit;
                            if (initView != null) {
                                initView.setVisibility(View.GONE);
                            }
                        }
                    }
                    
                    ViewGroup listView = PeopleNearbyPage.this.mRvMain;
                    if (listView != null) {
                        // Posted to the list 500 ms later, after the visibility switch has already
                        // happened.
                        listView.postDelayed(new ResultSubscriber(PeopleNearbyPage.this, 20), 500L);
                    }
                    
                    return Unit.INSTANCE;
                }
                
                public LoadCallback() {
                    super(1);
                }
            }
            // Page key "1" with true and the callback starts the load; the web bridge refresh is
            // sent at once, not when the result arrives.
            this.getMAdapter().loadData("1", true, new LoadCallback());
            WebEventBridge.holder.getInstance().refresh(this.getPageName());
        }
    }
    
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        RecyclerView rvMain = this.mRvMain;
        if (rvMain != null) {
            // With the adapter removed, ScrollListener stops requesting more items until loadData3
            // reattaches the adapter.
            rvMain.swapAdapter(null, false);
        }
    }

}
