/*
 * Splash screen that starts the app's startup work. setupViews builds a SplashBinding;
 * handleIntent sets the theme, gives ImSessionStore the intent's data URI and a
 * SplashDeepLinkHandler, then posts a task on the logo view. When the permission request with code
 * 1024 returns with nothing denied, init loads the app config and, only after that succeeds,
 * initializes the user through SplashSubscriber. A denial instead shows a popup whose result opens
 * the system power settings or finishes the activity.
 */
package com.zp.hotchat.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.llIllll1l_2;

import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;

import java.util.Objects;

import app.user.UserManager;
import app.user.DeepLinkRouter;

import app.util.ToastHelper;
import app.util.CurrencyNoticeAction;

import io.reactivex.Single;

import app.chat.SplashSubscriber;
import app.net.RequestFlagSubscriber;

import app.country.ErrorMessages;

import app.coin.CoinListeners;

import cache.CachePolicy;

import scheduler.MainThreadScheduler;

import app.dispatch.ChatTask;

import im.ImSessionStore;

import callbacks.MeTabBinding;

import app.core.errors.ResultMapper;

import result.ResultCallable;

import app.account.ChatApi;

import app.chat.BaseChatActivity;
import app.chat.SplashDeepLinkHandler;
import app.net.WaitKeySubscriber;

import databinding.SplashBinding;

import text.MainHandler;

import kotlin.jvm.internal.Intrinsics;

import views.ViewFinder;

public final class SplashActivity extends BaseChatActivity {
    public static final int DEFAULT_FLAG;
    public SplashBinding binding; // 开屏视图

    static {
        DEFAULT_FLAG = 0;
    }

    public final void init() {
        ChatApplication application = ChatApplication.companion.getInstance();

        // Lazily create the shared coordinator
        if (ChatApi.instance == null) {
            ChatApi.instance = new ChatApi();
        }
        ChatApi preload = ChatApi.instance;
        Intrinsics.checkNotNull(preload);

        // The config request is subscribed on a scheduler built from the application's
        // worker-thread looper. Its result then passes through ResultMapper.configMapper.
        Single configCall = preload.getAppConfig()
                .subscribeOn(MainThreadScheduler.of(application.workerThread.getLooper()))
                .flatMap((io.reactivex.functions.Function) ResultMapper.configMapper);
        // Single.concat subscribes to the appTask source only after the config Single succeeds,
        // and emits both results in order. Callbacks run on the main looper. Any error ends the
        // sequence in onError, so onComplete runs only when both steps succeed.
        ChatTask appTask = new ChatTask(application, 3);

        // Load the app config, then initialize the user on completion
        Single.concat(configCall, new CoinListeners<>(appTask)).subscribeOn(CachePolicy.IO)
                .observeOn(MainThreadScheduler.of(Looper.getMainLooper()))
                .subscribe(new WaitKeySubscriber("WF_app_config", 0, 2) {
                    @Override
                    public void onNext(Object data) {
                        // Each emitted item must be a Boolean, or the cast throws.
                        super.onNext(((Boolean) data).booleanValue());
                    }

                    @Override
                    public void onComplete() {
                        // User initialization is started here so it never begins before the config
                        // steps finish. Its two sources, the user task and
                        // ResultCallable.INSTANCE, run in order the same way, and SplashSubscriber
                        // gets the results.
                        super.onComplete();
                        SplashActivity activity = SplashActivity.this;
                        Objects.requireNonNull(activity);
                        UserManager userManager = UserManager.companion.getInstance();
                        Objects.requireNonNull(userManager);
                        ChatTask userTask = new ChatTask(userManager, 8);
                        CoinListeners userCall = new CoinListeners<>(userTask);
                        ResultCallable resultCallable = ResultCallable.INSTANCE;
                        Single.concat(userCall, new CoinListeners<>(resultCallable))
                                .subscribeOn(CachePolicy.IO)
                                .observeOn(MainThreadScheduler.of(Looper.getMainLooper()))
                                .subscribe(new SplashSubscriber(activity, "WF_user_initialize"));
                    }

                    @Override
                    public void onError(Throwable e) {
                        Intrinsics.checkNotNullParameter(e, "e");
                        super.onError(e);

                        // If the message for code 400 is null or empty, no toast is shown, but the
                        // delayed task below still runs.
                        String errorCode = ErrorMessages.instance
                                .getMessage(400, SplashActivity.this);

                        if (!(errorCode == null || errorCode.length() == 0)) {
                            try {
                                // One Toast kept in ToastHelper is reused. It is created once with
                                // the application context and long duration (1); after that only
                                // its text is replaced, so repeated errors update one toast
                                // instead of stacking new ones.
                                Toast toast = ToastHelper.toast;
                                if (toast == null) {
                                    ToastHelper.toast = Toast.makeText(ChatApplication.companion.getInstance(), errorCode, 1);
                                } else {
                                    toast.setText(errorCode);
                                }

                                toast = ToastHelper.toast;
                                if (toast != null) {
                                    toast.show();
                                }
                            } catch (Exception exception) {
                                // If creating or showing the toast throws, the same text goes to
                                // llIllll1l_2.lllIlllll1 instead.
                                llIllll1l_2.lllIlllll1(errorCode, 21, ChatApplication.companion);
                            }
                        }

                        // Posted with a 1000 ms delay after every error, whether or not a message
                        // was shown.
                        MainHandler.handler.postDelayed(
                                MeTabBinding.dismissTask, 1000L);
                    }
                });
    }

    @Override
    public void setupViews() {
        View rootView = getLayoutInflater().inflate(R.layout.b9, null, false);
        // id follows the view being looked up, so the exception below names the first missing one,
        // e.g. R.id.ou when the logo is absent.
        int id = R.id.cy;
        View topView = ViewFinder.find(rootView, R.id.cy);

        if (topView != null) {
            id = R.id.ou;
            ImageView logoView = (ImageView) ViewFinder.find(rootView, R.id.ou);

            if (logoView != null) {
                id = R.id.a9o;
                TextView titleView = (TextView) ViewFinder.find(rootView, R.id.a9o);

                if (titleView != null) {
                    binding = new SplashBinding((LinearLayout) rootView,
                            topView, logoView, titleView);
                    setContentView((LinearLayout) rootView);
                    return;
                }
            }
        }

        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void handleIntent(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");

        setTheme(R.style.h2);
        ImSessionStore imSessionStore = ImSessionStore.getInstance(getApplicationContext());
        SplashDeepLinkHandler deepLinkHandler = new SplashDeepLinkHandler(this);
        // The data URI, which is null when the intent carries none, is passed before the deep-link
        // handler is registered.
        imSessionStore.handleUri(intent.getData(), this);
        imSessionStore.setDeepLinkHandler(deepLinkHandler, this);

        SplashBinding actBinding = binding;

        // Throws when setupViews has not built the binding, so setupViews must run before this
        // method.
        if (actBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bd");
            throw null;
        }

        ImageView logoView = (ImageView) actBinding.logoView;

        // View.post queues the runnable on the main thread, running it once the logo view is
        // attached.
        logoView.post(new androidx.activity.lllIlllll1l_2(this, 7));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 1024 is handled; other codes stop after the superclass call.
        if (requestCode != 1024) {
            return;
        }

        // Used as a 0/1 flag: the loop sets it to 1 at the first -1
        // (PackageManager.PERMISSION_DENIED) and stops. An empty grantResults array leaves it 0,
        // so init runs.
        int notGrantedCount = 0;

        int i = 0;
        for (int length = grantResults.length; i < length; ++i) {
            int eachResult = grantResults[i];

            if (eachResult == -1) {
                notGrantedCount = 1;
                break;
            }
        }

        if (notGrantedCount == 0) {
            // All permissions granted
            init();
        } else {
            // A permission was denied: show the power settings popup
            CurrencyNoticeAction slideImageAction = new CurrencyNoticeAction(this, true);

            new CoinListeners<>(slideImageAction)
                    .observeOn(MainThreadScheduler.of(Looper.getMainLooper()))
                    .subscribe(new RequestFlagSubscriber("system_power_popup", 1000) {
                        @Override
                        public void onSuccess(Object data) {
                            // The result must be a Number. If it equals R.id.mc, the system power
                            // settings open through the DeepLinkRouter provider; any other value,
                            // or an error, finishes the activity.
                            int imageFlag = ((Number) data).intValue();
                            super.onSuccess(imageFlag);

                            if (imageFlag == R.id.mc) {
                                // 往系统节电界面
                                DeepLinkRouter.RouterProvider router = DeepLinkRouter.provider;
                                router.get().navigate(router.get().systemPowerUri(), SplashActivity.this);
                            } else {
                                SplashActivity.this.finish();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Intrinsics.checkNotNullParameter(e, "e");
                            super.onError(e);
                            SplashActivity.this.finish();
                        }
                    });
        }
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public void onNewIntent(Intent newIntent) {
        // Only replaces the stored intent so later getIntent calls return it. The superclass
        // method is not called, and the new intent reaches neither handleIntent nor ImSessionStore
        // here.
        this.setIntent(newIntent);
    }
}
