/*
 * Configures a WebView for app web pages and clips its drawing to a rounded rectangle. Each
 * constructor fills cornerRadii with zeros and then calls initWebSettings. That method builds a
 * device-description header once, appends app version tokens to the user agent, turns on
 * JavaScript, storage, cookies and zoom, and installs the bridge clients and a download listener.
 * onSizeChanged records the view size that onDraw uses, so the clip follows the current size.
 * Downloads leave the WebView and go to ChannelManager.openInBrowser.
 */
package com.zp.hotchat.widget.payment.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zp.hotchat.ChatApplication;

import java.util.HashMap;
import java.util.Map;

import app.util.ChannelManager;
import app.util.MarkerFlag;

import app.jsbridge2.AppWebViewClient;
import app.jsbridge2.AppWebChromeClient;

import app.country.PrefsStore;

import config.AppConfigHolder;

public final class PPWebView extends WebView {

    /**
     * Only stored and returned by the accessors below; nothing in this class hands it to the
     * WebView.
     */
    public Object jsInterface;

    /**
     * Filled by initWebSettings with one "VIDEO-UA" entry; its null check there keeps later calls
     * from rebuilding the map.
     */
    public HashMap<String, String> extraHeaders;

    /**
     * Last size reported by onSizeChanged, in pixels; both stay 0 until the first size change.
     */
    public int width;

    public int height;

    /**
     * Eight values, an x and a y radius per corner in the order Path.addRoundRect reads them
     * (top-left, top-right, bottom-right, bottom-left); all zeros give square corners.
     */
    public float[] cornerRadii;

    public PPWebView(Context context) {
        super(context);
        float[] fArr = new float[8];
        for (int i2 = 0; i2 < 8; i2++) {
            fArr[i2] = 0.0f;
        }
        this.cornerRadii = fArr;
        initWebSettings(context);
    }

    public PPWebView(Context context, AttributeSet attributeSet) {
        // Passes the platform webViewStyle default, so views inflated from XML get standard
        // WebView styling and the same setup as the other constructors.
        this(context, attributeSet, android.R.attr.webViewStyle);
    }

    public PPWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float[] fArr = new float[8];
        for (int i2 = 0; i2 < 8; i2++) {
            fArr[i2] = 0.0f;
        }
        this.cornerRadii = fArr;
        initWebSettings(context);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Kept for onDraw, which sizes its clip rectangle from these two fields.
        this.width = w;
        this.height = h;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // After the page draws, the area outside the rounded rectangle is painted with CLEAR,
        // leaving transparent corners; INVERSE_WINDING makes the fill cover the outside of the
        // path rather than its inside.
        Path path = new Path();
        path.setFillType(Path.FillType.INVERSE_WINDING);
        // The canvas is translated by the scroll offset, so the rectangle starts at (scrollX,
        // scrollY) to stay over the visible area; with scrollY 500 and height 800 it spans y 500
        // to 1300.
        path.addRoundRect(new RectF(getScrollX(), getScrollY(), getScrollX() + this.width, getScrollY() + this.height),
                this.cornerRadii, Path.Direction.CW);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawPath(path, paint);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final Object getJsInterface() {
        return this.jsInterface;
    }

    public final void setJsInterface(Object obj) {
        this.jsInterface = obj;
    }

    public final void initWebSettings(Context context) {
        if (this.extraHeaders == null) {
            this.extraHeaders = new HashMap<>();
            StringBuilder sb = new StringBuilder();
            sb.append("dv(");
            String stringVar = Build.BRAND;
            sb.append(stringVar);
            sb.append('/');
            String stringVar2 = Build.MODEL;
            sb.append(stringVar2);
            sb.append(");");
            sb.append("pr(HDBrowser/");
            PrefsStore prefsStore = PrefsStore.instance;
            String versionName = prefsStore.getString2("ver_name", "");
            if (versionName.length() == 0) {
                versionName = "1.0.0.1";
            }
            sb.append(versionName);
            sb.append(");");
            sb.append("ov(Android/");
            sb.append(Build.VERSION.RELEASE);
            sb.append(");");
            sb.append("pi(");
            // Width comes from the display metrics of ChatApplication.companion, height from the
            // resources of getInstance2().
            sb.append(io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(ChatApplication.companion).widthPixels);
            sb.append('/');
            sb.append(ChatApplication.companion.getInstance2().getResources().getDisplayMetrics().heightPixels);
            sb.append(')');
            Map map = this.extraHeaders;
            if (map != null) {
                map.put("VIDEO-UA", sb.toString());
            }
        }

        WebSettings settings = getSettings();
        StringBuilder outline1 = androidx.fragment.app.MiscHelpers.newBuilder(settings.getUserAgentString(), " HDBrowser/");
        PrefsStore prefsStore = PrefsStore.instance;
        String versionName = prefsStore.getString2("ver_name", "");
        if (versionName.length() == 0) {
            versionName = "1.0.0.1";
        }
        outline1.append(versionName);
        outline1.append(" HDBrowserVersion/");
        int versionCode = prefsStore.getPreferences().getInt("ver_code", 0);
        if (versionCode == 0) {
            versionCode = 84;
        }
        outline1.append(String.valueOf(versionCode));
        settings.setUserAgentString(outline1.toString());
        settings.setJavaScriptEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setUseWideViewPort(true);
        setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
        setHorizontalScrollBarEnabled(false);
        setHorizontalScrollbarOverlay(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        settings.setLoadWithOverviewMode(false);
        settings.setGeolocationEnabled(true);
        settings.setSaveFormData(true);
        settings.setSavePassword(true);

        CookieManager.getInstance().setAcceptCookie(true);

        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setSupportMultipleWindows(false);

        settings.setEnableSmoothTransition(true);
        // One cache directory backs both the database and the application cache.
        String cachePath = AppConfigHolder.getCachePath();
        settings.setDatabasePath(cachePath);
        settings.setAppCachePath(cachePath);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        // Caps the application cache at 0xA00000 bytes, which is 10 MiB.
        settings.setAppCacheMaxSize(0xA00000L);

        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        // setWebContentsDebuggingEnabled is static, so when the stored marker flag is set or the
        // app is debuggable, remote debugging turns on for every WebView in the process.
        if (MarkerFlag.INSTANCE.readFlagFromStorage() || ChatApplication.companion.getInstance2().isDebuggable()) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        setWebChromeClient(new AppWebChromeClient());
        setWebViewClient(new AppWebViewClient());

        setDownloadListener(new DownloadStartListener());
    }

    public static class DownloadStartListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
            // The download URL is passed as both arguments; user agent, content disposition, MIME
            // type and length are ignored.
            ChannelManager.openInBrowser(url, url);
        }
    }
}
