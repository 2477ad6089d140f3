package app.account;

import android.util.Log;

import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.entity.AppConfig;
import com.zp.hotchat.entity.AppConfigBase;

import java.util.Map;

import app.country.LocaleUtil;
import app.country.PrefsStore;
import app.user.UserManager;
import app.util.ChannelManager;
import app.util.CryptoUtils;
import app.util.DeviceInfo;

import config.AppConfigHolder;

import kotlin.jvm.internal.Intrinsics;

import json.JsonParser;

import app.api.HotChatApi;
import app.net.call.ApiCall;
import com.zp.hotchat.entity.BaseResult;

import pair.KeyValuePair;

import util.MapFactory;

/**
 * Shared base for the API clients. It resolves the base URL and builds the headers every request
 * carries.
 */
public class ApiClient {

    public static final ApiClient companion = null;

    /**
     * A single parser, shared by all clients, for the decrypted JSON responses.
     */
    public static final JsonParser gson = new JsonParser();

    public final String buildUrl(String path) {
        String apiUrl;
        AppConfig appConfig = AppConfigHolder.config;
        AppConfigBase appConfigBase = appConfig != null ? appConfig.getAppConfigBase() : null;
        // A missing config, a missing base config or a missing URL all fall through to the default
        // below.
        if (appConfigBase == null || (apiUrl = appConfigBase.getApiUrl()) == null) {
            apiUrl = null;
        }
        // Fall back to the default server when no API url is configured.
        if (apiUrl == null || apiUrl.length() == 0) {
            apiUrl = defaultApiUrl;
        }
        String message = Intrinsics.stringPlus("get api base ", apiUrl);
        Intrinsics.checkNotNullParameter(message, "msg");
        Log.d(Intrinsics.stringPlus("zp_", "urls"), message);
        // The path is appended without adding a slash, so the base must end with "/" for
        // "api/file" to form a valid URL.
        return Intrinsics.stringPlus(apiUrl, path);
    }

    public final Map<String, String> commonHeaders(Map<String, String> params) {
        // The token, locale and stored city are read on every call, so a change shows up on the
        // next request.
        String token = UserManager.Companion.getInstance().getToken();
        String versionName = ChannelManager.getVersionName();
        String valueOf = String.valueOf(ChannelManager.getVersionCode());
        DeviceInfo deviceInfo = DeviceInfo.INSTANCE;
        String device = deviceInfo.getDevice();
        String channel = ChannelManager.getChannel(ChatApplication.Companion.getInstance(), false);
        String packageName = Intrinsics.stringPlus(ChannelManager.getPackageName(ChatApplication.Companion.getInstance()), "");
        String osVersion = deviceInfo.getOsVersion();
        CryptoUtils cryptoUtils = CryptoUtils.INSTANCE;
        // Only city and channel are URL-encoded. The other values are sent as they are.
        String city = CryptoUtils.urlEncode(PrefsStore.instance.getString("city", ""));
        String language = LocaleUtil.currentTag;
        // A null token still produces this header, with the text "Bearer null".
        KeyValuePair<String, String> pair = new KeyValuePair<>("Authorization", "Bearer " + ((Object) token));
        KeyValuePair<String, String> pair2 = new KeyValuePair<>("osVersion", osVersion);
        KeyValuePair<String, String> pair3 = new KeyValuePair<>("device", device);
        KeyValuePair<String, String> pair4 = new KeyValuePair<>("channel", CryptoUtils.urlEncode(channel));
        KeyValuePair<String, String> pair5 = new KeyValuePair<>("version-code", valueOf);
        KeyValuePair<String, String> pair6 = new KeyValuePair<>("version", versionName);
        return MapFactory.mapOf(pair, pair2, pair3, pair4, pair5, pair6, new KeyValuePair<>("package", packageName), new KeyValuePair<>("city", city), new KeyValuePair<>("language", language));
    }

    /**
     * The server used until the app config names one (its apiUrl): the system property
     * "hotchat.api.url", else the local host. Tests may set it before the first request.
     */
    public static String defaultApiUrl = System.getProperty("hotchat.api.url", "http://127.0.0.1:9081/");

    /**
     * The backend's URL of path, resolved as buildUrl does (the stored config's apiUrl, else
     * defaultApiUrl), for callers without a client: e.g. the country look-up, "json/".
     */
    public static String urlOf(String path) {
        AppConfig appConfig = AppConfigHolder.config;
        AppConfigBase appConfigBase = appConfig != null ? appConfig.getAppConfigBase() : null;
        String apiUrl = appConfigBase != null ? appConfigBase.getApiUrl() : null;
        if (apiUrl == null || apiUrl.length() == 0) {
            apiUrl = defaultApiUrl;
        }
        return apiUrl + path;
    }

    /**
     * The shared client the callers create on first use: it reaches the API service through
     * ChatApi's (one Retrofit service for the app).
     */
    public static ApiClient instance;
    public final HotChatApi service;
    public final HotChatApi api;

    public ApiClient() {
        if (ChatApi.instance == null) {
            ChatApi.instance = new ChatApi();
        }
        this.service = ChatApi.instance != null ? ChatApi.instance.api : null;
        this.api = this.service;
    }

    public final ApiCall<BaseResult<AppConfig>> getAppConfig() {
        return ChatApi.instance.getAppConfig();
    }
}
