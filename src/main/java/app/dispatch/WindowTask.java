package app.dispatch;

import android.app.Activity;

import com.lxj.xpopup.core.BasePopupView;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.dialog.LoadingXPop;

/**
 * Shows the app-wide loading overlay (LoadingXPop) over the current screen and keeps it in
 * ChatApplication.popupView, where PopupTask.DISMISS_POPUP (dismissPopup()) and the next resumed
 * screen take it down. A loading overlay already showing is replaced.
 */
public final class WindowTask implements Runnable {
    public static final WindowTask WINDOW_REFRESH = new WindowTask();

    private WindowTask() {
    }

    @Override
    public void run() {
        ChatApplication application = ChatApplication.companion.getInstance();
        Activity activity = application.currentActivity;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        BasePopupView showing = application.popupView;
        if (showing != null) {
            showing.dismiss();
        }
        LoadingXPop loading = new LoadingXPop(activity);
        application.popupView = loading;
        loading.show();
    }
}
