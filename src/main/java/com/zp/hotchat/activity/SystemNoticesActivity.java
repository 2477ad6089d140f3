/*
 * Shows a screen listing system notices. setupViews inflates the layout, looks up four required
 * child views and stores them in a binding, throwing if any is missing. handleIntent then wires
 * the back button, pushes the title bar down by the status bar height, sets the title text,
 * attaches a new adapter to the list and starts the first load. handleIntent relies on setupViews
 * having run first, because getBinding throws while the binding is still unset.
 */
package com.zp.hotchat.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import adapter.NoticesAdapter;
import app.chat.BaseChatActivity;
import databinding.NoticesBinding;
import event.SystemNoticeChanged;
import app.bus.EventHub;
import app.util.TextFormatter;
import functions.Function;
import kotlin.jvm.internal.Intrinsics;
import lambda.LambdaBase;
import app.popup.DebouncedClickListener;
import app.chat.holder.NoticeViewHolder;
import kotlin.Unit;
import views.ViewFinder;

public final class SystemNoticesActivity extends BaseChatActivity {
    /**
     * Set only in setupViews; read it through getBinding, which throws instead of returning null.
     */
    public NoticesBinding binding;

    public NoticesAdapter adapter;

    public DebouncedClickListener clickListener;

    @Override
    public void setupViews() {
        View inflate = getLayoutInflater().inflate(com.social.kp.pro.R.layout.b_, null, false);
        // i always holds the ID being looked up, so if a lookup fails, the message thrown at the
        // end names the first missing view.
        int i = com.social.kp.pro.R.id.nl;
        ImageView imageView = (ImageView) ViewFinder.findView(inflate, com.social.kp.pro.R.id.nl);
        if (imageView != null) {
            i = com.social.kp.pro.R.id.sg;
            LinearLayout linearLayout = (LinearLayout) ViewFinder.findView(inflate, com.social.kp.pro.R.id.sg);
            if (linearLayout != null) {
                i = com.social.kp.pro.R.id.xj;
                RecyclerView recyclerView = (RecyclerView) ViewFinder.findView(inflate, com.social.kp.pro.R.id.xj);
                if (recyclerView != null) {
                    i = com.social.kp.pro.R.id.a9y;
                    TextView textView = (TextView) ViewFinder.findView(inflate, com.social.kp.pro.R.id.a9y);
                    if (textView != null) {
                        // Reached only when all four lookups return non-null views; the root view
                        // is cast to ConstraintLayout.
                        this.binding = new NoticesBinding((ConstraintLayout) inflate, imageView, linearLayout, recyclerView, textView);
                        setContentView((ConstraintLayout) getBinding().root);
                        return;
                    }
                }
            }
        }
        // Reached as soon as any lookup returns null; getResourceName turns the failing ID into a
        // readable name for the exception.
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void handleIntent(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        getWindow().clearFlags(512);
        // The listener is stored in the field and also used locally; onSingleClick acts only on
        // the back button and ignores other views.
        DebouncedClickListener listener = clickListener = new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intrinsics.checkNotNullParameter(v, "v");
                if (Intrinsics.areEqual(v, (ImageView) SystemNoticesActivity.this.getBinding().backButton)) {
                    SystemNoticesActivity.this.onBackPressed();
                }
            }
        };
        View[] viewArr = {(ImageView) getBinding().backButton};
        for (View view : viewArr) {
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
        View view2 = (LinearLayout) getBinding().titleLayout;
        Intrinsics.checkNotNullExpressionValue(view2, "bd.llTitle");
        Context context = view2.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "view.context");
        // Push the title bar below the status bar
        int statusBarHeight = 0;
        // getIdentifier returns 0 when the dimension is not found, so the height stays 0 and the
        // title bar is left unchanged.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resId);
        }
        if (statusBarHeight > 0) {
            // Adds the height to the existing top padding, e.g. top 8 px plus a 24 px status bar
            // gives 32 px.
            view2.setPaddingRelative(view2.getPaddingStart(), view2.getPaddingTop() + statusBarHeight, view2.getPaddingEnd(), view2.getPaddingBottom());
            ViewGroup.LayoutParams layoutParams = view2.getLayoutParams();
            if (layoutParams != null) {
                int height = layoutParams.height;
                // Only a fixed positive height is grown (e.g. 56 becomes 80); MATCH_PARENT and
                // WRAP_CONTENT are negative, so they are skipped and the view sizes itself.
                if (height > 0) {
                    layoutParams.height = height + statusBarHeight;
                    view2.setLayoutParams(layoutParams);
                }
            }
        }
        // Created here, so any getAdapter call before this point throws.
        this.adapter = new NoticesAdapter();
        ((TextView) getBinding().titleText).setText(TextFormatter.instance.formatResWithIds(com.social.kp.pro.R.string.y9, this, com.social.kp.pro.R.string.c1));
        RecyclerView recyclerView = (RecyclerView) getBinding().recyclerView;
        Intrinsics.checkNotNullExpressionValue(recyclerView, "it");
        NoticeViewHolder.setupRecycler(this, recyclerView);
        recyclerView.setAdapter(getAdapter());
        // Called with the number of loaded notices after the first load
        final class LoadCallback extends LambdaBase implements Function {
            @Override
            public Object invoke(Object o) {
                // If the first load returns fewer items than a page, e.g. 5 with a pageSize of 20,
                // a second load runs at once with the second argument false and no callback.
                if (((Number) o).intValue() < SystemNoticesActivity.this.getAdapter().pageSize) {
                    SystemNoticesActivity.this.getAdapter().loadData("", false, null);
                }
                // Posted after every first load, whatever its size.
                EventHub.getInstance().post(new SystemNoticeChanged(0, null));
                return Unit.INSTANCE;
            }

            public LoadCallback() {
                super(1);
            }
        }
        getAdapter().loadData("", true, new LoadCallback());
    }

    public final NoticesBinding getBinding() {
        NoticesBinding noticesBinding = this.binding;
        if (noticesBinding != null) {
            return noticesBinding;
        }
        // This call always throws, so the throw on the next line is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("bd");
        throw null;
    }

    public final NoticesAdapter getAdapter() {
        NoticesAdapter systemNoticeAdapter = this.adapter;
        if (systemNoticeAdapter != null) {
            return systemNoticeAdapter;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        throw null;
    }
}
