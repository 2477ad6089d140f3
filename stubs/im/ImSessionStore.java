// Stand-in for the deferred deep-link SDK the app starts in ChatApplication and SplashActivity
// (Branch: link data keys such as "~channel"), under the name the app's imports use. There is no
// link service here: the link data are read from the URI that opened the app (its query
// parameters; "channel" also as "~channel"), and the handler gets them on the main looper.
package im;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import app.deeplink.DeepLinkError;

public final class ImSessionStore {
    public static boolean enabled;
    public static int mode;
    private static ImSessionStore instance;
    private static Context appContext;

    private Uri lastUri;

    public interface DeepLinkHandler {
        void onDeepLink(JSONObject linkData, DeepLinkError error);
    }

    private ImSessionStore() {
    }

    /** Called once by the application; isolatedProcess true for a process other than the main one. */
    public static void init(Context context, boolean isolatedProcess, Object options) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        getInstance(appContext);
    }

    public static synchronized ImSessionStore getInstance(Context context) {
        if (instance == null) {
            instance = new ImSessionStore();
        }
        if (appContext == null && context != null) {
            appContext = context;
        }
        return instance;
    }

    /** Keeps the URI that opened activity (may be null) for the next link session. */
    public void handleUri(Uri uri, Activity activity) {
        lastUri = uri;
    }

    /** Opens the link session: the handler gets the link data, or an error when the SDK is off. */
    public void setDeepLinkHandler(final DeepLinkHandler handler, Activity activity) {
        final Uri uri = lastUri;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!enabled) {
                handler.onDeepLink(null, new DeepLinkError("deep links are not enabled", -1));
                return;
            }
            try {
                handler.onDeepLink(linkData(uri), null);
            } catch (JSONException e) {
                handler.onDeepLink(null, new DeepLinkError(e.getMessage(), -2));
            }
        });
    }

    static JSONObject linkData(Uri uri) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("+clicked_branch_link", uri != null);
        if (uri == null || uri.isOpaque()) {
            return data;
        }
        for (String name : uri.getQueryParameterNames()) {
            String value = uri.getQueryParameter(name);
            data.put(name, value);
            if ("channel".equals(name)) {
                data.put("~channel", value);
            }
        }
        return data;
    }
}
