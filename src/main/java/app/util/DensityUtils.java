package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.zp.hotchat.ChatApplication;

import java.util.Collections;
import java.util.Map;

import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;
import pair.KeyValuePair;

/**
 * Sizes in pixels from dp (rounded as the app does everywhere: dp * density + 0.5, truncated),
 * screen and system-bar sizes, status-bar insets for title rows, the one-entry maps the lists
 * use as change payloads and event parameters, and the error hand-off of Rx subscribeActual
 * wrappers.
 */
public final class DensityUtils {
    private DensityUtils() {
    }

    private static DisplayMetrics metrics() {
        ChatApplication app = ChatApplication.instance;
        return app != null ? app.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
    }

    public static int dpToPx(float dp) {
        return (int) (metrics().density * dp + 0.5f);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static int dp(float dp) {
        return dpToPx(dp);
    }

    public static int dpToPxInt(float dp) {
        return dpToPx(dp);
    }

    /** Unrounded pixels, for radii and other float sizes. */
    public static float dpToPxFloat(float dp) {
        return metrics().density * dp;
    }

    public static float dp2pxF(float dp) {
        return dpToPxFloat(dp);
    }

    public static int screenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenWidth() {
        return screenWidth();
    }

    private static int systemDimen(Context context, String name) {
        Resources res = (context != null ? context : ChatApplication.instance).getResources();
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int getStatusBarHeight(Context context) {
        return systemDimen(context, "status_bar_height");
    }

    public static int getNavBarHeight(Context context) {
        return systemDimen(context, "navigation_bar_height");
    }

    /**
     * Moves a title row below the status bar: its top padding grows by the status-bar height,
     * and so does a fixed height, so the content keeps its room.
     */
    public static void addStatusBarPadding(View view) {
        if (view == null) {
            return;
        }
        int inset = getStatusBarHeight(view.getContext());
        view.setPaddingRelative(view.getPaddingStart(), view.getPaddingTop() + inset, view.getPaddingEnd(), view.getPaddingBottom());
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null && params.height > 0) {
            params.height += inset;
            view.setLayoutParams(params);
        }
    }

    public static void applyStatusBarPadding(View view) {
        addStatusBarPadding(view);
    }

    public static void fitStatusBar(View view) {
        addStatusBarPadding(view);
    }

    public static void applyTitleInset(View view) {
        addStatusBarPadding(view);
    }

    public static void adjustTitleBar(View view) {
        addStatusBarPadding(view);
    }

    /** A scrolling page that runs under the status bar starts its content below it. */
    public static void applyScrollInset(View view) {
        if (view == null) {
            return;
        }
        int inset = getStatusBarHeight(view.getContext());
        view.setPaddingRelative(view.getPaddingStart(), view.getPaddingTop() + inset, view.getPaddingEnd(), view.getPaddingBottom());
    }

    /** Moves a view below the status bar by its top margin. */
    public static void addStatusBarMargin(View view) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).topMargin += getStatusBarHeight(view.getContext());
            view.setLayoutParams(params);
        }
    }

    /** A one-entry map (key to value) for item-change payloads and event parameters. */
    public static <K, V> Map<K, V> singletonMap(kotlin.Pair<? extends K, ? extends V> pair) {
        return Collections.singletonMap(pair.getFirst(), pair.getSecond());
    }

    public static <K, V> Map<K, V> singletonMap(KeyValuePair<? extends K, ? extends V> pair) {
        return Collections.singletonMap(pair.first, pair.second);
    }

    public static <K, V> Map<K, V> wrapPayload(kotlin.Pair<? extends K, ? extends V> pair) {
        return singletonMap(pair);
    }

    public static <K, V> Map<K, V> wrapPayload(KeyValuePair<? extends K, ? extends V> pair) {
        return singletonMap(pair);
    }

    public static <K, V> Map<K, V> toPayload(kotlin.Pair<? extends K, ? extends V> pair) {
        return singletonMap(pair);
    }

    public static <K, V> Map<K, V> toPayload(KeyValuePair<? extends K, ? extends V> pair) {
        return singletonMap(pair);
    }

    public static <K, V> Map<K, V> payloadOf(KeyValuePair<? extends K, ? extends V> pair) {
        return singletonMap(pair);
    }

    public static <K, V> Map<K, V> payloadOf(kotlin.Pair<? extends K, ? extends V> pair) {
        return singletonMap(pair);
    }

    public static <K, V> Map<K, V> buildParams(kotlin.Pair<? extends K, ? extends V> pair) {
        return singletonMap(pair);
    }

    public static <K, V> Map<K, V> toJson(KeyValuePair<? extends K, ? extends V> pair) {
        return singletonMap(pair);
    }

    /**
     * A subscribeActual wrapper failed with something other than a NullPointerException: fatal
     * errors are rethrown, others go to the RxJava error handler before the wrapper throws.
     */
    public static void logError(Throwable throwable) {
        Exceptions.throwIfFatal(throwable);
        RxJavaPlugins.onError(throwable);
    }

    public static void reportError(Throwable throwable) {
        logError(throwable);
    }

    /** Whether the screen point (rawX, rawY) lies inside the view's area on screen (ChatActivity). */
    public static boolean isTouchInside(View view, int rawX, int rawY) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return rawX >= location[0] && rawX < location[0] + view.getWidth()
                && rawY >= location[1] && rawY < location[1] + view.getHeight();
    }
}
