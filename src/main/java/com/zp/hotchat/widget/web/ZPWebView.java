/*
 * Wraps a WebView so that the web screen gets one listener for scroll offsets, load progress,
 * full-screen video views and finished pages. The chrome client, web client and onScrollChanged
 * override each forward to mWebViewCustomListener only when it is set. A full-screen callback with
 * no listener falls back to the default WebChromeClient handling. onPageStarted records the
 * favicon flag, and onPageFinished reports it with the title. destroy drops the bridge and
 * listener before the WebView itself is torn down.
 */
package com.zp.hotchat.widget.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;

import app.jsbridge.JsBridge;

/**
 * The app's WebView: JavaScript and DOM storage on, the extra request headers the web screen adds
 * (e.g. "Referer"), the JS bridge the screen attaches, and one listener that hears about scrolling,
 * loading progress, full-screen video views and finished pages.
 */
public class ZPWebView extends WebView {

    /** What the web screen listens to. */
    public interface CustomViewListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);

        void onProgressChanged(WebView view, int newProgress);

        void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback);

        void onHideCustomView();

        void onPageLoaded(WebView view, String title, boolean faviconExists, String url);
    }

    /** Headers sent with every loadUrl of the web screen. */
    public HashMap<String, String> headers = new HashMap<>();

    /** The bridge the web screen registers as the "android" JavaScript interface. */
    public JsBridge jsBridge;

    /**
     * Read by every forwarding callback, so setting it to null at any time silences them rather
     * than failing.
     */
    private CustomViewListener mWebViewCustomListener;

    /** Whether the page being loaded brought a favicon (reported with onPageLoaded). */
    private boolean faviconExists;

    public ZPWebView(Context context) {
        super(context);
        // Each constructor calls init, so the settings and clients are in place however the view
        // is created.
        init();
    }

    public ZPWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ZPWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Lets pages start media without a tap.
        settings.setMediaPlaybackRequiresUserGesture(false);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (mWebViewCustomListener != null) {
                    mWebViewCustomListener.onProgressChanged(view, newProgress);
                }
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // With a listener, the listener alone receives the full-screen view and its
                // callback, so it must call the callback when it leaves full screen.
                if (mWebViewCustomListener != null) {
                    mWebViewCustomListener.onShowCustomView(view, callback);
                } else {
                    super.onShowCustomView(view, callback);
                }
            }

            @Override
            public void onHideCustomView() {
                if (mWebViewCustomListener != null) {
                    mWebViewCustomListener.onHideCustomView();
                } else {
                    super.onHideCustomView();
                }
            }
        });
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Kept here because onPageFinished gets no favicon. Each page start overwrites the
                // flag, so a redirect reports the last started page.
                faviconExists = favicon != null;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (mWebViewCustomListener != null) {
                    String title = view.getTitle();
                    // A null title is passed on as "", so the listener never receives a null
                    // title.
                    mWebViewCustomListener.onPageLoaded(view, title == null ? "" : title, faviconExists, url);
                }
            }
        });
    }

    public final CustomViewListener getMWebViewCustomListener() {
        return mWebViewCustomListener;
    }

    public final void setMWebViewCustomListener(CustomViewListener listener) {
        this.mWebViewCustomListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mWebViewCustomListener != null) {
            // Forwarded after super, with the same new and old offsets the view reports.
            mWebViewCustomListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    @Override
    public void destroy() {
        // Removes the interface under the same name the screen registered the bridge with, before
        // super.destroy.
        removeJavascriptInterface("android");
        jsBridge = null;
        mWebViewCustomListener = null;
        super.destroy();
    }
}
