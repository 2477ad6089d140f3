/*
 * Starts the app fresh as a signed-in user before each test, with the statics it keeps cleared.
 * Each test then drives one feature against the test backend: the web screen and its JavaScript
 * bridge, APK download and reuse by md5, feedback, the about page, and server-configured popups
 * with their count and interval rules. It also covers deep-link routing, the refused-permission
 * notice and crash restart. Intents started during a test's own steps are read through nextScreen
 * or nextStarted. drainStarted empties the queue first, so start-up intents are never mistaken for
 * them.
 */
package com.zp.hotchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.zp.hotchat.activity.FeedbackActivity;
import com.zp.hotchat.activity.MainActivity;
import com.zp.hotchat.activity.SplashActivity;
import com.zp.hotchat.activity.TestActivity;
import com.zp.hotchat.activity.VersionActivity;
import com.zp.hotchat.activity.WebActivity;
import com.zp.hotchat.dialog.AccountCenterXPopup;
import com.zp.hotchat.dialog.CurrencyXPopup;
import com.zp.hotchat.dialog.GiftListXPop;
import com.zp.hotchat.entity.CurrencyPopupData;
import com.zp.hotchat.entity.CurrencyPopupOption;
import com.zp.hotchat.widget.CurrencyPopupWidget;

import java.io.File;
import java.time.Duration;

import app.core.errors.CrashHandler;
import app.download.DownloadListener2;
import app.download.DownloadManager;
import app.error.DownloadException;
import app.jsbridge.JsBridge;
import app.main.chat.MeTabFragment;
import app.popup.DebouncedClickListener;
import app.user.DeepLinkRouter;
import app.user.PopupManager;
import app.util.ChannelManager;
import app.util.CryptoUtils;
import config.AppConfigHolder;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** Step 12: web page and its bridge, APK download, feedback, about page, server popups, links, crash restart. */
@RunWith(RobolectricTestRunner.class)
public class WebTest {
    /**
     * One package name serves as the app reported as not installed, the uninstall target, and the
     * name of the APK the server hands out.
     */
    private static final String APK = "com.example.partner";

    @BeforeClass
    public static void backend() throws Exception {
        AppTestSupport.startBackend();
    }

    /** The app starts as a signed-in user and loads its config (with the server's popups). */
    @Before
    public void logIn() throws Exception {
        // a new start of the app: what the last start left in the process's statics is gone
        DebouncedClickListener.clickInProgress = false;
        // Cleared so the wait below sees this start's config load rather than one left by a
        // previous test.
        AppConfigHolder.config = null;
        // Popup options from an earlier start are dropped, so popup tests see only what this start
        // loads.
        PopupManager.instance.optionsByHost.clear();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppTestSupport.logIn("tom@example.com", "user2001");
        // The splash's permission request is granted, so start-up can go on to load the config.
        AppTestSupport.allowPermissions(splash);
        assertTrue(AppTestSupport.await(() -> AppConfigHolder.config != null));
        // Start-up may open screens of its own; draining them keeps later intent checks tied to
        // the test's own taps.
        drainStarted();
    }

    @Test
    public void aboutPageOpensFromTheMeTabAndOpensThePrivacyPage() throws Exception {
        MeTabFragment me = meTab();
        // On the Me tab, roomRow is the row that opens the about page, as the next assertion
        // checks.
        click(me.getBinding().roomRow);
        Intent intent = AppTestSupport.nextScreen();
        assertEquals(VersionActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<VersionActivity> screen = Robolectric.buildActivity(VersionActivity.class, intent).setup();
        VersionActivity about = screen.get();
        assertEquals("v1.0.0.1@84", about.getBinding().valueText.getText().toString());

        // titleText on the about page is what opens the privacy page, checked through the next
        // started intent.
        click(about.getBinding().titleText);

        Intent web = AppTestSupport.nextScreen();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The privacy page URL is built on the mock server's base URL.
        assertEquals(AppTestSupport.server.url() + "web/com-social-kp-pro/privacy-policy.html", web.getStringExtra("url"));
        // The about page is torn down so it does not stay around in the later steps of the run.
        screen.pause().stop().destroy();
    }

    @Test
    public void webPageLoadsItsUrlAndAnswersThePageThroughTheBridge() throws Exception {
        String url = AppTestSupport.server.url() + "web/help";
        WebActivity web = openWeb(url);
        WebView view = (WebView) web.binding.wvMain;
        // Robolectric's WebView records the loaded URL instead of rendering it.
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        // With no page rendered, the title bar is expected to show the URL itself.
        assertEquals(url, web.binding.title.getText().toString());
        // The bridge is registered on the WebView under the name "android", the name page script
        // would use.
        JsBridge bridge = (JsBridge) shadowOf(view).getJavascriptInterface("android");

        // The channel and ANDROID_ID are set before the getters run, so their answers can be
        // compared with known values.
        ChannelManager.Reporter.setDeepLinkChannel("campaign7");
        Settings.Secure.putString(web.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        assertEquals("campaign7", bridge.getChannel());
        assertEquals("a1b2c3d4", bridge.getDeviceID());
        // All of the device id getters are expected to answer the same ANDROID_ID value.
        assertEquals("a1b2c3d4", bridge.getUniqueDeviceId());
        assertEquals("a1b2c3d4", bridge.getImei());
        assertEquals("a1b2c3d4", bridge.getOaid());
        assertEquals(Build.VERSION.RELEASE, bridge.getOsVersion());
        assertEquals(Build.MODEL, bridge.getModel());
        assertEquals("1.0.0.1", bridge.getAppVersion());
        assertEquals("1.0.0.1", bridge.getAppVersionName());
        assertEquals("com.social.kp.pro", bridge.getAppPackageName());
        assertTrue(bridge.isInstall("com.social.kp.pro"));
        assertFalse(bridge.isInstall(APK));
        // Launching a package that is not installed reports false instead of starting anything.
        assertFalse(bridge.launchAppByPackageName(APK));
        bridge.message("loaded");
        bridge.toast("Saved");
        // The toast is shown asynchronously, so the test polls for it.
        assertTrue(AppTestSupport.await(() -> "Saved".equals(ShadowToast.getTextOfLatestToast())));

        bridge.uninstallApplication(APK);
        // The uninstall request is a system intent (ACTION_DELETE with a "package:" URI), not one
        // of the app's screens, so it is read with nextStarted.
        Intent uninstall = nextStarted();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:" + APK, uninstall.getDataString());

        bridge.openWebPage(url + "/more");
        Intent next = AppTestSupport.nextScreen();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(url + "/more", next.getStringExtra("url"));
        bridge.closeCurrentUI();
        // closeCurrentUI finishes the web screen at once; the assertion runs with no waiting.
        assertTrue(web.isFinishing());
    }

    @Test
    public void pageDownloadsAnApkFromTheServerAndInstallsIt() throws Exception {
        WebActivity web = openWeb(AppTestSupport.server.url() + "web/games");
        JsBridge bridge = (JsBridge) shadowOf((WebView) web.binding.wvMain).getJavascriptInterface("android");
        String apkUrl = AppTestSupport.server.url() + "apk/" + APK + ".apk";
        // The JSON describes the task: the download URL on the mock server, a display name and the
        // package name.
        String info = "{\"packageSize\":\"0\",\"downloadUrl\":\"" + apkUrl + "\",\"appName\":\"Partner Game\",\"packageName\":\"" + APK + "\"}";

        // True means the task was accepted; the outcome arrives later through JavaScript evaluated
        // on the page.
        assertTrue(bridge.startDownloadTask(info, "ACTION_START"));

        // Completion is signalled by the app evaluating download_result('success') on the WebView.
        assertTrue(AppTestSupport.await(() -> "javascript:download_result('success')"
                .equals(shadowOf((WebView) web.binding.wvMain).getLastEvaluatedJavascript())));
        assertEquals(100, bridge.getDownloadProgress());
        // The cached file is named by the md5 of the URL followed by the package name, under
        // download_cache in the external files dir. For example: md5(apkUrl +
        // "com.example.partner") + ".apk".
        File apk = new File(web.getExternalFilesDir(null), "download_cache/" + CryptoUtils.md5(apkUrl + APK) + ".apk");
        assertTrue(apk.length() > 0);
        // The URL must be released once the download completes, so a later download of it can
        // start.
        assertFalse(DownloadManager.instance.isDownloading(apkUrl));

        assertTrue(bridge.installApp(info));
        // The installer intent is a system intent, so it is read with nextStarted rather than
        // nextScreen.
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    /**
     * A file already downloaded is reused by its md5 (a target that already matches: code 7);
     * with an md5 no kept file has, the URL is fetched, and one the server lacks fails (code 2).
     */
    @Test
    public void downloadReusesAFileByItsMd5() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "md5test");
        String served = AppTestSupport.server.url() + "apk/" + APK + ".apk";
        String missing = AppTestSupport.server.url() + "apk/com.example.gone.apk";
        // The first download has no md5 to match, so the served APK is fetched and its path is
        // returned.
        Object first = download(served, dir, "a.apk", null);
        assertEquals(new File(dir, "a.apk").getAbsolutePath(), first);
        String md5 = CryptoUtils.md5File(new File(dir, "a.apk"));

        // The URL is missing on the server, yet b.apk is produced, because a.apk already has this
        // md5. Equal hashes on the next line show b.apk is a copy of a.apk.
        assertEquals(new File(dir, "b.apk").getAbsolutePath(), download(missing, dir, "b.apk", md5));
        assertEquals(md5, CryptoUtils.md5File(new File(dir, "b.apk")));
        assertEquals(7, download(missing, dir, "b.apk", md5));
        assertEquals(2, download(missing, dir, "c.apk", "00000000000000000000000000000000"));
        // A failed download must leave no partial file behind.
        assertFalse(new File(dir, "c.apk").exists());
    }

    @Test
    public void feedbackFromTheMeTabIsSentToTheServer() throws Exception {
        MeTabFragment me = meTab();
        // On the Me tab, tagRow is the row that opens the feedback screen.
        click(me.getBinding().tagRow);
        Intent intent = AppTestSupport.nextScreen();
        assertEquals(FeedbackActivity.class.getName(), intent.getComponent().getClassName());
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
        // The send button, bound as title, stays disabled until the inputs are filled.
        assertFalse(feedback.getBinding().title.isEnabled());

        ((TextView) feedback.getBinding().contentInput).setText("Calls drop after a minute");
        ((TextView) feedback.getBinding().titleInput).setText("tom@example.com");
        // The counter shows the content's length against 250: "Calls drop after a minute" is 25
        // characters, giving "25/250".
        assertEquals("25/250", feedback.getBinding().subtitle.getText().toString());
        assertTrue(feedback.getBinding().title.isEnabled());
        click(feedback.getBinding().title);

        assertTrue(AppTestSupport.await(feedback::isFinishing));
        assertNotNull(ShadowToast.getLatestToast());
        // The mock server's stored feedback must contain the text, which proves the request
        // reached it.
        assertTrue(AppTestSupport.server.state().feedbacks.toString().contains("Calls drop after a minute"));
    }

    /** The server's popup for the about page shows there, until it is confirmed once. */
    @Test
    public void serverPopupShowsOnItsScreenUntilConfirmed() throws Exception {
        PopupManager popups = PopupManager.instance;
        // Opening the about page is what makes the manager show the popup configured for the host
        // "version".
        ActivityController<VersionActivity> first = Robolectric.buildActivity(VersionActivity.class).setup();
        assertTrue(AppTestSupport.await(() -> shownPopup() != null));
        // The widget is read from the last popup kept for the host, so its title and cancel texts
        // can be checked.
        CurrencyPopupWidget widget = (CurrencyPopupWidget) popups.popupDataByHost.get("version").lastPopup.optionView;
        assertEquals("Enjoying the app?", widget.getMTvTitle().getText().toString());
        assertEquals("Later", widget.getMTvCancel().getText().toString());

        // A tap is handled on the thread that owns the popup's window (popup_thread), as on a device.
        widget.getMTvCommit().post(widget.getMTvCommit()::performClick);

        // The confirm tap records popup id "1" as shown and closes it; the next visit then shows
        // nothing.
        assertTrue(AppTestSupport.await(() -> popups.shownPopupIds.contains("1") && shownPopup() == null));
        first.pause().stop().destroy();
        assertNull(popupAfterAVisit());
    }

    /** A popup shows as often as its count allows; one whose interval has not passed does not show. */
    @Test
    public void popupCountAndIntervalDecideWhetherItShows() throws Exception {
        // The start's own options for "version" must have arrived before they are replaced below.
        assertTrue(AppTestSupport.await(() -> PopupManager.instance.optionsByHost.containsKey("version")));
        // Popup 7 may show once with no interval: it shows on the first visit, then after being
        // cancelled it must not show on the next visit.
        PopupManager.instance.setOptions(new CurrencyPopupOption[]{option(7, 1, 0)});
        ActivityController<VersionActivity> first = Robolectric.buildActivity(VersionActivity.class).setup();
        assertTrue(AppTestSupport.await(() -> shownPopup() != null));
        View cancel = ((CurrencyPopupWidget) shownPopup()).getMTvCancel();
        cancel.post(cancel::performClick);
        assertTrue(AppTestSupport.await(() -> shownPopup() == null));
        first.pause().stop().destroy();
        assertNull(popupAfterAVisit());

        // Popup 8 allows three showings, but with an interval of 3600 the test expects it to stay
        // hidden on this visit.
        PopupManager.instance.setOptions(new CurrencyPopupOption[]{option(8, 3, 3600)});
        assertNull(popupAfterAVisit());
    }

    @Test
    public void linksOpenTheRoutedScreensAndPopups() throws Exception {
        DeepLinkRouter router = DeepLinkRouter.provider.get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Intents from the main screen's start are discarded so the routed screens can be read one
        // by one.
        drainStarted();

        // The query parameter "source" is expected to arrive as a string extra of the same name.
        router.navigate(Uri.parse("kokopeli://com.social.kp.pro/test/?source=link"), main);
        Intent test = AppTestSupport.nextScreen();
        assertEquals(TestActivity.class.getName(), test.getComponent().getClassName());
        assertEquals("link", test.getStringExtra("source"));
        TestActivity screen = Robolectric.buildActivity(TestActivity.class, test).setup().get();
        // The routed test screen must have inflated and attached its root layout.
        assertNotNull(screen.getBd().rootLayout.getParent());

        // An https link is routed to the web screen with the URL passed through unchanged.
        router.navigate(Uri.parse("https://example.com/page?a=1&b=2"), screen);
        Intent web = AppTestSupport.nextScreen();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://example.com/page?a=1&b=2", web.getStringExtra("url"));
        // With no activity given, the gift popup is expected on the screen in front, here the test
        // screen.
        router.navigate(Uri.parse("kokopeli://com.social.kp.pro/popup-gift/?uid=1001&type=1"), null);
        assertNotNull(AppTestSupport.find(screen.getWindow().getDecorView(), GiftListXPop.class));

        WebActivity page = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        // exit-h5-and-check with no activity finishes the web page but must leave the test screen
        // open.
        router.navigate(Uri.parse("kokopeli://com.social.kp.pro/exit-h5-and-check/"), null);
        assertTrue(page.isFinishing());
        assertFalse(screen.isFinishing());
        router.navigate(Uri.parse("kokopeli://com.social.kp.pro/exit-activity/"), screen);
        assertTrue(screen.isFinishing());
        // The wallet popup appears on the application's currentActivity, so that is the window
        // searched below.
        router.navigate(Uri.parse("kokopeli://com.social.kp.pro/popup-wallet/?type=1&from-uid=0&source=link"), null);
        Activity front = ChatApplication.companion.getInstance2().currentActivity;
        assertNotNull(AppTestSupport.find(front.getWindow().getDecorView(), AccountCenterXPopup.class));
        router.navigate(Uri.parse("kokopeli://com.social.kp.pro/exit-application/"), main);
        assertTrue(main.isFinishing());
    }

    /** Storage refused at start: the notice popup's confirm button opens the app's system settings. */
    @Test
    public void refusedPermissionNoticeOpensThePowerSettings() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        drainStarted();

        // Request code 1024 with grant result -1 (denied) simulates the user refusing storage.
        splash.onRequestPermissionsResult(1024, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new int[]{-1});

        assertTrue(AppTestSupport.await(() -> AppTestSupport.find(splash.getWindow().getDecorView(), CurrencyXPopup.class) != null));
        CurrencyXPopup notice = AppTestSupport.find(splash.getWindow().getDecorView(), CurrencyXPopup.class);
        click(notice.getMTvCommit());
        Intent settings = nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // Opening settings must not close the splash, so the user can come back to it.
        assertFalse(splash.isFinishing());
    }

    @Test
    public void crashRestartsTheAppFromTheSplash() throws Exception {
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // The app's start has installed CrashHandler as the process-wide default handler.
        assertTrue(handler instanceof CrashHandler);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        drainStarted();

        handler.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));

        // The restart intent is started while the handler runs, so it is read directly without
        // waiting.
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        // The restart needs FLAG_ACTIVITY_NEW_TASK, since it is started from outside any activity
        // task.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(main.isFinishing());
        // The handler ends by killing its own process, which the shadow records instead of
        // carrying out.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /** A user's tap: after the app's click guard (DebouncedClickListener, 500 ms) has reset. */
    private static void click(View view) throws InterruptedException {
        // 600 ms of looper time exceeds the guard's 500 ms, so a reset queued on the main looper
        // has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(AppTestSupport.await(() -> !DebouncedClickListener.clickInProgress));
        view.performClick();
    }

    private static WebActivity openWeb(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class);
        intent.putExtra("url", url);
        // The web screen reads its page from the "url" extra.
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    private static MeTabFragment meTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab item 3 is the Me tab; the wait below makes sure its fragment is resumed before its
        // rows are tapped.
        main.getBinding().tabBar.getItemView(3).performClick();
        assertTrue(AppTestSupport.await(() -> main.getFragments().get(3).isResumed()));
        drainStarted();
        return (MeTabFragment) main.getFragments().get(3);
    }

    private static CurrencyPopupOption option(int id, int times, int interval) {
        CurrencyPopupData data = new CurrencyPopupData(id, "Popup " + id, "", "", null, "OK", "Later", "", "", "", "", 0);
        // The host "version" ties the option to the about page. times and interval set how often
        // and how far apart it may show.
        return new CurrencyPopupOption(id, "version", 1, times, interval, 0, false, data);
    }

    /** Opens the about page and answers the popup shown there once the popups had their time. */
    private static View popupAfterAVisit() throws InterruptedException {
        // The visit is judged by real time, 2.5 s, instead of the main looper, which gives popups
        // shown on other threads their chance.
        ActivityController<VersionActivity> visit = Robolectric.buildActivity(VersionActivity.class).setup();
        long later = System.currentTimeMillis() + 2500L;
        AppTestSupport.await(() -> System.currentTimeMillis() > later);
        View shown = shownPopup();
        visit.pause().stop().destroy();
        return shown;
    }

    private static View shownPopup() {
        PopupManager.PopupData data = PopupManager.instance.popupDataByHost.get("version");
        // Null when the host has no data, no popup yet, or a popup that is no longer showing.
        return data == null || data.lastPopup == null || !data.lastPopup.isShowing() ? null : data.lastPopup.optionView;
    }

    /** Runs the app's DownloadManager and answers the completed path or the failure code. */
    private static Object download(String url, File dir, String name, String md5) throws Exception {
        // A one-element array lets the anonymous listener store a result that the polling lambda
        // can read.
        Object[] result = new Object[1];
        DownloadManager.instance.download(RuntimeEnvironment.getApplication(), url, dir.getAbsolutePath(), name, false, md5, "test",
                new DownloadListener2() {
                    @Override
                    public void onDownloaded(String url, File file) {
                    }

                    @Override
                    public void onFailed(String url, DownloadException ex) {
                        // A failure stores the exception's code, for example 2 for a URL the
                        // server lacks.
                        result[0] = ex.code;
                    }

                    @Override
                    public void onProgress(String url, long fileLoaded, long fileSize) {
                    }

                    @Override
                    public void onCompleted(String url, String filePath) {
                        // Success stores the final file path; the onDownloaded and onProgress
                        // callbacks are ignored.
                        result[0] = filePath;
                    }
                });
        // The result is polled until either callback has filled it.
        assertTrue(AppTestSupport.await(() -> result[0] != null));
        return result[0];
    }

    /** The next intent the app started, waiting for it. */
    private static Intent nextStarted() throws InterruptedException {
        Intent[] found = new Intent[1];
        // The assignment inside the condition keeps the intent that ended the wait.
        AppTestSupport.await(() -> (found[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return found[0];
    }

    private static void drainStarted() {
        // Pops queued intents until the queue is empty.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens the start opened before the test's own steps
        }
    }
}
