/*
 * Turns app-scheme and web URIs into in-app actions. navigate takes the last path segment and
 * either runs a built-in command (closing activities or the app, showing the gift popup, logging a
 * wallet event, opening permission settings) or looks the segment up in routes to start or bring
 * forward an activity, passing query parameters as string extras. routes is filled once, when
 * RouterProvider.get first builds the shared instance, from the "path" meta-data of the package's
 * declared activities, so lookups through pathFor or navigate need that call to have run first.
 * buildUrl and buildQuery go the other way, turning an activity class and a map back into a link.
 * open sends app-scheme links to navigate and hands other schemes to the system as VIEW intents.
 */
package app.user;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.llIllll1l_2;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.activity.MainActivity;
import com.zp.hotchat.activity.WebActivity;
import com.zp.hotchat.dialog.GiftListXPop;
import com.zp.hotchat.widget.layout.NoScrollViewPager;

import app.session.EventLogger;
import app.util.ActivityClassMatcher;
import util.AppManager;
import app.util.ChatHelper;
import app.util.ToastHelper;
import com.lxj.xpopup.core.PopupConfig;
import kotlin.jvm.internal.DefaultConstructorMarker;
import pair.KeyValuePair;
import kotlin.jvm.internal.Intrinsics;
import strings.StringUtils;
import kotlin.collections.CollectionsKt;
import util.ItemListSetter;
import util.MapFactory;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class DeepLinkRouter {
    /**
     * Last path segments that navigate handles itself before any routes lookup; every matching
     * branch returns, so a route registered under one of these names is never reached.
     */
    private static final String PATH_EXIT_ACTIVITY = "exit-activity";
    private static final String PATH_EXIT_APPLICATION = "exit-application";
    private static final String PATH_EXIT_H5_AND_CHECK = "exit-h5-and-check";
    private static final String PATH_POPUP_GIFT = "popup-gift";
    private static final String PATH_POPUP_WALLET = "popup-wallet";
    private static final String PATH_REBOOT = "restart";
    private static final String PATH_SYSTEM_POWER = "system-power";
    /**
     * Holder that lazily builds and returns the single router; Companion below is the same object.
     */
    public static final RouterProvider provider = new RouterProvider(null);
    // The provider under the name its callers use (DeepLinkRouter.Companion.getInstance()).
    public static final RouterProvider Companion = provider;
    /**
     * Assigned once by RouterProvider.get under its lock; null until that first call.
     */
    public static DeepLinkRouter instance = null;
    /**
     * Maps a route path (an activity's "path" meta-data value) to its activity class. Static, so
     * it is shared by every instance, and it stays empty until RouterProvider.get has run.
     */
    public static HashMap<String, Class<?>> routes = new HashMap<>();

    /**
     * Fixed link whose path ends in the system-power command that navigate handles itself.
     */
    public final Uri systemPowerUri() {
        Uri uri = Uri.parse("kokopeli://com.social.kp.pro/system-power/");
        Intrinsics.checkNotNullExpressionValue(uri, "parse(\"${BuildConfig.APP…}/${PATH_SYSTEM_POWER}/\")");
        return uri;
    }

    /**
     * Example: a class registered as "chat" with the map {id=5} gives the base URI followed by
     * "chat?id=5". An unregistered class gives an empty path, and an empty map still leaves the
     * trailing "?".
     */
    public final String buildUrl(Class<?> cls, Map<String, String> map) {
        String str = "kokopeli://com.social.kp.pro/";
        return str + pathFor(cls) + "?" + buildQuery(map);
    }

    /**
     * Linear reverse lookup over routes. If several paths map to the same class, whichever one
     * HashMap iteration reaches first is returned. Returns "" when the class has no route.
     */
    public final String pathFor(Class<?> cls) {
        for (Map.Entry<String, Class<?>> entry : routes.entrySet()) {
            if (Intrinsics.areEqual(entry.getValue(), cls)) {
                return entry.getKey();
            }
        }
        return "";
    }

    /**
     * Joins entries with a non-empty value as key=value, separated by '&', in the map's iteration
     * order; null and empty values are dropped. Example: {a=1, b=null, c=x} yields "a=1&c=x".
     */
    public final String buildQuery(Map<String, String> map) {
        String str = "";
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if ((!TextUtils.isEmpty(entry.getValue()))) {
                // A separator is added only once str already holds a pair, so the result never
                // starts with '&'.
                str = Intrinsics.stringPlus(str, (str.length() > 0 ? new StringBuilder().append('&') : new StringBuilder())
                        .append(entry.getKey()).append('=').append(entry.getValue()).toString());
            }
        }
        return str;
    }

    /**
     * Resolves a URI to one action. Web links are first wrapped as a web-browser route that
     * carries the original URL. The last path segment then picks a built-in command or a routes
     * entry, and query parameters feed the command or become string extras. With no activity given
     * and none current, nothing is routed; only a string resource is shown as a toast.
     */
    public final void navigate(Uri uri, Activity activity) {
        Uri uri2;
        Intrinsics.checkNotNullParameter(uri, "uri");
        String scheme = uri.getScheme();
        // Web links are opened through the in-app browser route
        if (Intrinsics.areEqual(scheme, "http") || Intrinsics.areEqual(scheme, "https")) {
            String uri3 = uri.toString();
            Intrinsics.checkNotNullExpressionValue(uri3, "action.toString()");
            // URLEncoder.encode escapes the whole original link, so its own '?', '&' and '=' stay
            // inside the single url parameter.
            uri2 = Uri.parse("kokopeli://com.social.kp.pro/web-browser/?url=" + URLEncoder.encode(uri3));
            Intrinsics.checkNotNullExpressionValue(uri2, "parse(\"${BuildConfig.APP…ID}/web-browser/?url=$p\")");
        } else {
            uri2 = uri;
        }
        String path = uri2.getPath();
        // A null path leaves lastSegment null. That skips the command switch, and the routes
        // lookup finds no entry, so nothing happens.
        String lastSegment = path == null ? null : StringUtils.lastSegment(path, '/');
        Set<String> queryParameterNames = uri2.getQueryParameterNames();
        // Falls back to the application's current activity, so callers without an activity still
        // get a context to start from.
        if (activity == null) {
            activity = ChatApplication.companion.getInstance2().currentActivity;
        }
        Activity activity2 = activity;
        if (activity2 != null) {
            // Default text "0": the tab index for a MainActivity link without a type parameter,
            // and the call_id for a gift popup without one.
            String str = "0";
            if (lastSegment != null) {
                // Each case confirms the segment with equals, so a different segment that shares a
                // hash code breaks out and continues to the routes lookup.
                switch (lastSegment.hashCode()) {
                    case -1957452367:
                        if (lastSegment.equals(PATH_POPUP_GIFT)) {
                            Intrinsics.checkNotNullExpressionValue(queryParameterNames, "queryNames");
                            // Query parameters are collected into a map. For a repeated name,
                            // getQueryParameter returns its first value, so duplicates collapse to
                            // one entry.
                            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(queryParameterNames, 10));
                            for (String str2 : queryParameterNames) {
                                arrayList.add(new KeyValuePair(str2, uri2.getQueryParameter(str2)));
                            }
                            Map fromPairs = MapFactory.fromPairs(arrayList);
                            // The popup is attached to the application's current activity rather
                            // than the activity passed in; with none current, nothing is shown.
                            Activity activity3 = ChatApplication.companion.getInstance2().currentActivity;
                            if (activity3 == null) {
                                return;
                            }
                            try {
                                Object obj = fromPairs.get("uid");
                                String str3 = (String) obj;
                                // uid and type are required. A missing one returns silently, while
                                // a non-numeric one throws NumberFormatException, which the catch
                                // below logs.
                                Long parseLong = str3 == null ? null : Long.parseLong(str3);
                                if (parseLong == null) {
                                    return;
                                }
                                long longValue = parseLong.longValue();
                                Object obj2 = fromPairs.get("type");
                                String str4 = (String) obj2;
                                Integer parseInt = str4 == null ? null : Integer.parseInt(str4);
                                if (parseInt == null) {
                                    return;
                                }
                                int intValue = parseInt.intValue();
                                // Boolean.parseBoolean is true only for "true" in any letter case;
                                // a missing dark-mode gives false.
                                boolean parseBoolean = Boolean.parseBoolean((String) fromPairs.get("dark-mode"));
                                Object obj3 = fromPairs.get("call_id");
                                String str5 = (String) obj3;
                                // A missing call_id falls back to 0.
                                long parseLong2 = Long.parseLong(str5 == null ? str : str5);
                                PopupConfig popupConfig = new PopupConfig();
                                // The popup closes on a tap outside it and draws no shadow behind
                                // it.
                                popupConfig.dismissOnTouchOutside = Boolean.TRUE;
                                popupConfig.hasShadow = Boolean.FALSE;
                                BasePopupView popupView = new GiftListXPop(activity3, parseBoolean, intValue, longValue, parseLong2);
                                boolean isCenterPopup = popupView instanceof CenterPopupView;
                                popupView.popupInfo = popupConfig;
                                popupView.show();
                                return;
                            } catch (Exception e) {
                                // Any failure while building or showing the popup is only logged
                                // under the tag "zp_xpop" and never rethrown.
                                String message = Intrinsics.stringPlus("xpop error: ", e.getMessage());
                                Intrinsics.checkNotNullParameter(message, "msg");
                                StringBuilder TAG = new StringBuilder("zp_");
                                TAG.append("xpop");
                                Log.e(TAG.toString(), message);
                                return;
                            }
                        }
                        break;
                    case -1952771295:
                        if (lastSegment.equals(PATH_EXIT_APPLICATION)) {
                            ChatApplication.companion.getInstance2();
                            AppManager.finishAll();
                            return;
                        }
                        break;
                    case -1779666969:
                        // Opens the app's permission page in a vendor security app chosen by the
                        // lower-cased Build.BRAND. Each attempt falls back to ChatHelper's
                        // app-settings intent when its component cannot be started. Lower-casing
                        // with a fixed locale keeps the brand comparison independent of the device
                        // language.
                        if (lastSegment.equals(PATH_SYSTEM_POWER)) {
                            ChatHelper chatHelper = ChatHelper.INSTANCE;
                            String str6 = Build.VERSION.SDK;
                            String str7 = Build.MODEL;
                            String str8 = Build.VERSION.RELEASE;
                            String str9 = Build.BRAND;
                            Intrinsics.checkNotNullExpressionValue(str9, "brand");
                            Locale locale = Locale.PRC;
                            Intrinsics.checkNotNullExpressionValue(locale, "PRC");
                            String lowerCase = str9.toLowerCase(locale);
                            Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(locale)");
                            // Brands that match the first two names skip this block and go
                            // straight to the permission-editor attempts below it.
                            if (!TextUtils.equals(lowerCase, "redmi")) {
                                Locale locale2 = Locale.PRC;
                                Intrinsics.checkNotNullExpressionValue(locale2, "PRC");
                                String lowerCase2 = str9.toLowerCase(locale2);
                                Intrinsics.checkNotNullExpressionValue(lowerCase2, "this as java.lang.String).toLowerCase(locale)");
                                if (!TextUtils.equals(lowerCase2, "xiaomi")) {
                                    Locale locale3 = Locale.PRC;
                                    Intrinsics.checkNotNullExpressionValue(locale3, "PRC");
                                    String lowerCase3 = str9.toLowerCase(locale3);
                                    Intrinsics.checkNotNullExpressionValue(lowerCase3, "this as java.lang.String).toLowerCase(locale)");
                                    // The third brand gets its own security action, with this
                                    // package's name as an extra.
                                    if (TextUtils.equals(lowerCase3, "meizu")) {
                                        try {
                                            Intent intent3 = new Intent("com.meizu.safe.security.SHOW_APPSEC");
                                            intent3.addCategory("android.intent.category.DEFAULT");
                                            String packageName3 = activity2.getPackageName();
                                            Intrinsics.checkNotNullExpressionValue(packageName3, "context.packageName");
                                            intent3.putExtra("packageName", packageName3);
                                            activity2.startActivity(intent3);
                                            return;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            Intent createAppSettingsIntent2 = chatHelper.createAppSettingsIntent(activity2);
                                            activity2.startActivity(createAppSettingsIntent2);
                                            return;
                                        }
                                    }
                                    Locale locale4 = Locale.PRC;
                                    Intrinsics.checkNotNullExpressionValue(locale4, "PRC");
                                    String lowerCase4 = str9.toLowerCase(locale4);
                                    Intrinsics.checkNotNullExpressionValue(lowerCase4, "this as java.lang.String).toLowerCase(locale)");
                                    // The next two brands share the explicit component below; any
                                    // other brand goes directly to general app settings.
                                    if (!TextUtils.equals(lowerCase4, "huawei")) {
                                        Locale locale5 = Locale.PRC;
                                        Intrinsics.checkNotNullExpressionValue(locale5, "PRC");
                                        String lowerCase5 = str9.toLowerCase(locale5);
                                        Intrinsics.checkNotNullExpressionValue(lowerCase5, "this as java.lang.String).toLowerCase(locale)");
                                        if (!TextUtils.equals(lowerCase5, "honor")) {
                                            Intent createAppSettingsIntent3 = chatHelper.createAppSettingsIntent(activity2);
                                            activity2.startActivity(createAppSettingsIntent3);
                                            return;
                                        }
                                    }
                                    try {
                                        Intent intent4 = new Intent();
                                        intent4.setFlags(268435456);
                                        // startActivity throws when this component is absent on
                                        // the device, and the catch turns that into the settings
                                        // fallback.
                                        intent4.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity"));
                                        activity2.startActivity(intent4);
                                        return;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Intent createAppSettingsIntent4 = chatHelper.createAppSettingsIntent(activity2);
                                        activity2.startActivity(createAppSettingsIntent4);
                                        return;
                                    }
                                }
                            }
                            // Redmi and Xiaomi devices open the MIUI permission editor
                            try {
                                // Tries this editor activity first, then the alternative class,
                                // and only then general settings. Each startActivity throws when
                                // its component is missing, which moves on to the next step.
                                Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                                intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
                                String packageName = activity2.getPackageName();
                                Intrinsics.checkNotNullExpressionValue(packageName, "context.packageName");
                                intent.putExtra("extra_pkgname", packageName);
                                activity2.startActivity(intent);
                                return;
                            } catch (Exception e) {
                                try {
                                    Intent intent2 = new Intent("miui.intent.action.APP_PERM_EDITOR");
                                    intent2.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
                                    String packageName2 = activity2.getPackageName();
                                    Intrinsics.checkNotNullExpressionValue(packageName2, "context.packageName");
                                    intent2.putExtra("extra_pkgname", packageName2);
                                    activity2.startActivity(intent2);
                                    return;
                                } catch (Exception e2) {
                                    Intent createAppSettingsIntent = chatHelper.createAppSettingsIntent(activity2);
                                    activity2.startActivity(createAppSettingsIntent);
                                    return;
                                }
                            }
                        }
                        break;
                    case 534803514:
                        // Passes all query parameters, plus the source value (empty when absent),
                        // to EventLogger.logEvent; no screen is opened here.
                        if (lastSegment.equals(PATH_POPUP_WALLET)) {
                            Intrinsics.checkNotNullExpressionValue(queryParameterNames, "queryNames");
                            ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(queryParameterNames, 10));
                            for (String str10 : queryParameterNames) {
                                arrayList2.add(new KeyValuePair(str10, uri2.getQueryParameter(str10)));
                            }
                            Map fromPairs2 = MapFactory.fromPairs(arrayList2);
                            String str11 = (String) fromPairs2.get("source");
                            EventLogger.logEvent(fromPairs2, str11 == null ? "" : str11);
                            return;
                        }
                        break;
                    case 626990814:
                        // Finishes the activity navigate is working with: the one passed in, or
                        // else the current one.
                        if (lastSegment.equals(PATH_EXIT_ACTIVITY)) {
                            activity2.finish();
                            return;
                        }
                        break;
                    case 1097506319:
                        // Returns without routing, so a route registered under this name is never
                        // opened.
                        if (lastSegment.equals(PATH_REBOOT)) {
                            ChatApplication.companion.getInstance2();
                            return;
                        }
                        break;
                    case 1633957089:
                        if (lastSegment.equals(PATH_EXIT_H5_AND_CHECK)) {
                            // Finishes every tracked WebActivity, then removes those entries
                            // through ActivityClassMatcher. The removal comes after the loop, so
                            // the list is not changed while the for-each loop walks it.
                            List<Activity> activities = AppManager.activities;
                            if (activities == null) {
                                return;
                            }
                            for (Activity activity4 : activities) {
                                // Exact class comparison, so subclasses of WebActivity are left
                                // open.
                                if (Intrinsics.areEqual(activity4.getClass(), WebActivity.class)) {
                                    activity4.finish();
                                }
                            }
                            ItemListSetter.removeMatching(activities, new ActivityClassMatcher(WebActivity.class));
                            return;
                        }
                        break;
                }
            }
            // Segments that are not commands resolve through routes; an unknown path does nothing.
            Class<?> cls = routes.get(lastSegment);
            if (cls != null) {
                // Only MainActivity is reused when it is already running; every other routed class
                // gets a fresh activity for each link.
                Activity findActivity = Intrinsics.areEqual(cls, MainActivity.class) ? AppManager.findActivity(cls) : null;
                if (findActivity == null) {
                    // Each query parameter becomes a String extra under its own name, so the
                    // target activity reads them with getStringExtra.
                    Intent intent5 = new Intent(activity2, cls);
                    for (String str12 : queryParameterNames) {
                        intent5.putExtra(str12, uri2.getQueryParameter(str12));
                    }
                    activity2.startActivity(intent5);
                    return;
                }
                // An existing MainActivity is brought forward and, instead of receiving extras,
                // has its pager switched to the tab named by type.
                AppManager.moveToFront(cls);
                if (findActivity instanceof MainActivity) {
                    String queryParameter = uri2.getQueryParameter("type");
                    if (queryParameter != null) {
                        str = queryParameter;
                    }
                    MainActivity mainActivity = (MainActivity) findActivity;
                    int parseInt2;
                    try {
                        // Example: type=2 moves the pager to item 2 with animation when tab 2 is
                        // not already current. A non-numeric type leaves the tab as it is.
                        parseInt2 = Integer.parseInt(str);
                    } catch (NumberFormatException e) {
                        return;
                    }
                    if (mainActivity.currentTab != parseInt2) {
                        ((NoScrollViewPager) mainActivity.getBinding().viewPager).setCurrentItem(parseInt2, true);
                        return;
                    }
                    return;
                }
                return;
            }
            return;
        }
        // Reached only when no activity is available. The string resource is shown as a long
        // toast, and ToastHelper's shared Toast is reused by replacing its text, so one Toast
        // object is kept.
        ChatApplication.Companion companion = ChatApplication.companion;
        String str13 = companion.getInstance2().getResources().getString(R.string.mc);
        if (!(str13 == null || str13.length() == 0)) {
            try {
                Toast toast = ToastHelper.toast;
                if (toast == null) {
                    ToastHelper.toast = Toast.makeText(companion.getInstance2(), str13, Toast.LENGTH_LONG);
                } else {
                    toast.setText(str13);
                }
                Toast shownToast = ToastHelper.toast;
                if (shownToast != null) {
                    shownToast.show();
                }
            } catch (Exception e) {
                llIllll1l_2.lllIlllll1(str13, 21, ChatApplication.companion);
            }
        }
    }

    /**
     * App-scheme links are routed in-process through navigate, using the application's current
     * activity. Any other scheme is offered to the system as a VIEW intent. When no app handles
     * it, startActivity throws and ToastHelper shows a message resource instead. When there is no
     * current activity, a non-app link is dropped.
     */
    public final void open(Uri uri, Activity activity) {
        Activity activity2 = ChatApplication.companion.getInstance2().currentActivity;
        if (Intrinsics.areEqual(uri.getScheme(), "kokopeli")) {
            navigate(uri, activity2);
            return;
        }
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        if (activity2 != null) {
            try {
                activity2.startActivity(intent);
            } catch (Exception e) {
                ToastHelper.instance.showMessage(activity2, false, R.string.md);
            }
        }
    }

    /**
     * Lazily creates the shared router and fills routes on first use.
     */
    public static final class RouterProvider {
        public RouterProvider(DefaultConstructorMarker defaultConstructorMarker) {
        }

        /** The router, under the name most callers use. */
        public final DeepLinkRouter getInstance() {
            return get();
        }

        /**
         * synchronized makes the first-call build run once, even when several threads ask at the
         * same time. That call reads the package's declared activities with their meta-data and
         * registers each one that has a "path" string, loading its class by name. Failures from
         * getPackageInfo or Class.forName are rethrown unchecked.
         */
        public final synchronized DeepLinkRouter get() {
            try {
                if (DeepLinkRouter.instance == null) {
                    DeepLinkRouter.instance = new DeepLinkRouter();
                    // 129: activities together with their meta-data
                    PackageInfo packageInfo = ChatApplication.companion.getInstance2().getPackageManager().getPackageInfo("com.social.kp.pro", 129);
                    ActivityInfo[] activityInfoArr = packageInfo.activities;
                    String str = activityInfoArr[0].targetActivity;
                    for (ActivityInfo activityInfo : activityInfoArr) {
                        Bundle bundle = activityInfo.metaData;
                        String string = bundle == null ? null : bundle.getString("path");
                        if (string != null) {
                            // A later activity with the same path replaces the earlier mapping.
                            DeepLinkRouter.routes.put(string, Class.forName(activityInfo.name));
                        }
                    }
                }
                DeepLinkRouter deepLinkRouter = DeepLinkRouter.instance;
                // Cannot fail here, because the branch above assigns the instance under the same
                // lock.
                Intrinsics.checkNotNull(deepLinkRouter);
                return deepLinkRouter;
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        }

        // Rethrows checked exceptions without declaring them
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The unchecked cast to T lets Java throw a checked Throwable from a method that
            // declares none. The RuntimeException return type lets callers write "throw
            // sneakyThrow(t)", so the compiler sees the branch end.
            throw (T) thrown;
        }
    }


    /** The route path of an activity class, used as a page tag ("" when it has none). */
    public final String tagFor(Class<?> cls) {
        return pathFor(cls);
    }

    /** Where the battery-optimisation (system power) settings page is opened from. */
    public final Uri settingsTarget() {
        return systemPowerUri();
    }

    /** The one router, for callers that ask the class itself (DeepLinkRouter.getInstance()). */
    public static DeepLinkRouter getInstance() {
        // Triggers the same lazy build as RouterProvider.get, so the first call also loads routes.
        return provider.getInstance();
    }
}
