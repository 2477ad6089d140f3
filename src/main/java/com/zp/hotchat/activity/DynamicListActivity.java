/*
 * Lists one user's dynamic items in a RecyclerView, next to a placeholder panel whose text opens
 * DynamicIssueActivity. handleIntent validates the "uid" extra, shows a toast and finishes if it
 * is not all digits, and otherwise stores the id on the adapter, starts the first load and
 * attaches scroll and back listeners. onReceiveEvent reacts to posted events: a LongEvent
 * schedules a delayed action, and a DynamicItemEvent written by the shown user is appended and the
 * list revealed. setListVisible switches between list and panel, and onDestroy detaches the
 * adapter from the list.
 */
package com.zp.hotchat.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.StringResourceHelper;
import androidx.fragment.app.llIllll1l_2;
import androidx.recyclerview.widget.RecyclerView;

import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.entity.DynamicItem;
import com.zp.hotchat.entity.SimpleUserInfo;

import app.adapter.DynamicListAdapter;
import app.chat.BaseChatActivity;
import app.chat.DynamicListBackClickListener;
import app.chat.DynamicListScrollAction;
import app.chat.DynamicListScrollListener;
import app.popup.DebouncedClickListener;
import app.dispatch.ActionRunnable3;
import app.chat.event.DynamicItemEvent;
import app.chat.event.Event;
import app.chat.event.LongEvent;
import app.ui.holder.ScrollableTabHolder;
import app.ui.holder.SwitchBarBinding;
import kotlin.jvm.internal.Intrinsics;
import navigation.ActivityNavigator;
import app.chat.holder.DynamicItemHolder;
import app.util.ToastHelper;
import views.ViewFinder;

public final class DynamicListActivity extends BaseChatActivity {
    public static final int DEFAULT_TYPE;
    /**
     * Parsed from the "uid" extra and copied to the adapter; onReceiveEvent compares authors
     * against the adapter's copy.
     */
    public long userId;

    public DynamicListAdapter adapter;
    public SwitchBarBinding binding;

    static {
        DEFAULT_TYPE = 0;
    }

    @Override
    public void handleIntent(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        // 512 = FLAG_LAYOUT_NO_LIMITS
        getWindow().clearFlags(512);
        // Created before validation, so getAdapter works even when the activity finishes early
        // below.
        this.adapter = new DynamicListAdapter();
        String text = intent.getStringExtra("uid");
        if (text == null) {
            // A missing extra becomes "0", which passes the digit check, so the list loads for id
            // 0.
            text = "0";
        }
        RecyclerView list = (RecyclerView) getBinding().pager;
        Intrinsics.checkNotNullExpressionValue(list, "it");
        DynamicItemHolder.setupRecyclerView(this, list);
        list.setAdapter(getAdapter());
        // isDigitsOnly rejects signs and spaces, so "-5" and "" both count as illegal. A
        // digits-only value beyond the long range passes here, but Long.parseLong throws on it.
        boolean isIllegal = (text.length() == 0) || !TextUtils.isDigitsOnly(text);
        if (isIllegal) {
            ChatApplication.Companion ctx = ChatApplication.Companion;
            String msg = StringResourceHelper.getString(ctx, R.string.pb,"context ?: ChatApplicati\u2026esources.getString(resId)");
            // An empty message skips the toast, but the activity still finishes.
            if(!(msg.length() == 0)) {
                try {
                    // A single shared Toast is reused, so repeated errors replace its text instead
                    // of stacking new toasts.
                    Toast current = ToastHelper.toast;
                    if (current == null) {
                        ToastHelper.toast = Toast.makeText(ctx.getInstance(), msg, Toast.LENGTH_LONG);
                    } else {
                        current.setText(msg);
                    }
                    Toast t = ToastHelper.toast;
                    if (t != null) {
                        t.show();
                    }
                } catch (Exception e) {
                    // If showing the toast throws, the message goes to a fallback helper instead.
                    llIllll1l_2.lllIlllll1(msg, 21, ChatApplication.Companion);
                }
            }
            // Finishing and returning keeps the listeners and the load below from running without
            // a valid id.
            finish();
            return;
        }
        this.userId = Long.parseLong(text);
        ((ScrollableTabHolder) getBinding().switchBar).tabText.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intrinsics.checkNotNullParameter(v, "v");
                Activity activity = DynamicListActivity.this;
                if (activity == null) {
                    activity = ChatApplication.Companion.getInstance().currentActivity;
                }
                if (activity != null) {
                    // Opens the issue screen with the given enter and exit animations.
                    ActivityNavigator.startActivityWithAnim(activity, DynamicIssueActivity.class, R.anim.ak, R.anim.m);
                }
            }
        });

        this.userId = this.userId;
        RecyclerView dRv = (RecyclerView) getBinding().pager;
        RecyclerView rv = dRv;
        // setAdapter is skipped when this adapter is already attached, which avoids resetting the
        // list.
        if(!Intrinsics.areEqual(dRv.getAdapter(), this.getAdapter())) {
            rv.setAdapter(this.getAdapter());
        }

        // Must be set before events arrive, since the author filter in onReceiveEvent reads this
        // field.
        this.getAdapter().userId = this.userId;
        // Starts the first load, with DynamicListScrollAction holding a reference to this
        // activity.
        this.getAdapter().loadData("" , true, new DynamicListScrollAction(this));

        dRv.addOnScrollListener(new DynamicListScrollListener(dRv, this));
        getBinding().icon.setOnClickListener(new DynamicListBackClickListener(this));
    }

    @Override
    public void onReceiveEvent(Event obj) {
        Intrinsics.checkNotNullParameter(obj, "event");
        // The base class handles the event first; the checks below only add list-specific
        // reactions.
        super.onReceiveEvent(obj);
        if(obj instanceof LongEvent) {
            ((RecyclerView) getBinding().pager).postDelayed(new ActionRunnable3(DynamicListActivity.this, 9), 200L);
        } else if(obj instanceof DynamicItemEvent) {
            DynamicItemEvent itemEvent = (DynamicItemEvent) obj;
            SimpleUserInfo userInfo = itemEvent.item.getUserInfo();
            // An item with no user info counts as not the shown user's, so it is ignored.
            boolean isSelf = userInfo != null && userInfo.getUid() == this.getAdapter().userId;
            if(isSelf) {
                // The item is appended first, then the list is shown and scrolled to position 0 so
                // the new entry is visible.
                this.getAdapter().appendDynamicItems(new DynamicItem[]{itemEvent.item}, false);
                this.setListVisible(true);
            }
        }
    }

    public final SwitchBarBinding getBinding() {
        SwitchBarBinding current = binding;
        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bd");
            throw null;
        }
        return current;
    }

    /**
     * true shows the list, hides the placeholder panel and scrolls to the top; false reverses the
     * visibility without scrolling.
     */
    public final void setListVisible(boolean value) {
        if(value) {
            ((RecyclerView) getBinding().pager).setVisibility(View.VISIBLE);
            ((ScrollableTabHolder) getBinding().switchBar).getTabLayout().setVisibility(View.GONE);
            ((RecyclerView) getBinding().pager).scrollToPosition(0);
        } else {
            ((RecyclerView) getBinding().pager).setVisibility(View.GONE);
            ((ScrollableTabHolder) getBinding().switchBar).getTabLayout().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Throws until handleIntent has created the adapter.
     */
    public final DynamicListAdapter getAdapter() {
        DynamicListAdapter dynamicListAdapter = adapter;
        if(dynamicListAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
        return dynamicListAdapter;
    }

    @Override
    public void setupViews() {
        // Same lookup chain as in other screens: id tracks the last id tried so the final
        // exception names the missing view; the panel's own text child is checked at once and
        // reported with its own id.
        View view = getLayoutInflater().inflate(R.layout.b2, null, false);
        int id = R.id.n6;
        View emptyView = ViewFinder.findView(view, id);
        if (emptyView != null) {
            TextView emptyText = (TextView) ViewFinder.findView(emptyView, R.id.a6r);
            if (emptyText == null) {
                String resourceName = emptyView.getResources().getResourceName(R.id.a6r);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            ScrollableTabHolder tabHolder = new ScrollableTabHolder((LinearLayout) emptyView, emptyText, 0);
            id = R.id.nl;
            ImageView imageView = (ImageView) ViewFinder.findView(view, id);
            if (imageView != null) {
                id = R.id.sg;
                LinearLayout linearLayout = (LinearLayout) ViewFinder.findView(view, id);
                if (linearLayout != null) {
                    id = R.id.xj;
                    RecyclerView recyclerView = (RecyclerView) ViewFinder.findView(view, id);
                    if (recyclerView != null) {
                        id = R.id.aa3;
                        TextView titleView = (TextView) ViewFinder.findView(view, id);
                        if (titleView != null) {
                            binding = new SwitchBarBinding((LinearLayout) view, tabHolder, imageView, linearLayout, recyclerView, titleView);
                            LinearLayout root;
                            switch (getBinding().mode) {
                                case 0:
                                    root = getBinding().rootView;
                                    break;
                                default:
                                    root = getBinding().rootView;
                                    break;
                            }

                            setContentView(root);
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
    public void onDestroy() {
        ((RecyclerView) getBinding().pager).swapAdapter(null, false);
        super.onDestroy();
    }
}
