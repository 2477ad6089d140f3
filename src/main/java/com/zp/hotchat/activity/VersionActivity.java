/*
 * Shows a screen with a back icon, two links that open the privacy policy and terms of service web
 * pages, and a fixed text value. setupViews inflates the layout, checks each required view and
 * stores them in binding. handleIntent reads binding to move the title bar below the status bar,
 * attach one shared click listener and fill valueText, so it depends on setupViews having run
 * first. Both link addresses are built from the configured web base URL, or a built-in default
 * when none is set, followed by a segment derived from the package string and the page file name.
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

import com.social.kp.pro.R;
import com.zp.hotchat.entity.AppConfig;
import com.zp.hotchat.entity.AppConfigBase;

import app.chat.BaseChatActivity;
import config.AppConfigHolder;
import app.ui.holder.PriceRowHolder;
import app.popup.DebouncedClickListener;
import kotlin.jvm.internal.Intrinsics;
import app.chat.send.StringExtensions;
import app.util.ChatHelper;
import views.ViewFinder;

public final class VersionActivity extends BaseChatActivity {
    public PriceRowHolder binding;
    public DebouncedClickListener clickListener;

    @Override
    public void setupViews() {
        View root = getLayoutInflater().inflate(R.layout.bh, null, false);
        // i is set to each ID before its lookup, so the exception names the first view that is
        // missing; there are seven checks here.
        int i = R.id.nl;
        ImageView imageView = (ImageView) ViewFinder.findRequiredView(root, R.id.nl);
        if (imageView != null) {
            i = R.id.pn;
            ImageView imageView2 = (ImageView) ViewFinder.findRequiredView(root, R.id.pn);
            if (imageView2 != null) {
                i = R.id.sg;
                LinearLayout linearLayout = (LinearLayout) ViewFinder.findRequiredView(root, R.id.sg);
                if (linearLayout != null) {
                    i = R.id.a8g;
                    TextView textView = (TextView) ViewFinder.findRequiredView(root, R.id.a8g);
                    if (textView != null) {
                        i = R.id.a9n;
                        TextView textView2 = (TextView) ViewFinder.findRequiredView(root, R.id.a9n);
                        if (textView2 != null) {
                            i = R.id.a9y;
                            TextView textView3 = (TextView) ViewFinder.findRequiredView(root, R.id.a9y);
                            if (textView3 != null) {
                                i = R.id.a_k;
                                TextView textView4 = (TextView) ViewFinder.findRequiredView(root, R.id.a_k);
                                if (textView4 != null) {
                                    // The inflated root must be a ConstraintLayout for this cast
                                    // to succeed.
                                    this.binding = new PriceRowHolder((ConstraintLayout) root, imageView, imageView2, linearLayout, textView, textView2, textView3, textView4);
                                    setContentView(getBinding().rootView);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
    }

    @Override
    public void handleIntent(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        View view = getBinding().llTitle;
        Intrinsics.checkNotNullExpressionValue(view, "bd.llTitle");
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "view.context");
        // push the title bar below the status bar
        int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system has no such dimen, which gives a height of 0 and
        // leaves the title bar unchanged.
        int dimensionPixelSize = identifier > 0 ? context.getResources().getDimensionPixelSize(identifier) : 0;
        if (dimensionPixelSize > 0) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // Only margin-capable params have a top margin, and any other kind is left alone. The
            // height is added to the existing margin, so 8px plus a 24px status bar gives 32px.
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams).topMargin += dimensionPixelSize;
                view.setLayoutParams(layoutParams);
            }
        }
        DebouncedClickListener listener = new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intrinsics.checkNotNullParameter(v, "v");
                if (Intrinsics.areEqual((Object) v, (Object) VersionActivity.this.getBinding().iconImage)) {
                    VersionActivity.this.onBackPressed();
                    return;
                }
                // str is local to each click, so the configured URL is read afresh on every tap. A
                // null config, a null base section, or a null or empty URL all leave the default
                // in use.
                String str = null;
                // used when no web base URL is configured
                String str2 = "http://mp.webhost.example/";
                if (Intrinsics.areEqual((Object) v, (Object) VersionActivity.this.getBinding().titleText)) {
                    ChatHelper companion = ChatHelper.Companion;
                    VersionActivity versionActivity = VersionActivity.this;
                    StringBuilder sb = new StringBuilder();
                    AppConfig appConfig = AppConfigHolder.config;
                    AppConfigBase appConfigBase;
                    if (!(appConfig == null || (appConfigBase = appConfig.getAppConfigBase()) == null)) {
                        str = appConfigBase.getWebBaseUrl();
                    }
                    // The address is the base, then the segment that StringExtensions.replaceChars
                    // makes from the package string, then the page file; ChatHelper opens it from
                    // this activity.
                    sb.append((str == null || str.length() == 0) ? str2 : str).append(StringExtensions.replaceChars("com.social.kp.pro", '.', '-', false, 4)).append("/privacy-policy.html");
                    ChatHelper.openWebPageWithDefaults$default(companion, versionActivity, sb.toString(), "", true, false, true, false, 64);
                } else if (Intrinsics.areEqual((Object) v, (Object) VersionActivity.this.getBinding().subtitleText)) {
                    ChatHelper companion2 = ChatHelper.Companion;
                    VersionActivity versionActivity2 = VersionActivity.this;
                    StringBuilder sb2 = new StringBuilder();
                    AppConfig appConfig2 = AppConfigHolder.config;
                    AppConfigBase appConfigBase2;
                    if (!(appConfig2 == null || (appConfigBase2 = appConfig2.getAppConfigBase()) == null)) {
                        str = appConfigBase2.getWebBaseUrl();
                    }
                    // Same fallback as the privacy branch, written here as a reassignment of the
                    // default.
                    if (!(str == null || str.length() == 0)) {
                        str2 = str;
                    }
                    sb2.append(str2).append(StringExtensions.replaceChars("com.social.kp.pro", '.', '-', false, 4)).append("/terms-of-service.html");
                    ChatHelper.openWebPageWithDefaults$default(companion2, versionActivity2, sb2.toString(), "", true, false, true, false, 64);
                }
            }
        };
        this.clickListener = listener;
        // One listener serves all three views and tells them apart by identity against the
        // binding's views.
        for (View view2 : new View[]{getBinding().iconImage, getBinding().titleText, getBinding().subtitleText}) {
            if (view2 != null) {
                view2.setOnClickListener(listener);
            }
        }
        // The text shown is a fixed string set here and is not read from config.
        getBinding().valueText.setText("v1.0.0.1@84");
    }

    /**
     * Throws naming bd until setupViews has set binding; throw null is never reached and only ends
     * the method for Java.
     */
    public final PriceRowHolder getBinding() {
        PriceRowHolder priceRowHolder = this.binding;
        if (priceRowHolder != null) {
            return priceRowHolder;
        }
        Intrinsics.throwUninitializedPropertyAccessException("bd");
        throw null;
    }
}
