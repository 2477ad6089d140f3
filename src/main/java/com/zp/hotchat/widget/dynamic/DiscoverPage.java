/*
 * Shows dynamic items in a RecyclerView fed by a DynamicListAdapter2, and switches among
 * placeholder views for the initial, empty and error states. initViews must run first. It creates
 * the adapter that getMAdapter depends on, binds the child views, and wires pull refresh, the
 * refresh button, the goto button and an idle-scroll listener. Every reload goes through
 * loadData2, which reattaches the adapter when needed and starts a load whose callback picks which
 * views show. onDetachedFromWindow detaches the adapter, so loadData2 and the scroll listener both
 * check that it is attached again before loading.
 */
package com.zp.hotchat.widget.dynamic;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.widget.BasePage;
import com.zp.hotchat.widget.layout.TopLoadingMoreLinearLayout;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.dynamic.view.ViewTaskRunnable;

import lambda.LambdaBase;

import functions.Function;

import kotlin.Unit;

import app.popup.DebouncedClickListener;

import kotlin.jvm.internal.Intrinsics;

import app.adapter.DynamicListAdapter2;

import app.chat.BaseChatActivity;

import app.chat.holder.DynamicItemHolder;

import app.dispatch.ActionRunnable;

public final class DiscoverPage extends BasePage {
    public static final int DEFAULT_TYPE = 0;

    /**
     * Declared non-null but stays unset until initViews or setMAdapter stores an adapter.
     */
    @NotNull
    public DynamicListAdapter2 adapter;
    @Nullable
    public ImageView loadingImage;
    @Nullable
    public RecyclerView recyclerView;
    @Nullable
    public TopLoadingMoreLinearLayout topLoading;
    /**
     * Copied into the adapter's listMode in initViews. When a load returns no items, type 1 shows
     * the empty view and any other type shows the error view.
     */
    public int type;

    @Nullable
    public View emptyView;
    @Nullable
    public View errorView;
    @Nullable
    public View gotoDiscoverView;
    @Nullable
    public View initView;
    @Nullable
    public View refreshView;

    public DiscoverPage(@NotNull Context context, int i) {
        super(context);
        this.type = i;
    }

    @Override
    public int getLayoutId() {
        return R.layout.g_;
    }

    /**
     * Throws an uninitialized-property exception when called before any adapter has been stored.
     */
    @NotNull
    public final DynamicListAdapter2 getMAdapter() {
        DynamicListAdapter2 dynamicListAdapter2 = this.adapter;
        if (dynamicListAdapter2 != null) {
            return dynamicListAdapter2;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        throw null;
    }

    @Nullable
    public final ImageView getMIvLoading() {
        return this.loadingImage;
    }

    @Nullable
    public final RecyclerView getMRvMain() {
        return this.recyclerView;
    }

    @Nullable
    public final TopLoadingMoreLinearLayout getMTllTopLoading() {
        return this.topLoading;
    }

    public final int getMType() {
        return this.type;
    }

    @Override
    public void initViews(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Must come before every getMAdapter call below, since getMAdapter throws while the field
        // is unset.
        setMAdapter(new DynamicListAdapter2());
        getMAdapter().listMode = this.type;
        this.topLoading = (TopLoadingMoreLinearLayout) findChildView(R.id.a2g);
        this.recyclerView = (RecyclerView) findChildView(R.id.xj);
        this.emptyView = findChildView(R.id.n6);
        this.errorView = findChildView(R.id.na);
        this.initView = findChildView(R.id.nb);
        this.loadingImage = (ImageView) findChildView(R.id.md);
        this.refreshView = findChildView(R.id.a8o);
        this.gotoDiscoverView = findChildView(R.id.a6b);
        // Starts in the initial state: the top loading layout, empty view and error view are gone
        // (8) and the init view is visible (0). The load callback changes these later.
        LinearLayout linearLayout = this.topLoading;
        if (linearLayout != null) {
            linearLayout.setVisibility(8);
        }
        View view = this.emptyView;
        if (view != null) {
            view.setVisibility(8);
        }
        View view2 = this.errorView;
        if (view2 != null) {
            view2.setVisibility(8);
        }
        View view3 = this.initView;
        if (view3 != null) {
            view3.setVisibility(0);
        }
        TopLoadingMoreLinearLayout topLoadingMoreLinearLayout = this.topLoading;
        if (topLoadingMoreLinearLayout != null) {
            topLoadingMoreLinearLayout.setTopLoadingView(R.id.kf);
            // Only a refresh from the top loading layout acts. The reset, prepared and triggered
            // states are ignored.
            topLoadingMoreLinearLayout.setMStateChangeListener(new TopLoadingMoreLinearLayout.LoadingStateListener() {
                @Override
                public void onLoadReset() {}

                @Override
                public void onLoadPrepared() {}

                @Override
                public void onLoadTriggered() {}

                @Override
                public void onLoadRefresh() {
                    ImageView mIvLoading = DiscoverPage.this.getMIvLoading();
                    if (mIvLoading != null) {
                        mIvLoading.post(new ViewTaskRunnable(mIvLoading, 0));
                    }
                    DiscoverPage.this.loadData2();
                }
            });
        }
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            // The scroll listener keeps both this RecyclerView and the page, so it can later check
            // that the page's adapter is still attached.
            DynamicItemHolder.setupRecyclerView(context, recyclerView);
            recyclerView.setAdapter(getMAdapter());
            recyclerView.addOnScrollListener(new DiscoverPageScrollListener(recyclerView, this));
        }
        View view4 = this.refreshView;
        if (view4 != null) {
            view4.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(@NotNull View view) {
                    Intrinsics.checkNotNullParameter(view, "v");
                    // Does the same as loadData, but leaves the reset-after-select flag untouched.
                    Activity activity = ChatApplication.companion.getInstance().currentActivity;
                    if (activity instanceof BaseChatActivity) {
                        ((BaseChatActivity) activity).postWindowRefresh();
                    }
                    DiscoverPage.this.loadData2();
                }
            });
        }
        View view5 = this.gotoDiscoverView;
        if (view5 != null) {
            view5.setOnClickListener(new DiscoverPageGotoListener(context));
        }
    }

    /**
     * If the RecyclerView holds another adapter or none, as after onDetachedFromWindow, the page's
     * adapter is swapped back in, and passing true removes and recycles the old item views. The
     * load starts only if the adapter is attached after that, so with no RecyclerView nothing
     * happens.
     */
    public final void loadData2() {
        RecyclerView recyclerView = this.recyclerView;
        if (!Intrinsics.areEqual(recyclerView != null ? recyclerView.getAdapter() : null, getMAdapter())) {
            RecyclerView recyclerView2 = this.recyclerView;
            if (recyclerView2 != null) {
                recyclerView2.swapAdapter(getMAdapter(), true);
            }
        }
        RecyclerView recyclerView3 = this.recyclerView;
        if (Intrinsics.areEqual(recyclerView3 != null ? recyclerView3.getAdapter() : null, getMAdapter())) {
            // Receives the loaded item count and switches between list, empty/error and init views.
            final class LoadCallback extends LambdaBase implements Function {
                @Override
                public Object invoke(Object o) {
                    // A non-Integer result skips all view switching but still reaches the delayed
                    // post below.
                    if (o instanceof Integer) {
                        Number number = (Number) o;
                        // A count below pageSize issues one more "1" load with no callback. For
                        // example, pageSize 20 with 7 items returned triggers it, while 20
                        // returned does not.
                        if (number.intValue() < DiscoverPage.this.getMAdapter().pageSize) {
                            DiscoverPage.this.getMAdapter().loadData("1", false, null);
                        }
                        DiscoverPage page = DiscoverPage.this;
                        View shownView;
                        // Any positive count shows the top loading layout and hides every
                        // placeholder. Zero or less hides that layout and shows one placeholder
                        // chosen by type.
                        if (number.intValue() > 0) {
                            LinearLayout topLoading = page.topLoading;
                            if (topLoading != null) {
                                topLoading.setVisibility(0);
                            }
                            View emptyView = page.emptyView;
                            if (emptyView != null) {
                                emptyView.setVisibility(8);
                            }
                            View initView = page.initView;
                            if (initView != null) {
                                initView.setVisibility(8);
                            }
                            shownView = page.errorView;
                            if (shownView != null) {
                                shownView.setVisibility(8);
                            }
                        } else {
                            LinearLayout topLoading = page.topLoading;
                            if (topLoading != null) {
                                topLoading.setVisibility(8);
                            }
                            View placeholder;
                            // The placeholder not chosen keeps whatever visibility it already had.
                            if (page.type == 1) {
                                placeholder = page.emptyView;
                                if (placeholder != null) {
                                    placeholder.setVisibility(0);
                                }
                            } else {
                                placeholder = page.errorView;
                                if (placeholder != null) {
                                    placeholder.setVisibility(0);
                                }
                            }
                            shownView = page.initView;
                            if (shownView != null) {
                                shownView.setVisibility(8);
                            }
                        }
                    }
                    DiscoverPage page = DiscoverPage.this;
                    ViewGroup list = page.recyclerView;
                    if (list != null) {
                        // Posted on the RecyclerView 500 ms after every callback, whatever the
                        // result was.
                        list.postDelayed(new ActionRunnable(page, 16), 500L);
                    }
                    return Unit.INSTANCE;
                }

                LoadCallback() {
                    super(1);
                }
            }
            // This load passes true and a callback. The follow-up load and the scroll-triggered
            // load pass false and no callback.
            getMAdapter().loadData("1", true, new LoadCallback());
        }
    }

    @Override
    public void onDetachedFromWindow() {
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            recyclerView.swapAdapter(null, false);
        }
        super.onDetachedFromWindow();
    }

    public final void setMAdapter(@NotNull DynamicListAdapter2 dynamicListAdapter2) {
        Intrinsics.checkNotNullParameter(dynamicListAdapter2, "<set-?>");
        this.adapter = dynamicListAdapter2;
    }

    public final void setMIvLoading(@Nullable ImageView imageView) {
        this.loadingImage = imageView;
    }

    /**
     * Only stores the reference. The adapter and scroll listener stay on the RecyclerView that
     * initViews set up.
     */
    public final void setMRvMain(@Nullable RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public final void setMTllTopLoading(@Nullable TopLoadingMoreLinearLayout topLoadingMoreLinearLayout) {
        this.topLoading = topLoadingMoreLinearLayout;
    }

    public final void setMType(int i) {
        this.type = i;
    }

    @Override
    public void setSel(boolean z) {
        super.setSel(z);
        if (z && getMResetAfterSel()) {
            setMResetAfterSel(false);
            loadData2();
        }
    }

    @Override
    public void loadData() {
        this.mResetAfterSel = false;
        Activity activity = ChatApplication.companion.getInstance().currentActivity;
        if (activity instanceof BaseChatActivity) {
            ((BaseChatActivity) activity).postWindowRefresh();
        }
        loadData2();
    }

    @Nullable
    public final View getMVEmpty() {
        return this.emptyView;
    }

    @Nullable
    public final View getMVError() {
        return this.errorView;
    }

    @Nullable
    public final View getMVGotoDiscover() {
        return this.gotoDiscoverView;
    }

    @Nullable
    public final View getMVInit() {
        return this.initView;
    }

    @Nullable
    public final View getMVRefresh() {
        return this.refreshView;
    }

    /**
     * Like the other view setters, this only stores the reference. Listeners and visibility set in
     * initViews stay on the view that was there before.
     */
    public final void setMVEmpty(@Nullable View view) {
        this.emptyView = view;
    }

    public final void setMVError(@Nullable View view) {
        this.errorView = view;
    }

    public final void setMVGotoDiscover(@Nullable View view) {
        this.gotoDiscoverView = view;
    }

    public final void setMVInit(@Nullable View view) {
        this.initView = view;
    }

    public final void setMVRefresh(@Nullable View view) {
        this.refreshView = view;
    }
}
