/*
 * Base class for the app's chat screens. onCreate applies the saved locale and lets the window
 * draw behind a transparent status bar, then measures the bar heights. It then calls the
 * subclass's setupViews and handleIntent, in that order, before styling the status bar and
 * creating the Stripe payment sheet. Each screen is registered with EventHub for its lifetime and
 * keeps popup state in PopupManager under hostKey: onResume schedules the popup work one second
 * later and onDestroy closes it. Memory callbacks trim Glide's caches, and onPause stops audio
 * playback.
 */
package app.chat;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;

import com.social.kp.pro.R;
import com.stripe.android.paymentsheet.PaymentSheet;
import com.stripe.android.paymentsheet.PaymentSheetResult;
import com.zp.hotchat.ChatApplication;

import app.statusbar.StatusBarStyler;
import base.BaseActivity;
import app.bus.EventHub;
import org.greenrobot.eventbus.Subscribe;
import app.callbacks.BackPressResetTask;
import app.chat.event.Event;
import app.country.LocaleUtil;
import app.country.PrefsStore;
import app.dispatch.ActionRunnable;
import app.dispatch.WindowTask;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Observable;
import scheduler.MainThreadScheduler;
import io.reactivex.disposables.Disposable;
import kotlin.Unit;
import app.user.AudioPlayerManager;
import app.user.ConnectionStateCallback;
import app.user.DeepLinkRouter;
import app.user.PopupManager;
import app.user.PopupShowTask;
import app.user.WebEventBridge;
import util.AppManager;
import app.util.CallbackObserver;
import app.util.MarkerFlag;
import app.util.DensityUtils;
import app.util.ToastHelper;

import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseChatActivity extends BaseActivity implements ViewTreeObserver.OnGlobalLayoutListener, page.ChatPage {
    /**
     * Read after handleIntent in onCreate and onNewIntent, and when true the StatusBarStyler setup
     * is skipped, so a subclass must set it in setupViews or handleIntent for it to count.
     */
    public boolean fullScreen;
    public int navBarHeight;
    public int statusBarHeight;
    public View bottomLine;
    public boolean active;
    /**
     * Incremented by onGlobalLayout on each pass in which the real display height differs from the
     * usable height; nothing here resets it.
     */
    public int layoutChangeCount;
    /**
     * Route path for this class from DeepLinkRouter, set in onCreate; PopupManager keys popup data
     * by it, so screens with the same path share one entry.
     */
    public String hostKey = "";
    public String pageName = "";
    public String pageTag = "";
    /**
     * Invoked by PaymentResultListener with each PaymentSheet result; while null, results are
     * dropped.
     */
    public Function1<? super PaymentSheetResult, Unit> paymentResultCallback;
    public PaymentSheet paymentSheet;
    public static final int UNSET_VALUE;

    @Override
    public void onBackPressed() {
        PrefsStore iInstance = PrefsStore.instance;
        // On the last activity, the first back press only shows a hint
        if (AppManager.activityList.size() != 1 || iInstance.getBoolean2("back_btn_pressed", false)) {
            super.onBackPressed();
            return;
        }
        ToastHelper.instance.showDefault(R.string.q4);
        iInstance.putBoolean("back_btn_pressed", true);
        // The flag stays true until BackPressResetTask.RESET_TASK runs on the application handler
        // 1500 ms later, and a second press while it is true takes the normal back path above.
        ChatApplication.companion.getInstance().handler.postDelayed(BackPressResetTask.RESET_TASK, 1500);
    }

    @Override
    public void onCreate(Bundle bundle) {
        LocaleUtil lInstance = LocaleUtil.INSTANCE;
        Locale locale = LocaleUtil.currentLocale;
        // The locale is applied before super.onCreate so that resources loaded during creation use
        // it; with no stored locale the system one stays.
        if (locale != null) {
            LocaleUtil.applyLocale(this, locale);
        }
        super.onCreate(bundle);
        EventHub.getDefault().register(this);
        int version = Build.VERSION.SDK_INT;
        Window window = getWindow();
        // Integer.MIN_VALUE is FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, which setStatusBarColor(0) needs
        // to make the bar transparent; 256 | 1024 (LAYOUT_STABLE | LAYOUT_FULLSCREEN) lets content
        // draw beneath it.
        window.addFlags(Integer.MIN_VALUE);
        Window window2 = getWindow();
        window2.setStatusBarColor(0);
        View window3 = getWindow().getDecorView();
        window3.setSystemUiVisibility(window3.getSystemUiVisibility() | 256 | 1024);
        // From API 23, 8192 requests dark status bar icons. Older versions lack that flag, so a
        // translucent grey strip with the navigation bar's height is added to the decor view
        // instead.
        if (23 <= version) {
            View window4 = getWindow().getDecorView();
            window4.setSystemUiVisibility(window4.getSystemUiVisibility() | 8192);
        } else {
            View navBarView = new View(this);
            navBarView.setBackgroundColor(Color.parseColor("#32424242"));
            ViewGroup.LayoutParams navBarLayoutParam = new ViewGroup.LayoutParams(-1, DensityUtils.getNavBarHeight(this));
            ((ViewGroup) getWindow().getDecorView()).addView(navBarView, navBarLayoutParam);
        }
        this.hostKey = DeepLinkRouter.provider.get().pathFor(getClass());
        this.statusBarHeight = DensityUtils.getStatusBarHeight(this);
        this.navBarHeight = DensityUtils.getNavBarHeight(this);
        // setupViews runs after the bar heights are known and before R.id.cy is looked up, so the
        // subclass's content view must be set there for bottomLine to be found.
        setupViews();
        this.bottomLine = findViewById(R.id.cy);
        View startingBottomLine = this.bottomLine;
        if (startingBottomLine != null) {
            ViewGroup.LayoutParams startingBottomLayoutParam = startingBottomLine.getLayoutParams();
            startingBottomLayoutParam.height = this.statusBarHeight;
            startingBottomLine.setLayoutParams(startingBottomLayoutParam);
        }
        // A non-root copy started by the launcher's MAIN intent while its task is brought to the
        // front (4194304 is FLAG_ACTIVITY_BROUGHT_TO_FRONT) is finished. finish() does not return,
        // so the rest of onCreate still runs.
        if (!isTaskRoot()) {
            Intent startingIntent2 = getIntent();
            if (startingIntent2 != null && startingIntent2.hasCategory("android.intent.category.LAUNCHER") && Intrinsics.areEqual("android.intent.action.MAIN", startingIntent2.getAction())) {
                Intent intent = getIntent();
                if ((4194304 & intent.getFlags()) != 0) {
                    finish();
                }
            }
        }
        Intent theIntentToBeHandled = getIntent();
        Intrinsics.checkNotNullExpressionValue(theIntentToBeHandled, "this.intent");
        handleIntent(theIntentToBeHandled);
        if (!this.fullScreen) {
            StatusBarStyler statusBarConfig4This = StatusBarStyler.with(this);
            statusBarConfig4This.statusBarColor(R.color.r2);
            statusBarConfig4This.statusBarDarkFont(true, 0.2f);
            statusBarConfig4This.navigationBarDarkIcon(true, 0.2f);
            statusBarConfig4This.init();
        }
        View theActivityToBeExecutedLater = getWindow().getDecorView();
        // Posting to the decor view runs ActionRunnable kind 5 on the UI thread after onCreate
        // returns rather than during creation.
        theActivityToBeExecutedLater.post(new ActionRunnable(this, 5));
        // pageTag starts empty, so the web bridge only hears about pages whose subclass set a tag
        // by now; onDestroy posts the matching event under the same test.
        boolean pageTagNotEmptyOrNull = pageTag.length() > 0;
        if (pageTagNotEmptyOrNull) {
            WebEventBridge.Companion.getInstance().loadPageFrom(pageTag, pageName, false);
        }
        // The sheet is built in onCreate because it registers for an activity result, which must
        // happen before the activity starts.
        this.paymentSheet = new PaymentSheet(this, new PaymentResultListener(this));
    }

    @Override
    public void onDestroy() {
        this.active = false;
        // Undoes the registration made in onCreate, so Event posts stop reaching a destroyed
        // screen.
        EventHub.getDefault().unregister(this);
        PopupManager iPopupManager;
        synchronized (PopupManager.companion) {
            iPopupManager = PopupManager.instance;
        }
        String hostKey4This = hostKey;
        Objects.requireNonNull(iPopupManager);
        Intrinsics.checkNotNullParameter(hostKey4This, "host");
        PopupManager.PopupData popupData = iPopupManager.popupDataByHost.get(hostKey4This);
        // The screen's popup closes with it, so the next visit may show one again.
        if (popupData != null) {
            new app.callbacks.ActionRunnable3(popupData, 13).run();
        }
        super.onDestroy();
        boolean customTagNotEmptyOrNull = pageTag.length() > 0;
        if (customTagNotEmptyOrNull) {
            WebEventBridge.Companion.getInstance().postEvent(pageTag, false);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Intent startingIntent4 = intent;
        // A null intent falls back to the current one; checkNotNullExpressionValue throws if both
        // are null.
        if (intent == null) {
            startingIntent4 = getIntent();
        }
        Intrinsics.checkNotNullExpressionValue(startingIntent4, "intent ?: this.intent");
        handleIntent(startingIntent4);
        // Unlike onCreate, this restyle leaves the navigation bar icon setting as it was.
        if (!this.fullScreen) {
            StatusBarStyler statusBarConfig4This = StatusBarStyler.with(this);
            statusBarConfig4This.statusBarColor(R.color.r2);
            statusBarConfig4This.statusBarDarkFont(true, 0.2f);
            statusBarConfig4This.init();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Screenshots are blocked unless the app is debuggable or the debug flag is set
        if (!ChatApplication.companion.getInstance().isDebuggable()) {
            MarkerFlag debugFlag = MarkerFlag.INSTANCE;
            // 8192 is FLAG_SECURE. It is set again on every resume, so a change to
            // MarkerFlag.hasStoredFlag takes effect the next time the screen comes forward.
            if (!MarkerFlag.hasStoredFlag) {
                Window window = getWindow();
                window.addFlags(8192);
            } else {
                Window window2 = getWindow();
                window2.clearFlags(8192);
            }
        } else {
            Window window3 = getWindow();
            window3.clearFlags(8192);
        }
        PopupManager iPopupManager;
        // The singleton is read under PopupManager.companion. Any dialog still showing from a previous
        // screen is cancelled before this host's popups are scheduled.
        synchronized (PopupManager.companion) {
            iPopupManager = PopupManager.instance;
        }
        String hostKey4This = hostKey;
        Objects.requireNonNull(iPopupManager);
        Intrinsics.checkNotNullParameter(hostKey4This, "host");
        Disposable dialog = iPopupManager.currentDialog;
        if (dialog != null) {
            dialog.dispose();
            iPopupManager.currentDialog = null;
        }
        // A host seen for the first time gets new PopupData stamped with the current time in
        // seconds, e.g. 5,500 ms gives 5; an existing entry keeps its stamp and is put back
        // unchanged.
        PopupManager.PopupData popupData3 = iPopupManager.popupDataByHost.get(hostKey4This);
        if (popupData3 == null) {
            popupData3 = new PopupManager.PopupData(hostKey4This, false, androidx.camera.lifecycle.Clock.currentTimeMillis() / 1000, null);
        }
        iPopupManager.popupDataByHost.put(hostKey4This, popupData3);
        // The timer runs on PopupManager's popup thread when it has a looper, otherwise on the
        // calling thread's looper, otherwise on the main looper, and it is observed on the main
        // thread.
        Looper newLooper = iPopupManager.popupThread.getLooper();
        PopupShowTask theWorkerThread = new PopupShowTask(popupData3, iPopupManager, hostKey4This);
        ConnectionStateCallback anAsyncCallback = new ConnectionStateCallback(iPopupManager);
        if (newLooper == null) {
            newLooper = Looper.myLooper();
        }
        if (newLooper == null) {
            newLooper = Looper.getMainLooper();
        }
        Observable.timer(1000L, TimeUnit.MILLISECONDS)
                .observeOn(MainThreadScheduler.from(Looper.getMainLooper()))
                .subscribeOn(MainThreadScheduler.from(newLooper))
                .subscribe(new CallbackObserver(anAsyncCallback, theWorkerThread));
    }

    @Override
    public void onGlobalLayout() {
        // getSize gives the usable area, without system decoration such as the navigation bar,
        // while getRealSize gives the whole display. For example, heights of 2400 and 2280 differ,
        // so the count rises.
        Display display = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        Point realSize = new Point();
        display.getSize(point);
        display.getRealSize(realSize);
        boolean statusBarShown = realSize.y != point.y;
        if (statusBarShown) {
            this.layoutChangeCount++;
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        com.bumptech.glide.Glide.get(this).clearMemory();
    }

    @Override
    public void onPause() {
        super.onPause();
        AudioPlayerManager.Companion.getInstance().stop("");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(Event anEvent) {
        Intrinsics.checkNotNullParameter(anEvent, "event");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Level 20 is TRIM_MEMORY_UI_HIDDEN: once the UI is hidden, Glide's whole memory cache is
        // cleared, and every level is also passed on to Glide's own trimMemory.
        if (level == 20) {
            com.bumptech.glide.Glide.get(this).clearMemory();
        }
        com.bumptech.glide.Glide.get(this).trimMemory(level);
    }

    public final void setMBottomLine(View view) {
        this.bottomLine = view;
    }

    static {
        UNSET_VALUE = 0;
    }

    public final void postWindowRefresh() {
        // View.post can be called from any thread and runs the task on the UI thread, which is how
        // PopupTask.REFRESH_ACTIVITY can trigger it.
        getWindow().getDecorView().post(WindowTask.WINDOW_REFRESH);
    }

    public final void dismissPopup() {
        getWindow().getDecorView().post(PopupTask.DISMISS_POPUP);
    }

    /**
     * Called from onCreate before R.id.cy is looked up and before handleIntent.
     */
    public abstract void setupViews();

    /**
     * Receives the launch intent from onCreate and each later intent from onNewIntent, in both
     * cases before the status bar is styled.
     */
    public abstract void handleIntent(Intent intent);
}
