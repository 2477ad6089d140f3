/*
 * Shows a workbench screen built from a ProfileFooterHolder binding and a WorkbenchItem fetched
 * through ChatApi. setupViews binds the layout; handleIntent then offsets the title bar, wires the
 * clicks and fills the views once the item arrives. The item kept in workbenchItem is shared by
 * the click handler, which needs it for the state popup and the income screen, and by
 * onIndexSelected, which writes the chosen state back and redraws the label. Every view access
 * goes through getBinding, so setupViews must run first. A null item or an API error closes the
 * screen with a toast.
 */
package com.zp.hotchat.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.llIlllI11;

import app.account.ChatApi;
import app.callbacks.MainThreads;
import app.chat.BaseChatActivity;
import app.chat.popup.IndexListener;
import app.chat.popup.OnlineStateListener;
import app.net.ApiResultSubscriber;
import app.popup.DebouncedClickListener;
import app.ui.holder.ProfileFooterHolder;
import app.util.ImageLoader;
import app.util.ToastHelper;

import views.ViewFinder;

import cache.CachePolicy;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import com.bumptech.glide.RequestBuilder;
import com.lxj.xpopup.impl.BottomListPopupView;
import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.entity.WorkbenchItem;

import com.lxj.xpopup.core.PopupConfig;


import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.Objects;

import json.JsonParser;

import text.SpanBuilder;

public final class WorkbenchActivity extends BaseChatActivity implements IndexListener {
    
    /**
     * Null until the workbench request delivers data. While it is null, tapping rightIcon or
     * amountText does nothing, and onIndexSelected only updates the label.
     */
    public WorkbenchItem workbenchItem;
    
    /**
     * Set only by setupViews, and only once every required child view is found; read through
     * getBinding.
     */
    public ProfileFooterHolder binding;
    
    /**
     * Returns the binding. If setupViews has not assigned it, Kotlin's
     * UninitializedPropertyAccessException naming "bd" is thrown; the trailing throw null is never
     * reached because that call always throws.
     */
    public final ProfileFooterHolder getBinding() {
        ProfileFooterHolder workbenchBinding = binding;
        if (workbenchBinding != null) {
            return workbenchBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("bd");
        throw null;
    }

    @Override
    public void setupViews() {
        // Inflated without a parent, so the inflated root becomes the content view itself; it is
        // cast to LinearLayout when the binding is built.
        View contentView = getLayoutInflater().inflate(R.layout.bl, null, false);
        // missingId always holds the ID currently being looked up, so when the block is left early
        // it names the view that was not found.
        int missingId = R.id.nl;
        // Bind each child view in turn; the first one that is absent ends the lookup.
        lookup:
        {
            // Each lookup casts to the expected widget type, so a view of another class with a
            // matching ID throws ClassCastException instead of ending the lookup.
            ImageView nlImage = (ImageView) ViewFinder.findChildViewById(contentView, missingId);
            if (nlImage == null) {
                break lookup;
            }
            missingId = R.id.o2;
            ImageView o2Image = (ImageView) ViewFinder.findChildViewById(contentView, missingId);
            if (o2Image == null) {
                break lookup;
            }
            missingId = R.id.pn;
            ImageView pnImage = (ImageView) ViewFinder.findChildViewById(contentView, missingId);
            if (pnImage == null) {
                break lookup;
            }
            missingId = R.id.r6;
            LinearLayout r6Layout = (LinearLayout) ViewFinder.findChildViewById(contentView, missingId);
            if (r6Layout == null) {
                break lookup;
            }
            missingId = R.id.r7;
            LinearLayout r7Layout = (LinearLayout) ViewFinder.findChildViewById(contentView, missingId);
            if (r7Layout == null) {
                break lookup;
            }
            missingId = R.id.rt;
            LinearLayout rtLayout = (LinearLayout) ViewFinder.findChildViewById(contentView, missingId);
            if (rtLayout == null) {
                break lookup;
            }
            missingId = R.id.s4;
            LinearLayout s4Layout = (LinearLayout) ViewFinder.findChildViewById(contentView, missingId);
            if (s4Layout == null) {
                break lookup;
            }
            missingId = R.id.s5;
            LinearLayout s5Layout = (LinearLayout) ViewFinder.findChildViewById(contentView, missingId);
            if (s5Layout == null) {
                break lookup;
            }
            missingId = R.id.sg;
            LinearLayout sgLayout = (LinearLayout) ViewFinder.findChildViewById(contentView, missingId);
            if (sgLayout == null) {
                break lookup;
            }
            missingId = R.id.sk;
            LinearLayout skLayout = (LinearLayout) ViewFinder.findChildViewById(contentView, missingId);
            if (skLayout == null) {
                break lookup;
            }
            missingId = R.id.yp;
            ShapedImageView ypImage = (ShapedImageView) ViewFinder.findChildViewById(contentView, missingId);
            if (ypImage == null) {
                break lookup;
            }
            missingId = R.id.a32;
            TextView a32Text = (TextView) ViewFinder.findChildViewById(contentView, missingId);
            if (a32Text == null) {
                break lookup;
            }
            missingId = R.id.a33;
            TextView a33Text = (TextView) ViewFinder.findChildViewById(contentView, missingId);
            if (a33Text == null) {
                break lookup;
            }
            missingId = R.id.a6l;
            TextView a6lText = (TextView) ViewFinder.findChildViewById(contentView, missingId);
            if (a6lText == null) {
                break lookup;
            }
            missingId = R.id.a7a;
            TextView a7aText = (TextView) ViewFinder.findChildViewById(contentView, missingId);
            if (a7aText == null) {
                break lookup;
            }
            missingId = R.id.a7b;
            TextView a7bText = (TextView) ViewFinder.findChildViewById(contentView, missingId);
            if (a7bText == null) {
                break lookup;
            }
            missingId = R.id.a7c;
            TextView a7cText = (TextView) ViewFinder.findChildViewById(contentView, missingId);
            if (a7cText == null) {
                break lookup;
            }
            missingId = R.id.a7j;
            TextView a7jText = (TextView) ViewFinder.findChildViewById(contentView, missingId);
            if (a7jText == null) {
                break lookup;
            }
            missingId = R.id.a7y;
            TextView a7yText = (TextView) ViewFinder.findChildViewById(contentView, missingId);
            if (a7yText == null) {
                break lookup;
            }
            missingId = R.id.a7z;
            TextView a7zText = (TextView) ViewFinder.findChildViewById(contentView, missingId);
            if (a7zText == null) {
                break lookup;
            }
            missingId = R.id.a9y;
            TextView a9yText = (TextView) ViewFinder.findChildViewById(contentView, missingId);
            if (a9yText == null) {
                break lookup;
            }
            missingId = R.id.a_l;
            TextView alText = (TextView) ViewFinder.findChildViewById(contentView, missingId);
            if (alText == null) {
                break lookup;
            }
            missingId = R.id.aar;
            // Kept as a plain View because no cast is applied.
            View aarView = ViewFinder.findChildViewById(contentView, missingId);
            if (aarView == null) {
                break lookup;
            }
            // Reached only when all 23 lookups succeeded; the views are passed in lookup order
            // after the root.
            binding = new ProfileFooterHolder((LinearLayout) contentView, nlImage, o2Image, pnImage, r6Layout,
                    r7Layout, rtLayout, s4Layout, s5Layout, sgLayout, skLayout, ypImage, a32Text, a33Text,
                    a6lText, a7aText, a7bText, a7cText, a7jText, a7yText, a7zText, a9yText, alText, aarView);
            // The return skips the throw below, which is reached only through break lookup.
            setContentView(getBinding().root);
            return;
        }
        // Turns the failing ID into its full resource name, so the exception says which view is
        // absent from R.layout.bl.
        String resourceName = contentView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void handleIntent(Intent intent) {
        // Needs binding to exist, because every getBinding call below throws otherwise.
        Intrinsics.checkNotNullParameter(intent, "intent");
        // Cast to LinearLayout; its layout params decide whether the margin below can be applied.
        LinearLayout linearLayout = (LinearLayout) getBinding().payloadF;
        Intrinsics.checkNotNullExpressionValue(linearLayout, "bd.llTitle");
        LinearLayout view = linearLayout;
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "view.context");
        // Push the title bar below the status bar.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The platform dimen is looked up by name. If the identifier is 0, or the size resolves to
        // 0, nothing is adjusted. The height is added to the existing top margin rather than
        // replacing it.
        int dimensionPixelSize = resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
        if (dimensionPixelSize > 0) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // Only margin-capable layout params can carry the offset; with any other params the
            // bar stays where it is.
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams).topMargin += dimensionPixelSize;
                view.setLayoutParams(layoutParams);
            }
        }
        // One debounced listener serves all the clickable views and dispatches by comparing the
        // clicked view against each bound view in turn.
        DebouncedClickListener debouncedClickListener = new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view2) {
                Intrinsics.checkNotNullParameter(view2, "v");
                // leftIcon behaves like the system back button.
                if (Intrinsics.areEqual(view2, WorkbenchActivity.this.getBinding().leftIcon)) {
                    WorkbenchActivity.this.onBackPressed();
                    return;
                }
                // The comparisons run in a fixed order and return on the first match, so each view
                // triggers one action.
                if (Intrinsics.areEqual(view2, WorkbenchActivity.this.getBinding().rightIcon)) {
                    WorkbenchActivity workbenchActivity = WorkbenchActivity.this;
                    WorkbenchItem workbenchItem = workbenchActivity.workbenchItem;
                    if (workbenchItem != null) {
                        // A state of 3 preselects the second entry (index 1); any other state
                        // preselects index 0. The popup lists labels yb then ya under title z_,
                        // and the activity, which implements IndexListener, is handed to
                        // OnlineStateListener.
                        int i = workbenchItem.getState() == 3 ? 1 : 0;
                        String[] items = new String[2];
                        // Both labels come from the activity's resources, while the title is read
                        // through ChatApplication.companion.
                        String firstItem = workbenchActivity.getResources().getString(R.string.yb);
                        Intrinsics.checkNotNullExpressionValue(firstItem, "context ?: ChatApplicati\u2026esources.getString(resId)");
                        items[0] = firstItem;
                        String secondItem = workbenchActivity.getResources().getString(R.string.ya);
                        Intrinsics.checkNotNullExpressionValue(secondItem, "context ?: ChatApplicati\u2026esources.getString(resId)");
                        items[1] = secondItem;
                        PopupConfig popupConfig = new PopupConfig();
                        // The offset is 15dp converted to pixels, for example 30 px at density
                        // 2.0.
                        popupConfig.offset = io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.companion).density * 15.0f;
                        String title = androidx.appcompat.widget.StringResourceHelper.getString(ChatApplication.companion, R.string.z_, "context ?: ChatApplicati\u2026esources.getString(resId)");
                        OnlineStateListener onlineStateListener = new OnlineStateListener(workbenchActivity);
                        BottomListPopupView popupView = new BottomListPopupView(workbenchActivity, 0, R.layout.hy);
                        popupView.lIllI11Il = title;
                        popupView.lIllI11I = items;
                        popupView.lIllI11I1 = null;
                        popupView.lIllI111 = i;
                        popupView.lIllI111l = onlineStateListener;
                        popupView.lIllI1l = popupConfig;
                        popupView.llIllll1II();
                        return;
                    }
                    return;
                }
                if (Intrinsics.areEqual(view2, WorkbenchActivity.this.getBinding().rateText)) {
                    Objects.requireNonNull(WorkbenchActivity.this);
                    // rateText, hintText, footerLayout and payloadE each open their own screen
                    // with the same al/m transition pair.
                    Intent intent2 = new Intent(WorkbenchActivity.this, OnlineDurationActivity.class);
                    WorkbenchActivity.this.startActivity(intent2);
                    WorkbenchActivity.this.overridePendingTransition(R.anim.al, R.anim.m);
                    return;
                }
                if (Intrinsics.areEqual(view2, WorkbenchActivity.this.getBinding().hintText)) {
                    Objects.requireNonNull(WorkbenchActivity.this);
                    Intent intent3 = new Intent(WorkbenchActivity.this, MyCallsActivity.class);
                    WorkbenchActivity.this.startActivity(intent3);
                    WorkbenchActivity.this.overridePendingTransition(R.anim.al, R.anim.m);
                    return;
                }
                if (Intrinsics.areEqual(view2, WorkbenchActivity.this.getBinding().amountText)) {
                    WorkbenchActivity workbenchActivity2 = WorkbenchActivity.this;
                    WorkbenchItem workbenchItem2 = workbenchActivity2.workbenchItem;
                    // The income screen receives the whole item serialized to JSON under the
                    // "workbench" extra, so it opens only after the item has loaded.
                    if (workbenchItem2 != null) {
                        Intent intent4 = new Intent(workbenchActivity2, MyIncomeActivity.class);
                        intent4.putExtra("workbench", new JsonParser().toJson(workbenchItem2));
                        workbenchActivity2.startActivity(intent4);
                        workbenchActivity2.overridePendingTransition(R.anim.al, R.anim.m);
                        return;
                    }
                    return;
                }
                if (Intrinsics.areEqual(view2, WorkbenchActivity.this.getBinding().footerLayout)) {
                    Objects.requireNonNull(WorkbenchActivity.this);
                    Intent intent5 = new Intent(WorkbenchActivity.this, GreetSettingActivity.class);
                    WorkbenchActivity.this.startActivity(intent5);
                    WorkbenchActivity.this.overridePendingTransition(R.anim.al, R.anim.m);
                    return;
                }
                if (Intrinsics.areEqual(view2, WorkbenchActivity.this.getBinding().payloadE)) {
                    Objects.requireNonNull(WorkbenchActivity.this);
                    Intent intent6 = new Intent(WorkbenchActivity.this, UserForAnchorActivity.class);
                    WorkbenchActivity.this.startActivity(intent6);
                    WorkbenchActivity.this.overridePendingTransition(R.anim.al, R.anim.m);
                    return;
                }
                if (Intrinsics.areEqual(view2, WorkbenchActivity.this.getBinding().payloadB)) {
                    Objects.requireNonNull(WorkbenchActivity.this);
                }
            }
        };
        // Null entries are skipped, so a binding field left null simply gets no listener.
        View[] viewArr = {getBinding().leftIcon, getBinding().rightIcon, getBinding().rateText,
                getBinding().hintText, getBinding().amountText, getBinding().footerLayout,
                (LinearLayout) getBinding().payloadE, (LinearLayout) getBinding().payloadB};
        for (View view2 : viewArr) {
            if (view2 != null) {
                view2.setOnClickListener(debouncedClickListener);
            }
        }
        // Creates the shared ChatApi on first use.
        if (ChatApi.instance == null) {
            ChatApi.instance = new ChatApi();
        }
        ChatApi companion = ChatApi.instance;
        Intrinsics.checkNotNull(companion);
        // Requests the workbench with CachePolicy.DEFAULT. Results go to handleData and failures
        // to logApiError, and both failure paths close the screen.
        MainThreads.wrapOnMainThread(companion.service.getWorkbench().cache(CachePolicy.DEFAULT)).subscribe(new ApiResultSubscriber("WF_workbench") {
            @Override
            public void handleData(Object data) {
                // The subscriber passes an untyped payload that is cast here, so a payload of
                // another type would throw.
                WorkbenchItem workbenchItem = (WorkbenchItem) data;
                // The item is stored before the views are filled, so later clicks and
                // onIndexSelected can see it.
                if (workbenchItem != null) {
                    WorkbenchActivity workbenchActivity = WorkbenchActivity.this;
                    Objects.requireNonNull(workbenchActivity);
                    workbenchActivity.workbenchItem = workbenchItem;
                    String avatar = workbenchItem.getAvatar();
                    // A null avatar becomes an empty string. Placeholder and error both use
                    // drawable bz, and each builder step is null-checked, so a missing request
                    // just leaves the image unloaded.
                    RequestBuilder buildDrawableRequest = ImageLoader.INSTANCE.buildDrawableRequest(workbenchActivity, avatar == null ? "" : avatar);
                    if (buildDrawableRequest != null) {
                        RequestBuilder placeholder = (RequestBuilder) buildDrawableRequest.placeholder(R.drawable.bz);
                        if (placeholder != null) {
                            RequestBuilder errorRequest = (RequestBuilder) placeholder.error(R.drawable.bz);
                            if (errorRequest != null) {
                                // into() loads asynchronously, so the avatar may appear after the
                                // text fields below are set.
                                errorRequest.into(workbenchActivity.getBinding().avatarImage);
                            }
                        }
                    }
                    workbenchActivity.getBinding().buttonText.setText(workbenchItem.getNicknameAge());
                    // Cast to long, then divided by 60 with integer division, so 150 becomes "2"
                    // and 59 becomes "0".
                    String valueOf = String.valueOf((long) workbenchItem.getOnlineDuration() / 60);
                    TextView textView2 = workbenchActivity.getBinding().badgeText;
                    // The number and the " min" suffix are appended separately, each followed by
                    // its own style fields (size 20, bold, italic and color uo, then size 9 and
                    // bold); apply() writes the result to badgeText.
                    SpanBuilder spanBuilder = new SpanBuilder(textView2);
                    spanBuilder.append(valueOf);
                    spanBuilder.size = 20;
                    spanBuilder.bold = true;
                    spanBuilder.italic = true;
                    spanBuilder.color = workbenchActivity.getResources().getColor(R.color.uo);
                    spanBuilder.append(" min");
                    spanBuilder.size = 9;
                    spanBuilder.bold = true;
                    spanBuilder.apply();
                    // The call count is shown as a plain decimal string.
                    workbenchActivity.getBinding().footnoteText.setText(String.valueOf(workbenchItem.getVideoCallNum()));
                    TextView textView3 = workbenchActivity.getBinding().subCaptionText;
                    // Points under 1000 print as they are (999.5 gives "999.5"). Values from 1000
                    // to 1000000 inclusive are divided by 1000 and shown with two decimals (2500
                    // gives "2.50k", 1000000 gives "1000.00k"). Larger values are divided by a
                    // million (2500000 gives "2.50m").
                    double point = workbenchItem.getPoint();
                    String str;
                    if (point < 1000.0d) {
                        str = String.valueOf(point);
                    } else if (point >= 1000.0d && point <= 1000000.0d) {
                        // String.format uses the default locale, so the decimal separator follows
                        // the device setting.
                        str = String.format("%.2fk", Arrays.copyOf(new Object[]{Double.valueOf(point / 1000)}, 1));
                        Intrinsics.checkNotNullExpressionValue(str, "format(format, *args)");
                    } else {
                        str = String.format("%.2fm", Arrays.copyOf(new Object[]{Double.valueOf(point / 1000000)}, 1));
                        Intrinsics.checkNotNullExpressionValue(str, "format(format, *args)");
                    }
                    textView3.setText(str);
                    // State 1 shows string yb with drawable dr; every other state shows ya with
                    // dq, the same mapping onIndexSelected uses.
                    if (workbenchItem.getState() == 1) {
                        workbenchActivity.getBinding().linkText.setText(R.string.yb);
                        TextView textView5 = workbenchActivity.getBinding().linkText;
                        // The icon edge is 8dp rounded to the nearest pixel: at density 1.33,
                        // 10.64 + 0.5 = 11.14, which truncates to 11.
                        int i = (int) ((io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.companion).density * 8.0f) + 0.5f);
                        Size size = new Size(i, (int) ((io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.companion).density * 8.0f) + 0.5f));
                        if (textView5 != null) {
                            Drawable drawable = llIlllI11.lllIlllll1(textView5, R.drawable.dr, "img");
                            // Bounds are set here because setCompoundDrawablesRelative draws the
                            // drawable at whatever bounds it already has.
                            drawable.setBounds(0, 0, size.getWidth(), size.getHeight());
                            textView5.setCompoundDrawablesRelative(drawable, null, null, null);
                        }
                    } else {
                        // Same sizing as the state-1 branch; only the text and the drawable
                        // differ.
                        workbenchActivity.getBinding().linkText.setText(R.string.ya);
                        TextView textView7 = workbenchActivity.getBinding().linkText;
                        int i2 = (int) ((io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.companion).density * 8.0f) + 0.5f);
                        Size size2 = new Size(i2, (int) ((io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.companion).density * 8.0f) + 0.5f));
                        if (textView7 != null) {
                            Drawable drawable2 = llIlllI11.lllIlllll1(textView7, R.drawable.dq, "img");
                            drawable2.setBounds(0, 0, size2.getWidth(), size2.getHeight());
                            textView7.setCompoundDrawablesRelative(drawable2, null, null, null);
                        }
                    }
                }
                // A null payload shows toast h8 and closes the screen, since there is nothing to
                // display.
                if (workbenchItem == null) {
                    ToastHelper.INSTANCE.showDefault(R.string.h8);
                    WorkbenchActivity.this.finish();
                }
            }

            @Override
            public void logApiError(int i, String str, Object data) {
                WorkbenchItem workbenchItem = (WorkbenchItem) data;
                Intrinsics.checkNotNullParameter(str, "msg");
                super.logApiError(i, str, workbenchItem);
                ToastHelper.INSTANCE.showDefault(R.string.h8);
                WorkbenchActivity.this.finish();
            }
        });
    }

    @Override
    public void onIndexSelected(int position) {
        Size size;
        WorkbenchItem workbenchItem = this.workbenchItem;
        if (workbenchItem != null) {
            workbenchItem.setState(position);
        }
        if (position == 1) {
            getBinding().linkText.setText(R.string.yb);
            TextView textView2 = getBinding().linkText;
            int i = (int) ((io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.companion).density * 8.0f) + 0.5f);
            size = new Size(i, (int) ((io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.companion).density * 8.0f) + 0.5f));
            // A null linkText skips only the icon; the text was already set above.
            if (textView2 == null) {
                return;
            }
            Drawable drawable = llIlllI11.lllIlllll1(textView2, R.drawable.dr, "img");
            drawable.setBounds(0, 0, size.getWidth(), size.getHeight());
            textView2.setCompoundDrawablesRelative(drawable, null, null, null);
            return;
        }
        getBinding().linkText.setText(R.string.ya);
        TextView textView4 = getBinding().linkText;
        // The icon size is recomputed on every selection, with the same 8dp rounding as
        // handleData.
        int i2 = (int) ((io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.companion).density * 8.0f) + 0.5f);
        size = new Size(i2, (int) ((io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.companion).density * 8.0f) + 0.5f));
        if (textView4 == null) {
            return;
        }
        Drawable drawable2 = llIlllI11.lllIlllll1(textView4, R.drawable.dq, "img");
        drawable2.setBounds(0, 0, size.getWidth(), size.getHeight());
        textView4.setCompoundDrawablesRelative(drawable2, null, null, null);
    }
}
