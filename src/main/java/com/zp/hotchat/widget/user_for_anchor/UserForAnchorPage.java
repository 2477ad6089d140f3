/*
 * Shows a paged list from AnchorListAdapter in a RecyclerView that sits beside a header binding
 * holding a reload text. inflateCtxView must run first: it builds the RecyclerFrameBinding that
 * getBd hands to every other method, and getBd throws until that binding exists. initView then
 * gives the adapter this page's type, attaches the adapter and wires two triggers: the list
 * settling to idle asks for the next page, and a debounced tap on the reload text starts a full
 * refresh. All loads go through loadData(boolean), whose callback keeps requesting pages while a
 * page comes back short.
 */
package com.zp.hotchat.widget.user_for_anchor;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.widget.BaseBindPage;

import app.anchor.AnchorVisibilityUpdater;
import app.adapter.AnchorListAdapter;
import app.chat.BaseChatActivity;
import app.chat.holder.RecyclerHolder;
import app.popup.DebouncedClickListener;
import app.ui.holder.RecyclerFrameBinding;

import lambda.LambdaBase;

import functions.Function;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import layouts.HeaderBinding;

import views.ViewFinder;

public final class UserForAnchorPage extends BaseBindPage {

    public final int type;
    public AnchorListAdapter adapter;

    /**
     * A refresh hides the list and, when the foreground activity is a BaseChatActivity, asks it to
     * refresh its window before loading. A non-refresh call only asks for the next page.
     */
    public final void loadData(final boolean refresh) {
        final Activity currentActivity = ChatApplication.instance.getApp().currentActivity;
        if (refresh) {
            getBd().recyclerView.setVisibility(View.GONE);
            if (currentActivity instanceof BaseChatActivity) {
                ((BaseChatActivity) currentActivity).postWindowRefresh();
            }
        }

        // Nothing loads until initView has attached this adapter to the list, so any call made
        // earlier does nothing.
        if (Intrinsics.areEqual(getBd().recyclerView.getAdapter(), adapter)) {
            // Receives the number of loaded items
            final class LoadCallback extends LambdaBase implements Function {
                @Override
                public Object invoke(Object result) {
                    int count = ((Number) result).intValue();
                    // A non-empty page smaller than pageSize starts another non-refresh load. For
                    // example, with pageSize 20 a page of 7 loads again, a page of 20 waits for
                    // the next idle scroll, and 0 items ends the chain.
                    if (count != 0) {
                        if (count < adapter.pageSize) {
                            loadData(false);
                        }
                    }
                    // Only a refresh posts the AnchorVisibilityUpdater, 300 ms later, and hands it
                    // this load's item count.
                    if (refresh) {
                        getBd().recyclerView.postDelayed(new AnchorVisibilityUpdater(currentActivity, count, UserForAnchorPage.this), 300L);
                    }
                    return Unit.INSTANCE;
                }

                public LoadCallback() {
                    super(1);
                }
            }
            adapter.loadData("0", refresh, new LoadCallback());
        }
    }

    @Override
    public void loadData() {
        // Clears needsLoad before running a full refresh.
        needsLoad = false;
        loadData(true);
    }

    @Override
    public ViewGroup inflateCtxView(ViewGroup container) {
        Intrinsics.checkNotNullParameter(container, "container");
        // The layout is inflated with attachToRoot false and then added by hand, so the returned
        // view is the layout root, which is cast to FrameLayout below.
        View inflate = LayoutInflater.from(getContext()).inflate(com.social.kp.pro.R.layout.gk, container, false);
        container.addView(inflate);


        // id is set before each lookup, so the exception below names whichever required view was
        // absent.
        int id;
        id = com.social.kp.pro.R.id.n6;
        View view = ViewFinder.findChildViewById(inflate, id);
        if (view != null) {
            HeaderBinding ll_empty_view = HeaderBinding.bind(view);
            id = com.social.kp.pro.R.id.xj;
            RecyclerView recycler_view = (RecyclerView) ViewFinder.findChildViewById(inflate, id);
            if (recycler_view != null) {
                RecyclerFrameBinding recyclerFrameBinding = new RecyclerFrameBinding((FrameLayout) inflate, ll_empty_view, recycler_view);
                setBd(recyclerFrameBinding);
                FrameLayout root = getBd().rootFrame;
                Intrinsics.checkNotNullExpressionValue(root, "bd.root");
                return root;
            }
        }

        String missingId = inflate.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public void initView(Context cx) {
        Intrinsics.checkNotNullParameter(cx, "context");
        // Copies type into the adapter before the adapter is attached.
        adapter.type = type;
        RecyclerView recyclerView = getBd().recyclerView;
        Intrinsics.checkNotNullExpressionValue(recyclerView, "it");
        RecyclerHolder.setupRecycler(cx, recyclerView);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                super.onScrollStateChanged(recyclerView, newState);
                // 0 is RecyclerView.SCROLL_STATE_IDLE, so every pause after a drag or fling
                // requests another page.
                if (newState == 0) {

                    loadData(false);
                }
            }
        });
        ((TextView) getBd().innerBinding.reloadText).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {

                Intrinsics.checkNotNullParameter(v, "v");
                loadData(true);
            }
        });
    }

    public UserForAnchorPage(Context context, int type) {
        super(context);

        this.type = type;
        this.adapter = new AnchorListAdapter();
    }

    public RecyclerFrameBinding bd;

    /**
     * Throws an uninitialized-property exception if called before inflateCtxView has set bd.
     */
    public final RecyclerFrameBinding getBd() {
        RecyclerFrameBinding bd = this.bd;
        if (bd == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bd");
            throw null;
        } else {
            return bd;
        }
    }

    public final int getType() {
        return this.type;
    }

    public final void setBd(RecyclerFrameBinding bd) {
        Intrinsics.checkNotNullParameter(bd, "<set-?>");
        this.bd = bd;
    }
}
