/*
 * Hosts one in-app web page whose URL, referer, title and display flags arrive as string extras.
 * setupViews must run before handleIntent, because handleIntent and the lifecycle overrides read
 * the binding it creates without null checks. handleIntent wires a JS bridge and the listener into
 * the web view, applies the flags, adds a Referer header and loads the page. Back navigation walks
 * the web history before finishing or asking to confirm exit. The inner listener drives the
 * progress bar, the fullscreen custom-view dialog and late title updates.
 */
package com.zp.hotchat.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.luck.picture.lib.adapter.ClickDispatcher;
import com.social.kp.pro.R;
import com.zp.hotchat.dialog.ConfirmXPop;
import com.zp.hotchat.entity.HCUserInfo;
import com.zp.hotchat.widget.actionbar.ZPActionBar;
import com.zp.hotchat.widget.web.ZPWebView;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

import com.lxj.xpopup.core.PopupConfig;

import checks.ParamChecks;

import text.MainHandler;

import app.ui.holder.DetailBinding;

import app.chat.FullscreenDismissCallback;
import app.chat.WebActivityCloseTask;
import app.chat.BaseChatActivity;

import app.callbacks.ActionRunnable2;

import app.jsbridge.JsBridge;

import views.ViewFinder;

import org.greenrobot.eventbus.ThreadMode;

public final class WebActivity extends BaseChatActivity {

    /**
     * Assigned only in setupViews; every lifecycle method below dereferences it directly, so it
     * must be set before them.
     */
    public DetailBinding binding;
    /**
     * Holds the page URL: first the "url" extra, then the URL of each page reported by
     * onPageLoaded.
     */
    public String defaultStatus = "";
    public String referer = "";
    public String title = "";
    /**
     * Flags are kept as text and compared to "true", so any other value counts as off; only
     * forH5Pay is compared case-insensitively, in finish().
     */
    public String showTitle = "false";
    public String fullscreen = "false";
    public String showExit = "false";
    public String forH5Pay = "false";
    /**
     * Handler on the creating thread's looper; the listener only removes messages with what 100
     * from it.
     */
    public final Handler handler = new Handler();

    public static final int INITIAL_FLAG;

    static {
        INITIAL_FLAG = 0;
    }

    @Override
    public void finish() {
        super.finish();
        // Example: an extra of "TRUE" lowercases to "true", which equals String.valueOf(true), so
        // the close task is posted 100 ms after finishing; "false" or a missing extra posts
        // nothing.
        if (this.forH5Pay.toLowerCase(Locale.ROOT).equals(String.valueOf(true))) {
            MainHandler.handler.postDelayed(WebActivityCloseTask.TASK_RUN, 100L);
        }
    }

    @Override
    public void setupViews() {
        // Each required child is looked up in turn; id always holds the view being checked, so the
        // exception names the first one missing.
        View view = getLayoutInflater().inflate(R.layout.bj, null, false);
        int id = R.id.nl;
        ImageView backIcon = (ImageView) ViewFinder.findChildViewById(view, R.id.nl);
        if (backIcon != null) {
            id = R.id.o9;
            ImageView extraIcon = (ImageView) ViewFinder.findChildViewById(view, R.id.o9);
            if (extraIcon != null) {
                id = R.id.wo;
                ProgressBar progress = (ProgressBar) ViewFinder.findChildViewById(view, R.id.wo);
                if (progress != null) {
                    id = R.id.x7;
                    FrameLayout frame = (FrameLayout) ViewFinder.findChildViewById(view, R.id.x7);
                    if (frame != null) {
                        id = R.id.aa3;
                        TextView titleView = (TextView) ViewFinder.findChildViewById(view, R.id.aa3);
                        if (titleView != null) {
                            id = R.id.ac9;
                            ZPWebView webView = (ZPWebView) ViewFinder.findChildViewById(view, R.id.ac9);
                            if (webView != null) {
                                id = R.id.acd;
                                ZPActionBar actionBar = (ZPActionBar) ViewFinder.findChildViewById(view, R.id.acd);
                                if (actionBar != null) {
                                    LinearLayout root = (LinearLayout) view;
                                    this.binding = new DetailBinding(root, backIcon, extraIcon, progress, frame,
                                            titleView, webView, actionBar);
                                    setContentView(root);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, with id still naming that view.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public void handleIntent(final Intent intent) {
        final DetailBinding bd = binding;

        // The listener is created once and reused if handleIntent runs again.
        if (bindInfo == null)
            bindInfo = new WebViewListener();
        ((ZPWebView) bd.wvMain).setMWebViewCustomListener(bindInfo);
        ZPWebView mainWebView = (ZPWebView) bd.wvMain;
        JsBridge jsBridge = new JsBridge(this, mainWebView);
        mainWebView.jsBridge = jsBridge;
        // Page scripts reach the bridge under the name "android".
        mainWebView.addJavascriptInterface(jsBridge, "android");

        defaultStatus = intent.getStringExtra("url");
        if (defaultStatus == null) defaultStatus = "";

        referer = intent.getStringExtra("referer");
        // Without a referer extra the URL itself is used, so any non-empty URL gets a Referer
        // header.
        if (referer == null) referer = defaultStatus;

        title = intent.getStringExtra("title");
        if (title == null) title = "";

        fullscreen = intent.getStringExtra("web_fullscreen");
        if (fullscreen == null) fullscreen = "false";

        showTitle = intent.getStringExtra("web_showTitle");
        if (showTitle == null) showTitle = "false";

        showExit = intent.getStringExtra("web_show_exit");
        if (showExit == null) showExit = "false";

        forH5Pay = intent.getStringExtra("for_h5_pay");
        if (forH5Pay == null) forH5Pay = "false";

        // With no title extra the URL is shown until onPageLoaded can supply the page title.
        if (title.length() > 0) {
            bd.title.setText(title);
        } else {
            bd.title.setText(defaultStatus);
        }

        // Exact match: "True" leaves the normal window layout.
        if (fullscreen.equals("true")) {
            final Window window = getWindow();
            final View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
            );
        }

        ((FrameLayout) bd.frame).setVisibility(showTitle.equals("true") ? View.VISIBLE : View.GONE);

        ZPWebView pageView = (ZPWebView) bd.wvMain;
        // The header goes into the web view's own map, which must exist at this point; the same
        // map is passed to loadUrl below.
        if (!referer.isEmpty()) {
            Map<String, String> extraHeaders = pageView.headers;
            ParamChecks.checkNotNull(extraHeaders);
            extraHeaders.put("Referer", referer);
        }
        HashMap<String, String> headers = pageView.headers;
        // A null map is swapped for an empty one so loadUrl always receives headers.
        pageView.loadUrl(defaultStatus, headers == null ? new HashMap<String, String>() : headers);

        ((ImageView) bd.cover).setOnClickListener(new com.luck.picture.lib.camera.view.lllIlllll1I_2(this, 3));
        ((ImageView) bd.avatar).setOnClickListener(new ClickDispatcher(this, 4));

        ((ZPActionBar) bd.actionBar).setMListener((v, position) -> {
            // Position 0 steps back in web history when possible, otherwise falls through to case
            // 2 and finishes; position 2 finishes; other positions do nothing.
            switch (position) {
                case 0:
                    if (canGoBackWeb()) {
                        goBackWeb();
                        return;
                    }
                case 2:
                    finish();
                    break;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Web history is consumed first, one page per back press.
        if (canGoBackWeb()) {
            goBackWeb();
            return;
        }
        // With showExit exactly "true" leaving needs confirmation; otherwise the activity finishes
        // at once.
        if (ParamChecks.areEqual(showExit, "true")) {
            String mTitle = getResources().getString(R.string.y8);
            String mContent = getResources().getString(R.string.nm);
            ConfirmXPop dialog = new ConfirmXPop(this, mTitle, mContent, new ConfirmXPop.ConfirmListener() {
                @Override
                public void onClose() {
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onConfirm() {
                    finish();
                }
            }, "", "");
            dialog.setMShowClose(false);
            PopupConfig config = new PopupConfig();
            config.autoOpenSoftInput = false;
            config.hasShadowBg = Boolean.TRUE;
            // Back and outside touches can't dismiss the dialog, so it closes only through its
            // buttons, and only confirm finishes the activity.
            config.dismissOnBackPressed = config.dismissOnTouchOutside = Boolean.FALSE;
            dialog.popupInfo = config;
            dialog.show();
        } else {
            finish();
        }
    }

    public final boolean canGoBackWeb() {
        final DetailBinding bd = binding;
        return ((ZPWebView) bd.wvMain).canGoBack();
    }

    public final void goBackWeb() {
        final DetailBinding bd = binding;
        ((ZPWebView) bd.wvMain).goBack();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // The web view is destroyed before the base class tears down the activity.
        final DetailBinding bd = binding;
        ((ZPWebView) bd.wvMain).destroy();
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the stored intent is replaced; nothing in this method reloads the page.
        setIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        final DetailBinding bd = binding;
        ((ZPWebView) bd.wvMain).onPause();
    }

    /**
     * On each HCUserInfo event, delivered on the main thread, calls the page's
     * zhenYue.getUserInfo() script; the event's fields are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onReceiveCollectionEvent(HCUserInfo HCUserInfo) {
        ((ZPWebView) binding.wvMain).loadUrl("javascript:zhenYue.getUserInfo()");
    }

    @Override
    public void onResume() {
        super.onResume();
        final DetailBinding bd = binding;
        ((ZPWebView) bd.wvMain).onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        final DetailBinding bd = binding;
        ((ZPWebView) bd.wvMain).stopLoading();
    }

    /**
     * Set in handleIntent and kept for the activity's life.
     */
    public WebViewListener bindInfo;

    public final class WebViewListener implements ZPWebView.CustomViewListener {

        /**
         * Holds the fullscreen dialog between onShowCustomView and onHideCustomView.
         */
        public Dialog customDialog;

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Negative values are ignored; 100 hides the bar; 0 to 99 show it at that value.
            if (newProgress >= 0) {
                if (newProgress == 100) {
                    ((ProgressBar) binding.progress).setVisibility(View.GONE);
                } else {
                    // Pending messages with what 100 are cleared before the bar is shown.
                    handler.removeMessages(100);
                    ((ProgressBar) binding.progress).setVisibility(View.VISIBLE);
                    ((ProgressBar) binding.progress).setProgress(newProgress);
                }
            }
        }

        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            // Hands the callback name to the helper in chunks of at most 1024 characters
            int end;
            // The loop walks the 16-character method name: start 0 gives chunk 16 and end 16, so
            // the helper is called once and the loop exits.
            for (int start = 0; start < 16; start = end) {
                int chunk = 16 - start;
                if (chunk > 1024) {
                    chunk = 1024;
                }
                String tag = "zp_" + "wv";
                end = chunk + start;
                androidx.fragment.app.MiscHelpers.logSubstring("onShowCustomView", start, end,
                        "this as java.lang.String\u2026ing(startIndex, endIndex)", tag);
            }
            // Forces landscape, then shows the page's custom view in a dialog; dismissing the
            // dialog hands the callback to FullscreenDismissCallback.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            customDialog = new Dialog(WebActivity.this, R.style.h3);
            view.setBackgroundColor(getResources().getColor(R.color.ad));
            customDialog.setContentView(view);
            customDialog.setOnDismissListener(new FullscreenDismissCallback(callback));
            customDialog.show();
        }

        @Override
        public void onHideCustomView() {
            // Hands the callback name to the helper in chunks of at most 1024 characters
            int end;
            for (int start = 0; start < 16; start = end) {
                int chunk = 1024;
                if (16 - start <= 1024) {
                    chunk = 16 - start;
                }
                String tag = "zp_" + "wv";
                end = chunk + start;
                androidx.fragment.app.MiscHelpers.logSubstring("onHideCustomView", start, end,
                        "this as java.lang.String\u2026ing(startIndex, endIndex)", tag);
            }
            // Returns to portrait; the null and isShowing checks cover a hide that arrives before
            // any show or after dismissal.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (customDialog != null && customDialog.isShowing()) {
                customDialog.dismiss();
            }
        }

        @Override
        public void onPageLoaded(WebView view, String title, boolean faviconExists, String url) {
            // Keeps defaultStatus as the URL of the page last loaded.
            defaultStatus = url;
            // The page title is used only when no title extra was given; posting to the title view
            // runs the update on the UI thread.
            if (WebActivity.this.title.length() == 0) {
                binding.title.post(new ActionRunnable2(title, WebActivity.this, 5));
            }
        }

    }
}
