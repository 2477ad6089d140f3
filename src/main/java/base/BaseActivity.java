package base;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lxj.xpopup.core.BasePopupView;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.dialog.LoadingXPop;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.chat.BaseChatActivity;
import app.chat.event.Event;
import com.lxj.xpopup.core.PopupConfig;

/**
 * Base of every screen. A page builds its views in setupViews() (by default initBinding()) and
 * reads its start intent in handleIntent(); it receives the app's events in onReceiveEvent().
 * The app-wide loading overlay (ChatApplication.popupView, a LoadingXPop) is shown with
 * showLoading() or postWindowRefresh() and removed with dismissLoading(), hideLoading(),
 * dismissPopup() or refresh().
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // BaseChatActivity runs its own sequence (views, then intent, then bars) in its onCreate
        // and registers for events there.
        if (!(this instanceof BaseChatActivity)) {
            EventBus.getDefault().register(this);
            setupViews();
            handleIntent(getIntent());
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /** Builds the page's views; by default through initBinding(). */
    public void setupViews() {
        initBinding();
    }

    /** Inflates the page's binding and sets it as content. */
    public void initBinding() {
    }

    /** Reads the intent the page was started (or restarted) with. */
    public void handleIntent(Intent intent) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(Event event) {
    }

    /** Shows the loading overlay over this page, replacing any popup the application holds. */
    public void showLoading() {
        if (isFinishing()) {
            return;
        }
        ChatApplication application = ChatApplication.companion.getInstance();
        BasePopupView old = application.popupView;
        if (old != null) {
            old.lllIllllI1l();
        }
        LoadingXPop loading = new LoadingXPop(this);
        PopupConfig config = new PopupConfig();
        config.dismissOnBackPressed = false;
        config.dismissOnTouchOutside = false;
        loading.lIllI1l = config;
        loading.llIllll1II();
        application.popupView = loading;
    }

    /** Removes the loading overlay (or whatever popup the application holds). */
    public void dismissLoading() {
        ChatApplication application = ChatApplication.companion.getInstance();
        BasePopupView popup = application.popupView;
        if (popup != null) {
            popup.lllIllllI1l();
        }
        application.popupView = null;
    }

    public void hideLoading() {
        dismissLoading();
    }

    /** Called when the page's data has been (re)loaded: the loading overlay goes away. */
    public void refresh() {
        dismissLoading();
    }

    /** Shows the loading overlay once the window has handled what is queued. */
    public void postWindowRefresh() {
        getWindow().getDecorView().post(this::showLoading);
    }

    /** Removes the loading overlay once the window has handled what is queued. */
    public void dismissPopup() {
        getWindow().getDecorView().post(this::dismissLoading);
    }

    /** Leaves the page, taking the overlay with it. */
    public void finishPage() {
        dismissLoading();
        finish();
    }
}
