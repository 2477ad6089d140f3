/*
 * Sets up the app process and tracks its pages. onCreate installs the crash handler, starts the
 * session-analytics, Facebook and Firebase SDKs, restores the saved locale, copies a bundled video
 * to disk, registers lifecycle callbacks and builds the emoji lookup. The lifecycle callbacks keep
 * AppManager.activityList and currentActivity up to date and count started pages to tell
 * background from foreground. They also send the user back to the splash after a long absence and
 * offer queued ActivityTaskGate tasks to each resumed page. A cache thread and its handler,
 * created in the constructor, carry config loads and other background work until onTerminate quits
 * it. The static instance is set only in onCreate, so every getInstance alias throws before that.
 */
package com.zp.hotchat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lxj.xpopup.core.BasePopupView;
import com.social.kp.pro.R;
import com.zp.hotchat.activity.FirstEditUserActivity;
import com.zp.hotchat.activity.NewLoginActivity;
import com.zp.hotchat.activity.SplashActivity;
import com.zp.hotchat.activity.VideoCallActivity;
import com.zp.hotchat.entity.AppConfig;
import com.zp.hotchat.entity.AppConfigBase;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Pattern;

import app.user.CheckInManager;
import app.user.PackageCache;
import app.user.SimpleUserCache;
import user.StatusReporter;
import app.user.UserManager;

import util.AppLogger;
import util.AppManager;
import util.ClassUtils;
import io.reactivex.plugins.RxJavaPlugins;
import util.VersionCheck;

import util.ItemListSetter;

import observer.Subscribers;

import im.ImSessionStore;
import im.ProcessUtils;

import app.net.call.ApiCall;
import io.reactivex.Scheduler;

import app.country.LocalStorage;
import app.country.LocaleUtil;
import app.util.CacheStore;
import app.country.PrefsStore;

import app.billing.PayOrderState;

import analytics.SessionAnalytics;
import analytics.SessionEventHandlers;
import analytics.SessionEvents;
import analytics.SessionLogging;

import app.chat.CallResetRunnable;
import page.ChatPage;
import page.RestartExemptActivity;

import dispatch.UiDispatcher;

import app.account.ApiClient;

import schedulers.LooperSchedulers;

import app.core.errors.CrashHandler;
import core.LogModes;
import app.core.errors.ActivityFunction;

import options.SessionOptions;

import agent.SdkSupport;
import agent.SessionItem;

import holder.ContextHolder;

import keys.AgentConfig;

import logging.FlurryLogger;

import config.AppConfigHolder;

import kotlin.io.CloseableKt;

import app.image2.AgoraEngineManager;

import debug.LogSettings;

import emoji.AppEmojiProvider;

import kotlin.jvm.internal.Intrinsics;
import emojis.EmojiRegistry;
import emojis.EmojiReplacer;

import emojidata.Emoji;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ChatApplication extends Application {
    /**
     * Built lazily by getGoogleSignInClient and reused on later calls.
     */
    private GoogleSignInClient googleSignInClient;

    /**
     * Popup waiting for the next resumed page: onActivityResumed calls lllIllllI1l on it and then
     * clears the field, so each popup stored here is handled once.
     */
    public BasePopupView popupView;
    /**
     * Set from the clock in the constructor and set again to the current time in onCreate.
     */
    public long startTime;

    /**
     * scheduleTask adds gates whose task could not run at once. onActivityResumed passes this
     * list, with the resumed page, to ItemListSetter.forEach.
     */
    public ArrayList<ActivityTaskGate> pendingTasks;

    @SuppressLint({"StaticFieldLeak"})
    public static ChatApplication instance;
    public static final Companion Companion = new Companion(null);
    /**
     * Background thread named cache_thread, started in the constructor and quit in onTerminate.
     * handler, backgroundHandler and workHandler all post to it.
     */
    public HandlerThread cacheThread;
    public final Handler handler;
    public FirebaseAnalytics firebaseAnalytics;
    /**
     * The last resumed page, set in onActivityResumed. It is not cleared when the page stops, so
     * it may refer to a page that is in the background or already gone.
     */
    public Activity currentActivity;
    /**
     * True from construction. It becomes false when the last started page stops and true again
     * when a page starts after that.
     */
    public boolean foreground;

    /**
     * Gives static-style access to the single application object; each accessor goes through
     * getInstance.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        /**
         * Does nothing until some page has resumed. Otherwise the action runs through that page's
         * runOnUiThread, at once if the caller is already on the UI thread.
         */
        public final void runOnCurrentActivity(Runnable action) {
            Activity current = getInstance().currentActivity;
            if (current != null) {
                current.runOnUiThread(action);
            }
        }

        /**
         * Synchronized read of the stored instance. Throws IllegalStateException until onCreate
         * has stored it.
         */
        public static synchronized ChatApplication getInstance() {
            ChatApplication app = ChatApplication.instance;
            if (app == null) {
                throw new IllegalStateException("lateinit property gInstance has not been initialized");
            }
            return app;
        }

        // Names the callers use for the members above.
        public static ChatApplication getInstance2() {
            return getInstance();
        }

        public final ChatApplication get() {
            return getInstance();
        }

        public static ChatApplication instance() {
            return getInstance();
        }

        public final ChatApplication getApp() {
            return getInstance();
        }

        public final android.content.Context getContext() {
            return getInstance();
        }

        public final android.content.Context getAppContext() {
            return getInstance();
        }

        public final Activity getCurrentActivity() {
            return getInstance().currentActivity;
        }

        /** Posts the action to the main thread. */
        public static void runOnMainThread(Runnable action) {
            // A new main-looper Handler is built on each call, so the action always waits in the
            // main queue, even when the caller is already on the main thread.
            new Handler(android.os.Looper.getMainLooper()).post(action);
        }

        public final void runOnUiThread(Runnable action) {
            // Always posts to the main looper rather than to a particular page.
            runOnMainThread(action);
        }

        public static void runOnUi(Runnable action) {
            runOnMainThread(action);
        }

        public final void post(Runnable action) {
            runOnMainThread(action);
        }

        /** Runs the action on the main thread, where its callers' view work must run. */
        public final void execute(Runnable action) {
            runOnMainThread(action);
        }
    }

    /**
     * Pairs a task with page-class filters so that it runs only on a resumed page that fits them.
     */
    public static final class ActivityTaskGate {
        public final ActivityTask task;
        /**
         * Class names, compared with ClassUtils.isAssignable against the page's runtime class.
         */
        public final String[] excludedActivities;
        public final String[] targetActivities;

        /**
         * Runs the task on the given page when it is one of the target activities,
         * or when it is none of the excluded ones.
         */
        public final boolean dispatch(Activity activity) {
            // Pages that are not ChatPage never qualify, whatever the lists hold.
            if (!(activity instanceof ChatPage)) {
                return false;
            } else {
                ActivityTask target = null;
                // A target match wins even if the same page also matches an excluded name.
                for (String name : this.targetActivities) {
                    if (ClassUtils.isAssignable(activity.getClass(), name)) {
                        target = this.task;
                        break;
                    }
                }
                // With no target match, any page that is not excluded qualifies. An empty target
                // list means any ChatPage except excluded ones, and two empty lists mean any
                // ChatPage. Example: targets empty, excluded [X], page of class Y: no exclusion
                // matches, so the task runs.
                if (target == null) {
                    for (String name : this.excludedActivities) {
                        if (ClassUtils.isAssignable(activity.getClass(), name)) {
                            return false;
                        }
                    }
                    target = this.task;
                }
                // The task learns its page just before it is posted. A task object shared by
                // several gates gets this field overwritten each time.
                target.activity = activity;
                // Posted through the current page's runOnUiThread. That is the passed page when
                // dispatch is called from scheduleTask with currentActivity.
                ChatApplication.Companion.runOnCurrentActivity(target);
                // true tells scheduleTask that the task was handed off and the gate need not be
                // queued.
                return true;
            }
        }

        public ActivityTaskGate(ActivityTask task, String[] excludedActivities, String[] targetActivities) {
            this.task = task;
            this.excludedActivities = excludedActivities;
            this.targetActivities = targetActivities;
        }
    }

    /**
     * A Runnable that reads, from activity, the page it was dispatched to. activity is set just
     * before it is posted.
     */
    public abstract static class ActivityTask implements Runnable {
        public Activity activity;
    }

    /**
     * Runs before onCreate, so the background thread and its handler exist before any other setup.
     */
    public ChatApplication() {
        super();
        this.startTime = androidx.camera.lifecycle.Clock.currentTimeMillis();
        this.cacheThread = new HandlerThread("cache_thread", 3);
        // Started before getLooper, which returns null for a thread that has not started.
        this.cacheThread.start();
        this.workerThread = this.cacheThread;
        this.handler = new Handler(this.cacheThread.getLooper());
        // All three handler fields share one Handler, so work posted on any of them runs in order
        // on cache_thread.
        this.backgroundHandler = this.handler;
        this.workHandler = this.handler;
        this.foreground = true;
        this.pendingTasks = new ArrayList<>();
    }

    /**
     * Saves the language code, applies it to the process and to every open page, then drops cached
     * data and reloads the app config.
     */
    public final void setLanguage(String shortT) {
        PrefsStore.INSTANCE.putString("language", shortT);
        Locale locale = LocaleUtil.parseLocale(shortT);
        LocaleUtil.setLocale(locale);
        // For each open page, this applies the locale, posts a UiDispatcher for PackageCache on
        // UserManager's handler and recreates the page so its resources reload. With three open
        // pages, three dispatchers are posted.
        for (Activity activity : AppManager.activityList) {
            LocaleUtil.applyLocale(activity, locale);
            PackageCache packageCache = PackageCache.companion.getInstance();
            UserManager userManager = UserManager.Companion.getInstance();
            userManager.handler.post(new UiDispatcher(packageCache, 12));
            activity.recreate();
        }

        // Clears CacheStore entries and zeroes CheckInManager's timestamp and status, which drops
        // state built before the language changed.
        CacheStore.entries.clear();
        CheckInManager checkInManager = CheckInManager.holder.getInstance();
        checkInManager.timestamp = 0L;
        checkInManager.status = 0;
        // Creates the shared ApiClient on first use.
        if (ApiClient.instance == null) {
            ApiClient.instance = new ApiClient();
        }
        ApiCall source = ApiClient.instance.getAppConfig();
        // Results are delivered on the cache thread's looper, so AppConfigCallback.handleData runs
        // there and not on the main thread.
        Scheduler scheduler = LooperSchedulers.from(this.handler.getLooper());
        ChatApplication$AppConfigCallback callback = new ChatApplication$AppConfigCallback("WF_app_config");
        // A NullPointerException passes through unchanged. Any other throwable goes to
        // RxJavaPlugins.onError and is rethrown as a NullPointerException that carries it as the
        // cause, as RxJava's subscribe does.
        try {
            source.subscribe(new Subscribers.ApiSubscriberWrapper<>(callback, scheduler));
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            RxJavaPlugins.onError(e);
            NullPointerException npe = new NullPointerException("subscribeActual failed");
            npe.initCause(e);
            throw npe;
        }
    }

    /**
     * instance and the crash handler are set up before the SDK, locale and file work that follows,
     * so uncaught failures there reach CrashHandler.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Handles the start message in chunks of at most 1024 characters.
        int end;
        // The message is 14 characters and chunks are at most 1024, so the loop runs once: start
        // 0, chunk 14, end 14.
        for (int start = 0; start < 14; start = end) {
            int chunk = 14 - start;
            if (chunk > 1024) {
                chunk = 1024;
            }
            String tag = "zp_" + "app";
            end = chunk + start;
            androidx.fragment.app.MiscHelpers.logSubstring("start onCreate", start, end,
                    "this as java.lang.String\u2026ing(startIndex, endIndex)", tag);
        }

        instance = this;
        instance2 = this;
        appContext = this;
        CrashHandler crashHandler;
        // Creates the shared CrashHandler under CrashHandler.LOCK, so at most one is made here. It
        // then becomes the uncaught-exception handler for every thread that has none of its own.
        synchronized (CrashHandler.LOCK) {
            if (CrashHandler.instance == null) {
                CrashHandler.instance = new CrashHandler(null);
            }
            crashHandler = CrashHandler.instance;
        }
        Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        // Overwrites the constructor's startTime with the time onCreate ran.
        this.startTime = (new Date()).getTime();
        ImSessionStore.enabled = true;
        ImSessionStore.mode = 1;
        // The second argument is true in every process except the main one.
        ImSessionStore.init(this, !ProcessUtils.isMainProcess(this), null);

        // sessionList is given to the analytics agent as its callback list and is also passed to
        // InitCallback.
        final ArrayList<SessionItem> sessionList = new ArrayList<SessionItem>();
        int sessionFlags = SessionOptions.flags;

        // The whole analytics setup runs only where SdkSupport reports support. Elsewhere the app
        // starts without it.
        if (SdkSupport.isSupported()) {
            String key = "YOUR_FLURRY_API_KEY";
            // An empty key aborts onCreate with IllegalArgumentException.
            if (TextUtils.isEmpty(key)) {
                throw new IllegalArgumentException("API key not specified");
            }
            ContextHolder.context = getApplicationContext();
            AgentConfig.getInstance().apiKey = key;
            SessionAnalytics agent = SessionAnalytics.getInstance();
            // A repeated init is only logged. initialized is set true at the end of this branch,
            // so a later call takes this path.
            if (SessionAnalytics.initialized.get()) {
                FlurryLogger.log(2, "FlurryAgentImpl", "Invalid call to Init. Flurry is already initialized");
            } else {
                FlurryLogger.log(2, "FlurryAgentImpl", "Initializing Flurry SDK");
                if (SessionAnalytics.initialized.get()) {
                    FlurryLogger.log(2, "FlurryAgentImpl", "Invalid call to register. Flurry is already initialized");
                } else {
                    agent.mCallbacks = sessionList;
                }
                SessionLogging.enable();
                agent.register(new SessionAnalytics.InitCallback(agent, this, sessionList));
                SessionEventHandlers handlers;
                // SessionEventHandlers is created once under its class lock. Its fifteen listeners
                // are then attached to the fifteen matching events, listenerN to eventN.
                synchronized (SessionEventHandlers.class) {
                    if (SessionEventHandlers.instance == null) {
                        SessionEventHandlers.instance = new SessionEventHandlers();
                    }
                    handlers = SessionEventHandlers.instance;
                }
                SessionEvents events = SessionEvents.getInstance();
                // Listeners are attached only when a SessionEvents instance exists.
                if (events != null) {
                    events.event1.addListener(handlers.listener1);
                    events.event2.addListener(handlers.listener2);
                    events.event3.addListener(handlers.listener3);
                    events.event4.addListener(handlers.listener4);
                    events.event5.addListener(handlers.listener5);
                    events.event6.addListener(handlers.listener6);
                    events.event7.addListener(handlers.listener7);
                    events.event8.addListener(handlers.listener8);
                    events.event9.addListener(handlers.listener9);
                    events.event10.addListener(handlers.listener10);
                    events.event11.addListener(handlers.listener11);
                    events.event12.addListener(handlers.listener12);
                    events.event13.addListener(handlers.listener13);
                    events.event14.addListener(handlers.listener14);
                    events.event15.addListener(handlers.listener15);
                }
                AgentConfig config = AgentConfig.getInstance();
                // If no active key is set, the API key stored above becomes the active one.
                if (TextUtils.isEmpty((String) config.activeKey)) {
                    config.activeKey = (String) config.apiKey;
                }
                SessionEvents.getInstance().event6.flag = true;
                FlurryLogger.enabled = false;
                FlurryLogger.level = 6;
                // Registers a timeout callback with 10000, a pair of flags, the session flags read
                // above and one more flag, then marks the agent initialized.
                agent.register(new SessionAnalytics.TimeoutCallback(agent, 10000L, null));
                agent.register(new SessionAnalytics.PairToggleCallback(agent, true, false));
                agent.register(new SessionAnalytics.ConfigCallback(agent, sessionFlags, this));
                agent.register(new SessionAnalytics.FlagCallback(agent, false));
                SessionAnalytics.initialized.set(true);
            }
        }
        // Starts the Facebook SDK with request logging, then Firebase Analytics with collection
        // on. The Firebase instance is kept in firebaseAnalytics.
        FacebookSdk.fullyInitialize();
        FacebookSdk.addLoggingBehavior(LoggingBehavior.REQUESTS);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        this.firebaseAnalytics = firebaseAnalytics;
        firebaseAnalytics.setAnalyticsCollectionEnabled(true);
        PrefsStore prefs = PrefsStore.INSTANCE;
        // An empty saved language means the system locale is used. Any saved code is parsed back
        // into a Locale, in the same format setLanguage stores.
        String language = prefs.getString("language", "");
        Locale locale;
        if (language.length() > 0) {
            locale = LocaleUtil.parseLocale(language);
        } else {
            locale = LocaleUtil.getSystemLocale();
        }
        LocaleUtil.setLocale(locale);
        // When VersionCheck reports a different version, the stored ver_name is emptied and
        // ver_code set to 0.
        if (!VersionCheck.INSTANCE.isSameVersion()) {
            prefs.putString("ver_name", "");
            SharedPreferences.Editor edit = prefs.getPreferences().edit();
            edit.putInt("ver_code", 0);
            edit.apply();
        }
        // Copies the bundled video out of the assets once.
        if (!(new File(AppConfigHolder.getVlogPath())).exists()) {
            // exists is checked again inside the try. Any exception deletes the partly written
            // file and logs the message instead of crashing, so the next start tries the copy
            // again.
            try {
                File file = new File(AppConfigHolder.getVlogPath());
                if (!file.exists()) {
                    File parentFile = file.getParentFile();
                    if (parentFile != null) {
                        parentFile.mkdirs();
                    }
                    // The whole asset is read into memory first, and the input stream is closed
                    // even if reading fails.
                    InputStream input = getAssets().open("vlog1.mp4");
                    byte[] bytes;
                    try {
                        file.createNewFile();
                        // The buffer starts at 8192 bytes or at the stream's available count,
                        // whichever is larger.
                        ByteArrayOutputStream buffer = new ByteArrayOutputStream(Math.max(8192, input.available()));
                        kotlin.io.ByteStreamsKt.copyTo(input, buffer, 8192);
                        bytes = buffer.toByteArray();
                    } finally {
                        input.close();
                    }
                    // closeFinally closes the output after the write. If the write fails, it
                    // closes the stream and the write's error is still the one thrown.
                    FileOutputStream output = new FileOutputStream(file);
                    try {
                        output.write(bytes);
                    } catch (Throwable t) {
                        CloseableKt.closeFinally(output, t);
                        throw t;
                    }
                    CloseableKt.closeFinally(output, null);
                }
            } catch (Exception e) {
                new File(AppConfigHolder.getVlogPath()).delete();
                AppLogger.INSTANCE.error("app", e.getMessage());
            }
        }

        // Android calls these callbacks on the main thread, which is where startedCount and
        // lastStoppedSec are read and changed.
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // -1 means no page has started yet. The first start sets it to 1 and skips the return
            // logic, so a cold launch never counts as a return from background.
            private int startedCount = -1;
            // Epoch seconds when the started count last fell to 0. Zero means no stop was recorded
            // or the stop was already used for a restart.
            private long lastStoppedSec;

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                // Keeps AppManager.activityList in creation order; setLanguage walks this list.
                AppManager.activityList.add(activity);
                Log.i("AppManageHelper", "activityList:size:" + AppManager.activityList.size());
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Example: at launch the count goes from -1 to 1. Pressing home stops the page and
                // the count drops to 0. On return the count becomes 1 again and the return path
                // below runs.
                if (this.startedCount == -1) {
                    this.startedCount = 1;
                } else {
                    ++this.startedCount;
                    if (this.startedCount == 1) {
                        boolean isReconnected = false;
                        Activity currentActivity = ChatApplication.this.currentActivity;
                        // On these pages the timeout is not checked, so a return to them goes
                        // straight to the payment retry.
                        boolean notResume = currentActivity instanceof RestartExemptActivity || currentActivity instanceof NewLoginActivity || currentActivity instanceof FirstEditUserActivity || currentActivity instanceof SplashActivity;
                        if (!notResume) {
                            AppConfig ref = AppConfigHolder.config;
                            // The default of 180 seconds is replaced by hungTimeout from the
                            // loaded config when one is present. Example: stopped at 1000 s and
                            // back at 1200 s gives 200 > 180, so the splash opens unless a call
                            // channel is joined.
                            long timeout = 180L;
                            if (ref != null) {
                                AppConfigBase base = ref.getAppConfigBase();
                                if (base != null) {
                                    Long it = base.getHungTimeout();
                                    if (it != null) {
                                        timeout = it;
                                    }
                                }
                            }
                            long st = this.lastStoppedSec;
                            // Back to the splash screen after a long stay in the background.
                            if (st > 0L && androidx.camera.lifecycle.Clock.currentTimeMillis() / 1000L - st > timeout && !AgoraEngineManager.Companion.getInstance().isChannelJoined()) {
                                this.lastStoppedSec = 0L;
                                isReconnected = true;
                            }
                        }
                        if (isReconnected) {
                            Activity top = ChatApplication.Companion.getInstance().currentActivity;
                            // Skipped when the splash is already on top. The splash is started
                            // from the top page with extra type 1.
                            if (!(top instanceof SplashActivity)) {
                                Intent intent = new Intent(top, SplashActivity.class);
                                intent.putExtra("type", 1);
                                if (top != null) {
                                    top.startActivity(intent);
                                }
                            }
                        } else {
                            // When no restart happens, pending payment orders are retried on
                            // return.
                            PayOrderState.Companion.getInstance().retryPending();
                        }
                        ChatApplication.this.foreground = true;
                    }
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                ChatApplication application = ChatApplication.this;
                // Writes through the static instance, which is this same object.
                ChatApplication.Companion.getInstance().currentActivity = activity;
                BasePopupView popup = application.popupView;
                if (popup != null) {
                    popup.lllIllllI1l();
                }
                application.popupView = null;
                // Offers the resumed page to every pending gate through ActivityFunction.
                ItemListSetter.forEach(application.pendingTasks, new ActivityFunction(activity));
                Activity found = AppManager.findActivity(VideoCallActivity.class);
                // Acts only when a VideoCallActivity exists that is not the page just resumed and
                // its closeAfterPayment is set. Then each type in VideoCallActivity.types gets
                // quota 99, and a CallResetRunnable runs on that call page's UI thread.
                if (found != null && !Objects.equals(found, application.currentActivity)) {
                    VideoCallActivity callActivity = (VideoCallActivity) found;
                    if (callActivity.closeAfterPayment) {
                        CacheStore store = CacheStore.instance;
                        List<String> types = VideoCallActivity.types;
                        for (String type : types) {
                            store.setQuota(type, 99);
                        }
                        callActivity.runOnUiThread(new CallResetRunnable(callActivity, 0));
                    }
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Balances onActivityStarted. Reaching 0 means no page is started, so the app is
                // marked background, the stop time is noted in seconds and an empty status is
                // reported.
                --this.startedCount;
                if (this.startedCount == 0) {
                    ChatApplication.this.foreground = false;
                    this.lastStoppedSec = androidx.camera.lifecycle.Clock.currentTimeMillis() / 1000L;
                    StatusReporter.Companion.getInstance().report("");
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Removes the page so that setLanguage no longer applies a locale to it or
                // recreates it.
                AppManager.activityList.remove(activity);
                Log.i("AppManageHelper", "activityList:size:" + AppManager.activityList.size());
            }
        });
        // Non-debuggable builds switch logging to release mode.
        if (!this.isDebuggable()) {
            LogSettings.mode = LogModes.RELEASE;
        }

        // Registers every emoji and its variants and builds the pattern that finds them.
        AppEmojiProvider provider = new AppEmojiProvider();
        // Rebuilds the registry under its class lock. The map is cleared first, so running this
        // again replaces entries rather than adding to them.
        synchronized (EmojiRegistry.class) {
            EmojiRegistry registry = EmojiRegistry.INSTANCE;
            registry.categories = provider.getCategories();
            registry.emojiMap.clear();
            // The provider supplies its own replacer only if it implements EmojiReplacer.
            registry.replacer = provider instanceof EmojiReplacer ? (EmojiReplacer) provider
                    : EmojiRegistry.DEFAULT_REPLACER;
            ArrayList unicodes = new ArrayList<>(3000);
            int length = registry.categories.length;
            for (int index = 0; index < length; index++) {
                Emoji[] emojis = EmojiRegistry.INSTANCE.categories[index].getEmojis();
                Intrinsics.checkNotNull(emojis, "emojies == null");
                for (Emoji emoji : emojis) {
                    String unicode = emoji.unicode;
                    // Each base emoji and then its variants go into emojiMap and the unicode list.
                    // A duplicate unicode overwrites the earlier map entry but appears twice in
                    // the list.
                    ArrayList variants = new ArrayList<>(emoji.variants);
                    EmojiRegistry.INSTANCE.emojiMap.put(unicode, emoji);
                    unicodes.add(unicode);
                    for (int v = 0; v < variants.size(); v++) {
                        Emoji variant = (Emoji) variants.get(v);
                        String variantUnicode = variant.unicode;
                        EmojiRegistry.INSTANCE.emojiMap.put(variantUnicode, variant);
                        unicodes.add(variantUnicode);
                    }
                }
            }
            // Without this check, deleteCharAt(-1) below would throw on an empty builder.
            if (unicodes.isEmpty()) {
                throw new IllegalArgumentException("Your EmojiProvider must at least have one category with at least one emoji.");
            }
            // Java regex alternation takes the first branch that matches, so the order from
            // LENGTH_COMPARATOR decides which of two overlapping sequences is found.
            Collections.sort(unicodes, EmojiRegistry.LENGTH_COMPARATOR);
            StringBuilder builder = new StringBuilder(12000);
            int size = unicodes.size();
            for (int i = 0; i < size; i++) {
                // Each unicode is quoted so its characters match literally, and a '|' follows it.
                // The trailing '|' is removed next. Example: [a, b] gives \Qa\E|\Qb\E.
                builder.append(Pattern.quote((String) unicodes.get(i)));
                builder.append('|');
            }
            String regex = builder.deleteCharAt(builder.length() - 1).toString();
            // Flag 2 is Pattern.CASE_INSENSITIVE.
            EmojiRegistry.INSTANCE.emojiPattern = Pattern.compile(regex, 2);
            Pattern.compile("(" + regex + ")+", 2);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        UserManager.Companion.getInstance().loader.release();
        SimpleUserCache userCache = SimpleUserCache.instance;
        userCache.dirty = false;
        LocalStorage storage = LocalStorage.Companion.getInstance();
        // initialized is cleared first, so a repeat call skips the disposal.
        if (storage.initialized) {
            storage.initialized = false;
            Disposable handle = storage.listener;
            if (handle != null && !handle.isDisposed()) {
                Disposable current = storage.listener;
                if (current != null) {
                    current.dispose();
                }
            }
        }

        storage.thread.quitSafely();
        this.cacheThread.quitSafely();
    }

    /**
     * Bit 2 of ApplicationInfo.flags is FLAG_DEBUGGABLE. Any exception while reading it yields
     * false.
     */
    public final boolean isDebuggable() {
        boolean debuggable = false;
        try {
            ApplicationInfo applicationInfo = getApplicationInfo();
            if ((applicationInfo.flags & 2) != 0) {
                debuggable = true;
            }
        } catch (Exception e) {
        }

        return debuggable;
    }

    public final GoogleSignInClient getGoogleSignInClient() {
        // Built on the first call with an ID-token request for default_web_client_id plus the
        // email scope. Later calls return the same client.
        if (this.googleSignInClient == null) {
            GoogleSignInOptions gso = (new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)).requestIdToken(this.getString(R.string.default_web_client_id)).requestEmail().build();
            this.googleSignInClient = GoogleSignIn.getClient(this, gso);
        }

        return this.googleSignInClient;
    }

    /**
     * Runs the task now if the current page qualifies. Otherwise, including before any page has
     * resumed, the gate waits in pendingTasks for onActivityResumed.
     */
    public final void scheduleTask(ActivityTask task, String[] excluded, String[] targets) {
        ActivityTaskGate gate = new ActivityTaskGate(task, excluded, targets);
        Activity current = this.currentActivity;
        if (current == null || !gate.dispatch(current)) {
            this.pendingTasks.add(gate);
        }

    }

    // Names the callers use for the members above.
    public static final Companion companion = Companion;
    public static final Companion Companions = Companion;
    public static final Companion ChatAplCompanion = Companion;
    public static final Companion INSTANCE = Companion;
    // The cache thread under the name its callers use.
    public HandlerThread workerThread;
    // The cache thread's handler under the name its callers use.
    public Handler backgroundHandler;

    /**
     * Static aliases of Companion.getInstance, which all throw until onCreate has run.
     */
    public static ChatApplication getInstance() {
        return Companion.getInstance();
    }

    public static ChatApplication instance() {
        return Companion.getInstance();
    }

    public static ChatApplication application() {
        return Companion.getInstance();
    }

    public static ChatApplication getApp() {
        return Companion.getInstance();
    }

    public static ChatApplication get() {
        return Companion.getInstance();
    }

    public static android.content.Context getContext() {
        return Companion.getInstance();
    }

    public static android.content.Context appContext() {
        return Companion.getInstance();
    }

    public static void runOnCurrentActivity(Runnable action) {
        Companion.runOnCurrentActivity(action);
    }

    public static void runOnMainThread(Runnable action) {
        Companion.runOnMainThread(action);
    }

    public final boolean isDebug() {
        return isDebuggable();
    }

    // Kotlin callers reach the Companion's getInstance, getInstance2, instance, runOnUi and
    // runOnMainThread through the class name (ChatApplication.Companion.getInstance()), so those are
    // static; the others stay on the object (ChatApplication.companion.get()).
    public static ChatApplication instance2;
    /**
     * instance2 and appContext are set together with instance in onCreate, so they stay null until
     * then.
     */
    public static android.content.Context appContext;
    // The cache thread's handler and a main-thread handler under the names their callers use.
    public Handler workHandler;
    /**
     * Created when the object is built and bound to the main looper, not to any page.
     */
    public final Handler mainHandler = new Handler(android.os.Looper.getMainLooper());

    public static ChatApplication getInstance2() {
        return Companion.getInstance();
    }

    /**
     * Screen density from the application's resources, for example 3.0 on a 480 dpi screen.
     */
    public static float getDensity() {
        return Companion.getInstance().getResources().getDisplayMetrics().density;
    }

    /**
     * Both return the last resumed page, which is null before any page has resumed.
     */
    public final Activity getActivity() {
        return this.currentActivity;
    }

    public final Activity getTopActivity() {
        return this.currentActivity;
    }

    // The application keeps the current page itself (currentActivity).
    public final ChatApplication getActivityTracker() {
        return this;
    }
}
