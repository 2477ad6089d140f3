/*
 * Toggles the thumb-up on one moment by sending the opposite of the item's present state to the
 * server. Only when the call succeeds does it update the item, the optional count view and its
 * icon, then notify the caller and post an event. The item and view given to the constructor are
 * the shared state, and the item is changed in place on the main thread after the reply arrives.
 * On an API error the item stays as it was and the callback receives false.
 */
package app.chat.popup;

import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.util.Size;
import android.widget.TextView;

import androidx.fragment.app.llIlllI11;

import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.entity.DynamicItem;

import app.account.ApiBase;
import app.account.ChatApi;
import org.greenrobot.eventbus.EventBus;
import app.chat.event.LongBooleanIntEvent;
import app.net.ApiResultSubscriber;
import io.reactivex.Single;
import io.reactivex.Scheduler;
import scheduler.MainThreadScheduler;
import io.reactivex.schedulers.Schedulers;
import app.session.RxExceptions;
import kotlin.jvm.internal.Intrinsics;

public final class ThumbUpController {
    /**
     * May be null; the view update is then skipped, but the item is still updated.
     */
    public final TextView countView;
    public final DynamicItem item;

    public final void toggleThumbUp(ThumbUpCallback callback) {
        // Type 1 adds a thumb-up and type 2 removes it. Example: an item with isThumbUp equal to 1
        // sends type 2.
        final int newType = item.isThumbUp() == 1 ? 2 : 1;

        // Creates the shared API instance lazily on first use.
        if (ChatApi.instance == null) {
            ChatApi.instance = new ChatApi();
        }
        ChatApi chatApi = ChatApi.instance;
        Intrinsics.checkNotNull(chatApi);
        long did = item.getDid();
        // The network call runs on the IO scheduler, with the moment id and type as request
        // parameters.
        Single request = chatApi.service.thumbUp(ApiBase.buildBody(ApiBase.param("moment_id",
                String.valueOf(did)), ApiBase.param("type", String.valueOf(newType))))
                .subscribeOn(Schedulers.io());
        Scheduler mainScheduler = MainThreadScheduler.from(Looper.getMainLooper());
        ApiResultSubscriber subscriber = new ApiResultSubscriber(
                Intrinsics.stringPlus("WF_dynamic_thumb_up_", item.getDid())) {

                @Override
                public void handleData(Object o) {
                    String data = (String) o;
                    // The new state follows newType, not a value from the server. Example: a liked
                    // item with count 5 that sent type 2 becomes unliked with count 4, and an
                    // unliked item with count 5 becomes liked with count 6.
                    if (newType == 1) {
                        item.setThumbUp(1);
                        item.setThumbUpNum(item.getThumbUpNum() + 1);
                    } else {
                        item.setThumbUp(0);
                        item.setThumbUpNum(item.getThumbUpNum() - 1);
                    }

                    if (countView != null) {
                        countView.setText(String.valueOf(item.getThumbUpNum()));

                        // The icon follows the state that was just updated.
                        int iconRes = item.isThumbUp() == 1 ?
                            R.drawable.is : R.drawable.it;

                        // The pixel size is density times 32, rounded to nearest by adding 0.5
                        // before truncation; at density 2.75 that gives 88.5, which truncates to
                        // 88.
                        ChatApplication.Companion companion;
                        // 32dp square icon
                        Size size = new Size((int) (io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(companion = ChatApplication.Companion).density
                                * 32.0F + 0.5F),
                                (int) (io.rong.imlib.DisplayMetricsHelper.getDisplayMetrics(companion).density * 32.0F + 0.5F));
                        Drawable drawable = llIlllI11.lllIlllll1(
                            countView, iconRes, "img");
                        // setCompoundDrawablesRelative draws with the drawable's current bounds,
                        // so they must be set first or the icon would not show at the intended
                        // size.
                        drawable.setBounds(0, 0, size.getWidth(), size.getHeight());
                        countView.setCompoundDrawablesRelative(drawable, null, null, null);
                    }

                    ThumbUpCallback resultCallback = callback;
                    if (resultCallback != null) {
                        resultCallback.onResult(true, newType, item);
                    }

                    // Broadcasts the moment id, whether it is now thumbed up and the new count to
                    // EventBus subscribers.
                    EventBus.getDefault().post(new LongBooleanIntEvent(
                        item.getDid(),
                        item.isThumbUp() == 1,
                        item.getThumbUpNum()));
                }

                // On failure the item and view are left unchanged. The base class logs the error
                // first, and then the caller gets success false with the type that was attempted.
                @Override
                public void logApiError(int code, String msg, Object o) {
                    String data = (String) o;
                    Intrinsics.checkNotNullParameter(msg, "msg");
                    super.logApiError(code, msg, data);
                    ThumbUpCallback resultCallback = callback;
                    if (resultCallback != null) {
                        resultCallback.onResult(false, newType, item);
                    }
                }
            };
        // Results are delivered on the main looper; failures other than NPE are wrapped.
        try {
            // Subscribing is what sends the request; nothing runs before this call.
            request.observeOn(mainScheduler).subscribe(subscriber);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            throw RxExceptions.wrapFailure(e, "subscribeActual failed", e);
        }
    }

    public ThumbUpController(TextView countView, DynamicItem item) {
        this.countView = countView;
        this.item = item;
    }

    /**
     * Receives whether the call succeeded, the type that was sent (1 adds, 2 removes) and the
     * item, which is already updated on success.
     */
    public interface ThumbUpCallback {
        void onResult(boolean success, int type, DynamicItem item);
    }
}
