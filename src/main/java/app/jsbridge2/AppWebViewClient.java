/*
 * WebViewClient that logs the names of its error callbacks and decides how each URL load is
 * handled. Requests with one https prefix are reloaded in the same view with a Referer header. Two
 * app-scheme prefixes empty the WebView and are handed to the system as VIEW intents. file, http
 * and https get the default handling, and any other scheme is parsed as an intent URI and opened
 * through a chooser if some activity can take it. Every launch goes through the ChatApplication
 * context.
 */
package app.jsbridge2;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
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

import text.StringExt;

import Intrinsics.KotlinIntrinsics;

public final class AppWebViewClient extends WebViewClient {
    @Override // android.webkit.WebViewClient
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Each error callback builds the same tag "zp_web" and logs its own fixed name, cut into
        // slices of at most 1024 chars. For "onReceivedError01" (17 chars) the loop runs once with
        // offset 0 and count 17, so the whole name goes out in one call.
        String caller = "zp_" + "web";
        String errorFunc = "onReceivedError01";
        int logMaxSize = 1024;
        for (int offset = 0; offset < errorFunc.length(); offset += logMaxSize) {
            int count = logMaxSize;
            // The last slice is cut down to what remains, so offset + count never passes the
            // string length.
            if (errorFunc.length() - offset <= logMaxSize) {
                count = errorFunc.length() - offset;
            }
            androidx.fragment.app.MiscHelpers.logSubstring(errorFunc, offset, offset + count,
                    "this as java.lang.String\u2026ing(startIndex, endIndex)", caller);
        }
    }

    @Override // android.webkit.WebViewClient
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        String caller = "zp_" + "web";
        // The chunked logging is the same as in the legacy onReceivedError, here with
        // "onReceivedHttpError": 19 chars, one slice.
        String errorFunc = "onReceivedHttpError";
        int logMaxSize = 1024;
        for (int offset = 0; offset < errorFunc.length(); offset += logMaxSize) {
            int count = logMaxSize;
            if (errorFunc.length() - offset <= logMaxSize) {
                count = errorFunc.length() - offset;
            }
            androidx.fragment.app.MiscHelpers.logSubstring(errorFunc, offset, offset + count,
                    "this as java.lang.String\u2026ing(startIndex, endIndex)", caller);
        }
    }

    @Override // android.webkit.WebViewClient
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        KotlinIntrinsics.checkNotNullParameter(webView, "webView");
        KotlinIntrinsics.checkNotNullParameter(sslErrorHandler, "sslErrorHandler");
        KotlinIntrinsics.checkNotNullParameter(sslError, "sslError");
        // The default WebViewClient handling cancels the load on an SSL error; this override only
        // adds the log step after it.
        super.onReceivedSslError(webView, sslErrorHandler, sslError);
        String caller = "zp_" + "web";
        // The chunked logging is the same as in the other error callbacks, with
        // "onReceivedSslError" as the name.
        String errorFunc = "onReceivedSslError";
        int logMaxSize = 1024;
        for (int offset = 0; offset < errorFunc.length(); offset += logMaxSize) {
            int count = logMaxSize;
            if (errorFunc.length() - offset <= logMaxSize) {
                count = errorFunc.length() - offset;
            }
            androidx.fragment.app.MiscHelpers.logSubstring(errorFunc, offset, offset + count,
                    "this as java.lang.String\u2026ing(startIndex, endIndex)", caller);
        }
    }

    @Override // android.webkit.WebViewClient
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        KotlinIntrinsics.checkNotNullParameter(webView, "webView");
        KotlinIntrinsics.checkNotNullParameter(url, "url");
        try {
            // Returning true keeps the WebView from loading the URL itself. That is the result for
            // a null parse and for every branch that handles the URL here.
            Uri uri = Uri.parse(url);
            if (uri == null) {
                return true;
            }
            String scheme = uri.getScheme();
            // URLs with this prefix are loaded again in the same view, with the current page URL
            // as the Referer header. When the view has no URL, an empty string is sent.
            if (StringExt.startsWith(url, "https://wx.tenpay.com", false, 2)) {
                HashMap<String, String> extraHeaders = new HashMap<>();
                String url2 = webView.getUrl();
                if (url2 == null) {
                    url2 = "";
                }
                extraHeaders.put("Referer", url2);
                webView.loadUrl(url, extraHeaders);
                return true;
            }
            if (StringExt.startsWith(url, "weixin://wap/pay?", false, 2) || StringExt.startsWith(url, "tmast://appdetails", false, 2)) {
                // Before the URL is handed to another app the view is emptied. It loads blank
                // data, clears its cache including disk files, clears its history and ends on
                // about:blank.
                webView.loadData("", "", "");
                webView.clearCache(true);
                webView.clearHistory();
                webView.loadUrl("about:blank");
                Intent weChatIntent = new Intent();
                weChatIntent.setAction("android.intent.action.VIEW");
                weChatIntent.setData(Uri.parse(url));
                weChatIntent.setFlags(268435456);
                ChatApplication.Companion.get().startActivity(weChatIntent);
                return true;
            }
            // Only the scheme test uses the parsed scheme; the prefix tests above compare the raw
            // URL string. Web and file schemes fall through to WebViewClient's default, which lets
            // the WebView load them.
            if (KotlinIntrinsics.areEqual("file", scheme) || KotlinIntrinsics.areEqual("http", scheme) || KotlinIntrinsics.areEqual("https", scheme)) {
                return super.shouldOverrideUrlLoading(webView, url);
            }
            // Any other scheme is read as an intent URI. Malformed input makes parseUri throw
            // URISyntaxException, which the catch below turns into the default decision.
            Intent intent = Intent.parseUri(url, 0);
            if (intent != null) {
                // Limits the intent to browsable activities and drops any explicit component,
                // selector or URI grant flags taken from the URI.
                intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                PackageManager packageManager = ChatApplication.Companion.get().getPackageManager();
                KotlinIntrinsics.checkNotNullExpressionValue(packageManager, "ChatApplication.get().packageManager");
                List<ResolveInfo> resInfo = packageManager.queryIntentActivities(intent, 0);
                KotlinIntrinsics.checkNotNullExpressionValue(resInfo, "packageManager.queryIntentActivities(intent, 0)");
                // The chooser opens only when at least one activity matches. With no match nothing
                // is launched, but loading is still stopped and true returned.
                if (resInfo.size() > 0) {
                    Intent it = Intent.createChooser(intent, "选择");
                    it.setFlags(268435456);
                    ChatApplication.Companion.get().startActivity(it);
                }
            }
            // This runs for every non-web scheme, whether or not an intent was started, so the
            // WebView never tries to load such a URL itself.
            webView.stopLoading();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return super.shouldOverrideUrlLoading(webView, url);
        }
    }

    @Override // android.webkit.WebViewClient
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        String caller = "zp_" + "web";
        String errorFunc = "onReceivedError02";
        int logMaxSize = 1024;
        for (int offset = 0; offset < errorFunc.length(); offset += logMaxSize) {
            int count = logMaxSize;
            if (errorFunc.length() - offset <= logMaxSize) {
                count = errorFunc.length() - offset;
            }
            androidx.fragment.app.MiscHelpers.logSubstring(errorFunc, offset, offset + count,
                    "this as java.lang.String\u2026ing(startIndex, endIndex)", caller);
        }
    }

    /**
     * The remaining overrides only check parameters or forward to WebViewClient, so they keep its
     * default behaviour.
     */
    @Override // android.webkit.WebViewClient
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return super.shouldInterceptRequest(view, url);
    }

    @Override // android.webkit.WebViewClient
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @Override // android.webkit.WebViewClient
    public void onPageFinished(WebView view, String url) {
        KotlinIntrinsics.checkNotNullParameter(view, "view");
        KotlinIntrinsics.checkNotNullParameter(url, "url");
        super.onPageFinished(view, url);
    }

    @Override // android.webkit.WebViewClient
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        KotlinIntrinsics.checkNotNullParameter(view, "view");
        KotlinIntrinsics.checkNotNullParameter(url, "url");
        super.onPageStarted(view, url, favicon);
    }

    @Override // android.webkit.WebViewClient
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        super.onReceivedHttpAuthRequest(view, handler, host, realm);
    }
}
