/*
 * Reacts to the user confirming the clear-cache dialog in system settings. It changes the cache
 * size label at once, then runs the clearing work as a Single on the looper of LocalStorage's
 * handler and hands the result to ActionDispatcher in mode 5. The Disposable is kept on the
 * activity in clearCacheDisposable.
 */
package app.chat;

import com.social.kp.pro.R;
import com.zp.hotchat.activity.SystemSettingActivity;
import com.zp.hotchat.dialog.ConfirmXPop;

import app.callbacks.CallbackRouter;
import app.callbacks.MainThreads;
import app.camera.control.ActionDispatcher;
import app.country.LocalStorage;

public final class ClearCacheConfirmListener implements ConfirmXPop.ConfirmListener {
    public final SystemSettingActivity activity;

    @Override
    public void onClose() {
    }

    @Override
    public void onConfirm() {
        // The label changes before the work starts, so it shows the new text while the clearing is
        // still running.
        this.activity.getBinding().cacheSizeText.setText(R.string.n0);
        SystemSettingActivity systemSettingActivity = this.activity;
        CallbackRouter router = new CallbackRouter(systemSettingActivity, 5);
        // subscribeOn puts the work done by CallbackRouter mode 5 on the looper of LocalStorage's
        // handler; the Single is then passed through MainThreads.wrapOnMainThread.
        io.reactivex.Single single = MainThreads.wrapOnMainThread(io.reactivex.Single.create(router)
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.from(LocalStorage.companion.getInstance().handler
                        .getLooper())));
        // Errors go to RxJava's ON_ERROR_MISSING consumer, which reports them to RxJavaPlugins as
        // not handled.
        systemSettingActivity.clearCacheDisposable = single.subscribe(new ActionDispatcher(this.activity, 5),
                io.reactivex.internal.functions.Functions.ON_ERROR_MISSING);
    }

    @Override
    public void onCancel() {
    }

    public ClearCacheConfirmListener(SystemSettingActivity activity) {
        this.activity = activity;
    }
}
