/*
 * Shows a paged list from FollowListAdapter in a RecyclerView, with a header whose reload text
 * restarts the list. The constructor stores the type and creates the adapter. inflateCtxView must
 * run before initView, because getBd throws until the binding is set. initView hands the type to
 * the adapter, attaches the adapter, and wires scroll stops and reload taps to loadData.
 * loadData(boolean) asks the adapter for one page; its callback may chain another non-refresh load
 * or, on refresh, post a delayed task to the recycler.
 */
package com.zp.hotchat.widget.follow;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.widget.BaseBindPage;

import app.user.DeferredUiTask;

import functions.Function;

import lambda.LambdaBase;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import layouts.HeaderBinding;

import app.chat.holder.RecyclerHolder;

import app.ui.holder.RecyclerFrameBinding;

import app.adapter.FollowListAdapter;

import app.chat.BaseChatActivity;

import views.ViewFinder;

import app.popup.DebouncedClickListener;

public final class FollowUserPagePage extends BaseBindPage {
    /**
     * Holds the inflated views. It is set once in inflateCtxView and read through getBd, which
     * throws while it is still null.
     */
    public RecyclerFrameBinding bd;

    public FollowListAdapter adapter;
    /**
     * Passed to the adapter as followType in initView and fixed at construction.
     */
    public final int type;

    /**
     * Starts one page load through the adapter. With refresh true it first hides the list (8 is
     * View.GONE) and, when the top activity is a BaseChatActivity, calls postWindowRefresh on it.
     */
    public final void loadData(boolean refresh) {
        Activity topActivity = ChatApplication.INSTANCE.getInstance().currentActivity;
        if (refresh) {
            getBd().recyclerView.setVisibility(8);
            if (topActivity instanceof BaseChatActivity) {
                ((BaseChatActivity) topActivity).postWindowRefresh();
            }
        }
        // Loads only after initView has attached this adapter to the recycler; before that, calls
        // do nothing.
        if (Intrinsics.areEqual(getBd().recyclerView.getAdapter(), this.adapter)) {
            // Called with the number of loaded items
            final class LoadResultCallback extends LambdaBase implements Function {
                @Override
                public Object invoke(Object o) {
                    // Number of items the adapter reports for this load.
                    int count = ((Number) o).intValue();
                    if (count != 0) {
                        FollowUserPagePage page = FollowUserPagePage.this;
                        // A nonzero count below the adapter's pageSize triggers one more
                        // non-refresh load; a count of zero, or of at least pageSize, does not.
                        // With pageSize 20, a count of 5 loads again, while 0 or 20 stops.
                        if (count < page.adapter.pageSize) {
                            page.loadData(false);
                        }
                    }
                    if (refresh) {
                        ViewGroup rvContent = FollowUserPagePage.this.getBd().recyclerView;
                        Activity activity = topActivity;
                        FollowUserPagePage page = FollowUserPagePage.this;
                        // Only refresh loads post this task. It runs 300 ms later on the
                        // recycler's queue with the activity captured when loading began and the
                        // count just received.
                        rvContent.postDelayed(new DeferredUiTask(activity, count, page, 2), 300L);
                    }
                    return Unit.INSTANCE;
                }

                public LoadResultCallback() {
                    // Arity 1, since the callback takes the single count argument.
                    super(1);
                }
            }
            this.adapter.loadData("0", refresh, new LoadResultCallback());
        }
    }

    @Override
    public void loadData() {
        // Clears the inherited needsLoad flag before a full refresh, so the flag reads false once
        // loading has been requested.
        this.needsLoad = false;
        loadData(true);
    }

    @Override
    public ViewGroup inflateCtxView(ViewGroup container) {
        // Inflated without attaching, then added to the container by hand so its children can be
        // looked up.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.gj, container, false);
        container.addView(view);
        // Tracks which ID to report if a lookup fails: the header ID first, switched to the
        // recycler ID only after the header is found.
        int missingId = R.id.n6;
        View errorView = ViewFinder.findChildViewById(view, R.id.n6);
        if (errorView != null) {
            HeaderBinding errorViewBinding = HeaderBinding.bind(errorView);
            RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(view, R.id.xj);
            if (recyclerView != null) {
                setBd(new RecyclerFrameBinding((FrameLayout) view, errorViewBinding, recyclerView));
                FrameLayout root = getBd().rootFrame;
                return root;
            }
            missingId = R.id.xj;
        }
        // Reached only when one of the two required views is absent; the message names that view's
        // resource.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void initView(Context context) {
        // Set before the adapter is attached, so its first load already carries this page's type.
        this.adapter.followType = this.type;
        RecyclerView rvContent = getBd().recyclerView;
        RecyclerHolder.setupRecycler(context, rvContent);
        // Attaching here is what later lets loadData pass its adapter check.
        rvContent.setAdapter(this.adapter);
        rvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 0: scrolling has stopped
                if (newState == 0) {
                    // Each stop of scrolling requests a further non-refresh load.
                    FollowUserPagePage.this.loadData(false);
                }
            }
        });
        ((TextView) getBd().headerBinding.reloadText).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The header's reload text restarts the list with a refresh load.
                FollowUserPagePage.this.loadData(true);
            }
        });
    }

    public FollowUserPagePage(Context context, int type) {
        super(context);
        this.type = type;
        // Created here so the adapter exists before initView and keeps the identity that loadData
        // compares against.
        this.adapter = new FollowListAdapter();
    }

    public final RecyclerFrameBinding getBd() {
        RecyclerFrameBinding actionItem = this.bd;
        if (actionItem != null) {
            return actionItem;
        }
        // Always throws when bd is read before inflateCtxView, so the throw null below is never
        // reached.
        Intrinsics.throwUninitializedPropertyAccessException("bd");
        throw null;
    }

    public final int getType() {
        return this.type;
    }

    public final void setBd(RecyclerFrameBinding actionItem) {
        this.bd = actionItem;
    }
}
