package app.user;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.provider.Settings;

import com.google.gson.Gson;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.dialog.LevelUpXPop;
import com.zp.hotchat.entity.AppConfig;
import com.zp.hotchat.entity.AppConfigLevel;
import com.zp.hotchat.entity.HCUserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

import app.account.ApiBase;
import app.account.ChatApi;
import app.chat.event.Event;
import app.country.LocaleUtil;
import app.country.PrefsStore;
import config.AppConfigHolder;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The signed-in user: keeps the user info the server last returned (with the session token and
 * the IM id), stores it across starts, refreshes it, applies coin, level and exp changes, and
 * provides the per-user folders. Its work runs on its own "user" thread (handler).
 */
public final class UserManager {
    public static final Companion Companion = new Companion();
    public static final Companion companion = Companion;
    public static final Companion INSTANCE = Companion;
    public static final Companion holder = Companion;
    public static final UserManager instance = new UserManager();

    /** Preference key of the stored user info (JSON). */
    public static final String KEY_USER_INFO = HCUserInfo.objectName;

    public final Loader loader = new Loader();
    public final Handler handler = new Handler(loader.thread.getLooper());
    /** Refreshes the user info every minute while someone is signed in. */
    public final Timer minuteTimer = new Timer("user-minute", true);
    /** Second-resolution timer for user work queued by callers (cancelled with the minute one). */
    public final Timer secondTimer = new Timer("user-second", true);
    /** Server time (seconds) of the last coin update applied; older updates are dropped. */
    public long coinUpdateTime;
    public Locale locale = LocaleUtil.currentLocale != null ? LocaleUtil.currentLocale : Locale.getDefault();
    public HCUserInfo userInfo;
    /** The same object as userInfo, under the name some callers use. */
    public HCUserInfo currentUser;

    public static final class Companion {
        private Companion() {
        }

        public UserManager getInstance() {
            return instance;
        }

        public UserManager get() {
            return instance;
        }
    }

    /** The user thread; release() stops it when the application ends. */
    public static final class Loader {
        public final HandlerThread thread = new HandlerThread("user");

        Loader() {
            thread.start();
        }

        public void release() {
            thread.quitSafely();
        }
    }

    public static UserManager getInstance() {
        return instance;
    }

    public static UserManager get() {
        return instance;
    }

    public static UserManager instance() {
        return instance;
    }

    private UserManager() {
        HCUserInfo stored = null;
        try {
            String json = PrefsStore.instance.getString2(KEY_USER_INFO, "");
            if (json != null && json.length() > 0) {
                stored = new Gson().fromJson(json, HCUserInfo.class);
            }
        } catch (Exception e) {
            stored = null;
        }
        setUser(stored != null ? stored : HCUserInfo.Companion.empty());
        minuteTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (isLoggedIn()) {
                    refreshUserInfo();
                }
            }
        }, 60_000L, 60_000L);
    }

    private void setUser(HCUserInfo info) {
        this.userInfo = info;
        this.currentUser = info;
    }

    // ---- the user ----

    public HCUserInfo getUserInfo() {
        return userInfo;
    }

    public long getUid() {
        return userInfo.getUid();
    }

    public long getCurrentUid() {
        return getUid();
    }

    public String getToken() {
        String token = userInfo.getToken();
        return token == null ? "" : token;
    }

    public String getImUid() {
        String imUid = userInfo.getImUid();
        return imUid == null ? "" : imUid;
    }

    public boolean isLoggedIn() {
        return userInfo.getUid() > 0 && getToken().length() > 0;
    }

    /** A signed-in user whose profile (sex, birthday, nickname) is not filled in yet. */
    public boolean isVictUser() {
        if (!isLoggedIn()) {
            return false;
        }
        String nickname = userInfo.getNickname();
        return userInfo.getSex() == 0 || userInfo.getBirthday() == 0L || nickname == null || nickname.length() == 0;
    }

    public boolean needsFirstEdit() {
        return isVictUser();
    }

    /**
     * The app uid an IM id stands for. The IM id of a user ends with the user's uid (it is the
     * uid, or a prefix followed by it); -1 when the id carries none.
     */
    public long imUidToUid(String imUid) {
        if (imUid == null || imUid.length() == 0) {
            return -1L;
        }
        if (imUid.equals(userInfo.getImUid())) {
            return userInfo.getUid();
        }
        int start = imUid.length();
        while (start > 0 && Character.isDigit(imUid.charAt(start - 1))) {
            start--;
        }
        if (start == imUid.length()) {
            return -1L;
        }
        try {
            return Long.parseLong(imUid.substring(start));
        } catch (NumberFormatException e) {
            return -1L;
        }
    }

    public long uidOf(String imUid) {
        return imUidToUid(imUid);
    }

    /**
     * Takes the user info the server returned as the signed-in user, stores it and posts the event
     * that tells the pages about it. serverSec is the server time of the answer.
     */
    public void applyUserInfo(HCUserInfo info, Event event, long serverSec) {
        if (info.getToken() == null || info.getToken().length() == 0) {
            // Answers about the user (not a login) carry no token: the session one stays.
            info.setToken(userInfo.getToken());
            if (info.getImToken() == null || info.getImToken().length() == 0) {
                info.setImToken(userInfo.getImToken());
            }
        }
        int oldLevel = userInfo.getUid() == info.getUid() ? userInfo.getLevel() : info.getLevel();
        setUser(info);
        // the user's level rose (a task reward, a check-in, a gift): the level-up popup shows it
        Activity activity = ChatApplication.companion.getInstance2().currentActivity;
        if (info.getLevel() > oldLevel && activity != null) {
            activity.runOnUiThread(() -> new LevelUpXPop(activity, info.getLevel()).show());
        }
        if (serverSec >= coinUpdateTime) {
            coinUpdateTime = serverSec;
        }
        save();
        EventBus.getDefault().post(event);
    }

    /** Writes the user info to the preferences. */
    public void save() {
        PrefsStore.instance.putString(KEY_USER_INFO, new Gson().toJson(userInfo));
    }

    /** Asks the server for the signed-in user again; the answer is applied on the user thread. */
    public void refreshUserInfo() {
        if (!isLoggedIn()) {
            return;
        }
        api().api.getCurrentUser()
                .subscribeOn(Schedulers.io())
                .observeOn(scheduler())
                .subscribe(new ReadyUserInfoHandler(this, "WF_user-info_" + getUid()));
    }

    /** Loads the signed-in user for the edit screen, which fills itself on the BooleanEvent205 this posts. */
    public void loadUserInfo() {
        new app.coin.CoinListeners<Object>(new app.dispatch.ChatTask(this, 8)).subscribe((loaded, error) -> { });
    }

    /** Signs in as a guest of this device, with the country the caller found ("" if none). */
    public void fetchByCountry(String country) {
        Context context = ChatApplication.companion.getInstance();
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        List<ApiBase.FormParam> params = new ArrayList<>();
        params.add(ApiBase.formParam("grant_type", "0"));
        params.add(ApiBase.formParam("open_id", deviceId == null ? "" : deviceId));
        if (country != null && country.length() > 0) {
            params.add(ApiBase.formParam("country", country));
        }
        api().api.login(ApiBase.buildEncryptedBody(params.toArray(new ApiBase.FormParam[0])))
                .subscribeOn(Schedulers.io())
                .observeOn(scheduler())
                .subscribe(new ProfileInfoHandler(this, "WF_user-info_0"));
    }

    /**
     * Sends the profile fields (null ones are left out); the server's answer becomes the user
     * info (BooleanEvent205 tells the pages). The order is submitProfile's: the edit screens pass
     * nickname, avatar, sex, birthday, height, country and signature in these places (their
     * previews copy the same values to those user fields).
     */
    public void updateProfile(String nickname, String avatar, Integer sex, Long birthday, Integer height,
                              String country, String signature, String banners, String audio, String hobbies) {
        List<ApiBase.FormParam> params = new ArrayList<>();
        addChanged(params, "nickname", nickname);
        addChanged(params, "avatar", avatar);
        addChanged(params, "gender", sex);
        addChanged(params, "birthday", birthday);
        addChanged(params, "height", height);
        addChanged(params, "country", country);
        addChanged(params, "signature", signature);
        addChanged(params, "banners", banners);
        addChanged(params, "audio", audio);
        addChanged(params, "hobbies", hobbies);
        sendProfile(params);
    }

    /** The edit screens mark an unchanged field with "" or 0: such fields are left out too. */
    private static void addChanged(List<ApiBase.FormParam> params, String name, Object value) {
        if (value instanceof Number && ((Number) value).longValue() == 0L) {
            return;
        }
        if (value instanceof String && ((String) value).length() == 0) {
            return;
        }
        addParam(params, name, value);
    }

    /** The first profile of a new user: nickname, avatar, sex, birthday (seconds), height ... */
    public void submitProfile(String nickname, String avatar, int sex, long birthday, int height, String country,
                              String signature, String banners, String audio, String hobbies) {
        List<ApiBase.FormParam> params = new ArrayList<>();
        addParam(params, "nickname", nickname);
        addParam(params, "avatar", avatar);
        addParam(params, "gender", sex);
        addParam(params, "birthday", birthday);
        addParam(params, "height", height);
        addParam(params, "country", country);
        addParam(params, "signature", signature);
        addParam(params, "banners", banners);
        addParam(params, "audio", audio);
        addParam(params, "hobbies", hobbies);
        sendProfile(params);
    }

    /** submitProfile with the parameters whose bit is set in mask (bit 0 = nickname) left out. */
    public static void submitProfile$default(UserManager manager, String nickname, String avatar, int sex, long birthday,
                                             int height, String country, String signature, String banners, String audio,
                                             String hobbies, int mask) {
        manager.submitProfile(nickname, avatar, sex, birthday, height, country, signature,
                (mask & 128) != 0 ? null : banners, (mask & 256) != 0 ? null : audio, (mask & 512) != 0 ? null : hobbies);
    }

    private static void addParam(List<ApiBase.FormParam> params, String name, Object value) {
        if (value != null) {
            params.add(ApiBase.formParam(name, String.valueOf(value)));
        }
    }

    private void sendProfile(List<ApiBase.FormParam> params) {
        api().api.getUserById(ApiBase.buildEncryptedBody(params.toArray(new ApiBase.FormParam[0])))
                .subscribeOn(Schedulers.io())
                .observeOn(scheduler())
                .subscribe(new ProfileUpdateHandler(this, "WF_user-edit"));
    }

    /** Applies the profile the server answered to an edit. */
    static final class ProfileUpdateHandler extends app.net.ApiResultSubscriber<HCUserInfo> {
        final UserManager owner;

        ProfileUpdateHandler(UserManager owner, String waitKey) {
            super(waitKey);
            this.owner = owner;
        }

        /** The edit screens wait for an ErrorEvent to leave their loading state on a failed save. */
        @Override
        public void logApiError(int code, String msg, HCUserInfo data) {
            super.logApiError(code, msg, data);
            EventBus.getDefault().post(new app.chat.event.ErrorEvent(app.country.ErrorMessages.Companion.getMessage(code, null)));
        }

        @Override
        public void handleData(HCUserInfo data) {
            if (data != null) {
                owner.applyUserInfo(data, new app.chat.event.BooleanEvent205(true),
                        this.result == null ? 0L : this.result.getSec());
            }
        }
    }

    /** New coin balance, exp and level from a server answer of time sec (older ones are dropped). */
    public void updateUserInfo(double coin, long exp, int level, long sec) {
        handler.post(new CoinUpdateTask(this, sec, coin, level, exp));
    }

    public void postUpdate(double coin, long exp, int level, long sec) {
        updateUserInfo(coin, exp, level, sec);
    }

    /** Runs a task on the user thread. */
    public void post(Runnable task) {
        handler.post(task);
    }

    /** Signs out: the stored user and session are dropped. */
    public void logout() {
        setUser(HCUserInfo.Companion.empty());
        coinUpdateTime = 0L;
        PrefsStore.instance.putString(KEY_USER_INFO, "");
    }

    public void logout2() {
        logout();
    }

    // ---- schedulers ----

    /** The user thread as an Rx scheduler. */
    public Scheduler scheduler() {
        return AndroidSchedulers.from(handler.getLooper());
    }

    public Scheduler workScheduler() {
        return scheduler();
    }

    public Scheduler getMainScheduler() {
        return AndroidSchedulers.from(Looper.getMainLooper());
    }

    // ---- folders ----

    /** Root of the user's files: <external or internal files dir>/<uid>/. */
    public String getCacheRootDir() {
        Context context = ChatApplication.companion.getInstance();
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        return dir(new File(base, String.valueOf(Math.max(getUid(), 0L))));
    }

    public String getMediaDir() {
        return dir(new File(getCacheRootDir(), "media"));
    }

    public String getLogDir() {
        return dir(new File(getCacheRootDir(), "log"));
    }

    public String thumbnailDir() {
        return dir(new File(getCacheRootDir(), "thumbnail"));
    }

    public String cameraOutputPath() {
        return getMediaDir();
    }

    private static String dir(File file) {
        if (!file.exists()) {
            file.mkdirs();
        }
        String path = file.getAbsolutePath();
        return path.endsWith(File.separator) ? path : path + File.separator;
    }

    // ---- level ----

    /** Where the user stands between the current level and the next one. */
    public static final class LevelInfo {
        /** 0..100 */
        public final int progress;
        /** The user's exp. */
        public final long currentExp;
        /** The exp the next level starts at. */
        public final long totalNeedExp;
        /** The exp still missing for the next level. */
        public final long needExp;

        public LevelInfo(int progress, long currentExp, long totalNeedExp) {
            this.progress = progress;
            this.currentExp = currentExp;
            this.totalNeedExp = totalNeedExp;
            this.needExp = Math.max(totalNeedExp - currentExp, 0L);
        }
    }

    public LevelInfo getLevelInfo() {
        long exp = userInfo.getExp();
        int level = userInfo.getLevel();
        long levelStart = 0L;
        long next = -1L;
        AppConfig config = AppConfigHolder.config;
        AppConfigLevel[] levels = config == null ? null : config.getLevelItems();
        if (levels != null) {
            for (AppConfigLevel item : levels) {
                if (item.getLevel() == level) {
                    levelStart = item.getExp();
                } else if (item.getLevel() == level + 1) {
                    next = item.getExp();
                }
            }
        }
        if (next <= levelStart) {
            // The highest level (or no table): full bar.
            return new LevelInfo(100, exp, exp);
        }
        int progress = (int) Math.max(0L, Math.min(100L, (exp - levelStart) * 100L / (next - levelStart)));
        return new LevelInfo(progress, exp, next);
    }

    public LevelInfo levelProgress() {
        return getLevelInfo();
    }

    private static ChatApi api() {
        if (ChatApi.instance == null) {
            ChatApi.instance = new ChatApi();
        }
        return ChatApi.instance;
    }
}
