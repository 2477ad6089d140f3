/*
 * Shows a list fed by WithdrawAdapter in a RecyclerView, with a back icon and a second clickable
 * view that reloads the list. setupViews must run first, since getBinding throws while the binding
 * is unset. handleIntent wires both clicks to one listener, attaches the adapter and starts the
 * first load, using the same refresh-and-load pair as the reload click.
 */
package com.zp.hotchat.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.social.kp.pro.R;

import checks.ParamChecks;

import app.ui.holder.ListHeaderBinding;

import app.adapter.WithdrawAdapter;
import app.adapter.LinearListHolder;

import app.chat.WithdrawRefreshFunction;
import app.chat.BaseChatActivity;

import app.popup.DebouncedClickListener;

import layouts.HeaderBinding;

import views.ViewFinder;

public final class WithdrawListActivity extends BaseChatActivity {

    /**
     * One adapter instance serves every load for the activity's life.
     */
    public final WithdrawAdapter adapter = new WithdrawAdapter();
    public ListHeaderBinding binding;


    @Override
    public void setupViews() {
    View view = getLayoutInflater().inflate(R.layout.bk, null, false);
    // id tracks the view being checked so the exception names the first missing one.
    int id = R.id.n6;
    View headerView = ViewFinder.findChildViewById(view, R.id.n6);
    if (headerView != null) {
        // The header child is wrapped in its own binding before the remaining lookups.
        HeaderBinding header = HeaderBinding.bind(headerView);
        id = R.id.nl;
        ImageView icon = (ImageView) ViewFinder.findChildViewById(view, R.id.nl);
        if (icon != null) {
            id = R.id.sg;
            LinearLayout layout = (LinearLayout) ViewFinder.findChildViewById(view, R.id.sg);
            if (layout != null) {
                id = R.id.xj;
                RecyclerView recycler = (RecyclerView) ViewFinder.findChildViewById(view, R.id.xj);
                if (recycler != null) {
                    id = R.id.a9y;
                    TextView text = (TextView) ViewFinder.findChildViewById(view, R.id.a9y);
                    if (text != null) {
                        this.binding = new ListHeaderBinding((LinearLayout) view, header, icon, layout, recycler, text);
                        setContentView(getBinding().root);
                        return;
                    }
                }
            }
        }
    }
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void handleIntent(final Intent intent) {
        intent.getStringExtra("workbench");
        // One debounced listener serves both views and branches on which view was clicked.
        DebouncedClickListener clickListener = new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (ParamChecks.areEqual(v, getBinding().icon)) {
                    onBackPressed();
            } else if (ParamChecks.areEqual(v, (TextView) getBinding().adapter.container)) {
                    // Same refresh and load pair as the initial load at the end of handleIntent.
                    postWindowRefresh();
                    adapter.loadData("", true, new WithdrawRefreshFunction(WithdrawListActivity.this));
            }
            }
        };
        for (final View it : new View[]{getBinding().icon, (TextView) getBinding().adapter.container}) {
            // A null view is skipped rather than failing the loop.
            if (it == null) continue;
            it.setOnClickListener(clickListener);
        }
        ListHeaderBinding bd = getBinding();
        final RecyclerView recyclerView = bd.recycler;
        // The RecyclerView is configured before the adapter is attached and loading starts.
        LinearListHolder.setupRecyclerView(this, recyclerView);
        recyclerView.setAdapter(adapter);
        postWindowRefresh();
        adapter.loadData("", true, new WithdrawRefreshFunction(this));
    }

    /**
     * Returns the binding, or throws through ParamChecks instead of returning null when setupViews
     * has not assigned it.
     */
    public final ListHeaderBinding getBinding() {
        ListHeaderBinding bd = binding;
        if (bd == null) {
            ParamChecks.throwUninitializedPropertyAccessException("bd");
            throw null;
        }
        return bd;
    }
}
