/*
 * Decides where each WebView navigation goes. URLs with the payment host prefix are reloaded with
 * a Referer header, and the payment and app-detail deep links blank the WebView and go to an
 * external app. Other non-file, non-http(s) schemes go either to DeepLinkRouter or to a system
 * chooser, and everything else gets default WebView handling. The class keeps no state and starts
 * activities through ChatApplication's application context. The error callbacks only pass their
 * own callback name to a logging helper under the tag "zp_web".
 */
package app.jsbridge;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zp.hotchat.ChatApplication;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.user.DeepLinkRouter;

import kotlin.jvm.internal.Intrinsics;

import text.StringExt;

public final class PayWebViewClient extends WebViewClient {
    /**
     * 在继续加载页面之前，向应用程序发出通知。
     * 返回true表示host应用程序处理url，WebView不再加载该url。
     *
     * @param view       WebView
     * @param url        即将加载的地址
     * @return boolean
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url){
        Intrinsics.checkNotNullParameter(view, "webView");
        Intrinsics.checkNotNullParameter(url, "url");
        try {
            Uri uri = Uri.parse(url);
            // Returning true consumes the navigation, so WebView loads nothing for an unparseable
            // URL.
            if (uri == null) {
                return true;
            }

            String scheme = uri.getScheme();
            // Only this prefix gets the reload; other https URLs reach the default handling at the
            // end.
            if (StringExt.startsWith(url, "https://wx.tenpay.com", false, 2)) {
                Map<String, String> extraHeaders = new HashMap<>();
                String currentUrl = view.getUrl();
                if (currentUrl == null) {
                    currentUrl = "";
                }
                extraHeaders.put("Referer", currentUrl); // 设置referer值
                // The URL is loaded again with the current page as Referer, and returning true
                // stops WebView's own load, which would not carry this header; before any page has
                // loaded the header is empty.
                view.loadUrl(url, extraHeaders);
                return true;
            } else if (StringExt.startsWith(url, "weixin://wap/pay?", false, 2) || StringExt.startsWith(url, "tmast://appdetails", false, 2)) {
                    // The WebView is blanked (empty data, cache including disk files, history,
                    // about:blank) before the link leaves the app. If no app handles the VIEW
                    // intent, startActivity throws, and the catch below falls back to default
                    // handling.
                    view.loadData("", "", "");
                    view.clearCache(true);
                    view.clearHistory();
                    view.loadUrl("about:blank");
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    // The application context is not an Activity, so a new task is needed to start
                    // anything from it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ChatApplication.Companion.get().startActivity(intent);
                return true;
            } else if (!Intrinsics.areEqual("file", scheme) && !Intrinsics.areEqual("http", scheme) && !Intrinsics.areEqual("https", scheme)) {
                //处理特殊url
                if (Intrinsics.areEqual("kokopeli", scheme)) {
                    // This path does not call stopLoading but still returns true, so WebView does
                    // not load the URL.
                    DeepLinkRouter.Companion.get().open(uri, null);
                }else{
                    // Parses intent: syntax as well as plain URIs; a URISyntaxException is caught
                    // below and leads to default handling.
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    if (intent != null) {
                        // The parsed intent is narrowed: browsable category, no explicit component
                        // or selector, and no URI-permission grant flags. As a result only
                        // activities that accept browsable implicit intents can receive it, and no
                        // URI access is passed along.
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                        ChatApplication.Companion companion = ChatApplication.Companion;
                        PackageManager packageManager = companion.get().getPackageManager();
                        Intrinsics.checkNotNullExpressionValue(packageManager, "ChatApplication.get().packageManager");
                        //交由系统接手
                        List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent, 0);
                        Intrinsics.checkNotNullExpressionValue(resolveInfoList, "packageManager.queryIntentActivities(intent, 0)");
                        // With no matching activity nothing is launched, but loading is still
                        // stopped and the navigation is consumed.
                        if (resolveInfoList.size() > 0) {
                            Intent createChooser = Intent.createChooser(intent, "选择");
                            createChooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            companion.get().startActivity(createChooser);
                        }
                    }
                    view.stopLoading();
                }
                return true;
            }
            // file, http and https URLs that matched no prefix above fall through here.
            return super.shouldOverrideUrlLoading(view, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    /**
     * These three overrides delegate unchanged to the base class.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        super.onReceivedHttpAuthRequest(view, handler, host, realm);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // The callback's own name is split into slices of up to 1024 characters and each slice's
        // bounds go to MiscHelpers.logSubstring. "onReceivedError02" is 17 characters, so the loop
        // runs once with start 0 and end 17. The request and error details are not included.
        int length = "onReceivedError02".length();
        int start = 0;
        while (start < length) {
            int chunkEnd = length - start > 1024 ? start + 1024 : length;
            String tag = Intrinsics.stringPlus("zp_", "web");
            int end = chunkEnd;
            androidx.fragment.app.MiscHelpers.logSubstring("onReceivedError02", start, end,
                    "this as java.lang.String\u2026ing(startIndex, endIndex)", tag);
            start = end;
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Same single-pass slicing as the other overload, e.g. 17 characters for
        // "onReceivedError01"; errorCode, description and failingUrl are not passed on.
        super.onReceivedError(view, errorCode, description, failingUrl);
        int length = "onReceivedError01".length();
        int start = 0;
        while (start < length) {
            int chunkEnd = length - start > 1024 ? start + 1024 : length;
            String tag = Intrinsics.stringPlus("zp_", "web");
            int end = chunkEnd;
            androidx.fragment.app.MiscHelpers.logSubstring("onReceivedError01", start, end,
                    "this as java.lang.String\u2026ing(startIndex, endIndex)", tag);
            start = end;
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        // The response status is not passed on; only the callback name goes to the helper, in one
        // 19-character slice.
        super.onReceivedHttpError(view, request, errorResponse);
        int length = "onReceivedHttpError".length();
        int start = 0;
        while (start < length) {
            int chunkEnd = length - start > 1024 ? start + 1024 : length;
            String tag = Intrinsics.stringPlus("zp_", "web");
            int end = chunkEnd;
            androidx.fragment.app.MiscHelpers.logSubstring("onReceivedHttpError", start, end,
                    "this as java.lang.String\u2026ing(startIndex, endIndex)", tag);
            start = end;
        }
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(webView, "webView");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sslErrorHandler, "sslErrorHandler");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sslError, "sslError");
        // The base implementation cancels the load, so a page with a certificate error is not
        // shown.
        super.onReceivedSslError(webView, sslErrorHandler, sslError);
        int length = "onReceivedSslError".length();
        int start = 0;
        while (start < length) {
            int end = length - start > 1024 ? start + 1024 : length;
            String tag = kotlin.jvm.internal.Intrinsics.stringPlus("zp_", "web");
            androidx.fragment.app.MiscHelpers.logSubstring("onReceivedSslError", start, end,
                    "this as java.lang.String\u2026ing(startIndex, endIndex)", tag);
            start = end;
        }
    }
}
