/*
 * Packs a receiver, an argument and an integer selector into one Runnable, so that several
 * unrelated deferred actions can share one class. run() casts both objects to the types the
 * selected case expects and then forwards them. The cases cover session and camera callbacks, job
 * submission, progress updates, registry cleanup, observer removal, event delivery, gift and
 * avatar rendering, and a JavaScript bridge reply. All three fields are fixed at construction, so
 * an instance performs the same single action each time it runs.
 */
package app.dispatch;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.activity.MainActivity;
import com.zp.hotchat.entity.GiftItem;
import com.zp.hotchat.widget.gift.GiftItemWidget;
import com.zp.hotchat.widget.user_domain.AvatarWidget;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

import app.callbacks.TaskHost.StepImpl;

/**
 * Runs one of several deferred actions; {@code kind} selects the action, the two
 * objects are its receiver and its argument.
 */
public final class TaskRunnable implements Runnable {

    public final Object receiver;

    public final Object argument;

    /**
     * Selects the branch in run(). Values 0 through 10 have their own cases, and every other
     * value, negatives included, reaches the default JavaScript bridge branch.
     */
    public final int kind;

    /**
     * The caller must pair kind with a receiver and an argument of the matching types. run() casts
     * them unchecked, so a mismatch raises ClassCastException only when the task runs, not here.
     */
    public TaskRunnable(Object receiver, Object argument, int kind) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Each case returns right after its action, so no case falls through into the next.
        switch (this.kind) {
            case 0:
                final idea.SessionObserver sessionObserver = (idea.SessionObserver) this.receiver;
                final app.session.SessionEvent sessionEvent = (app.session.SessionEvent) this.argument;
                sessionObserver.handleEvent(sessionEvent);
                return;
            case 1:
                final idea.Session.Callback callback = (idea.Session.Callback) this.receiver;
                final idea.Session session = (idea.Session) this.argument;
                // Reports the surface-reset error code for the given session, whatever state that
                // session is in.
                callback.onError(session, idea.Session.ErrorCode.SESSION_ERROR_SURFACE_NEEDS_RESET);
                return;
            case 2:
                app.camera.control.Camera2Control control = (app.camera.control.Camera2Control) this.receiver;
                app.camera.control.CameraOptions options = (app.camera.control.CameraOptions) this.argument;
                control.applyOptions(options);
                return;
            case 3:
                app.callbacks.TaskHost.Holder holder = (app.callbacks.TaskHost.Holder) this.receiver;
                app.callbacks.Result result = (app.callbacks.Result) this.argument;
                // The job built below combines the result with the request, listener and tag
                // captured on the step, plus the outer timeout. It is handed to the outer
                // executor, so the actual work does not run on this thread.
                final StepImpl step = (StepImpl) holder.step;
                step.outer.executor.execute(new app.callbacks.Job(result, step.capturedRequest,
                        result.getConfig().getKey(), step.capturedListener, step.outer.timeout,
                        step.capturedTag));
                return;
            case 4:
                app.callbacks.Progress.Reporter reporter = (app.callbacks.Progress.Reporter) this.receiver;
                app.callbacks.Progress.Update update = (app.callbacks.Progress.Update) this.argument;
                reporter.channel.send(update);
                return;
            case 5:
                idea.Registry registry = (idea.Registry) this.receiver;
                idea.Token token = (idea.Token) this.argument;
                // The removal and the emptiness check happen under registry.lock. Because they are
                // done together, no other thread can add an item between them and then find the
                // handle cleared.
                synchronized (registry.lock) {
                    registry.items.remove(token);
                    // The last item is gone: complete and drop the pending handle.
                    if (registry.items.isEmpty()) {
                        // Once the collection becomes empty the handle must exist. If it is null,
                        // requireNonNull throws NullPointerException before any field is cleared.
                        Objects.requireNonNull(registry.handle);
                        registry.handle.set(null);
                        registry.handle = null;
                        registry.current = null;
                    }
                }
                return;
            case 6:
                idea.Observable observable = (idea.Observable) this.receiver;
                idea.Observable.Observer observer = (idea.Observable.Observer) this.argument;
                observable.liveData.removeObserver(observer);
                return;
            case 7:
                final MainActivity activity = (MainActivity) this.receiver;
                final app.chat.event.Event event = (app.chat.event.Event) this.argument;
                activity.onReceiveEvent(event);
                return;
            case 8:
                final app.user.SvgaCache.DownloadCallback action = (app.user.SvgaCache.DownloadCallback) this.receiver;
                // The argument must be an ArrayList. The callback receives null as its first
                // argument, and true exactly when the list holds at least one element.
                final Collection useList = (ArrayList) this.argument;
                action.onResult(null, !useList.isEmpty());
                return;
            case 9:
                final GiftItemWidget giftWidget = (GiftItemWidget) this.receiver;
                final GiftItem giftItem = (GiftItem) this.argument;
                giftWidget.getBd().tvName.setText(giftItem.getName());
                TextView textView2 = giftWidget.getBd().tvPrice;
                double coin = giftItem.getCoin();
                // The pattern "0.##" combined with FLOOR keeps at most two decimals, truncating
                // instead of rounding half-up. For example, 12.349 shows as "12.34", 0.999 as
                // "0.99", and 5.0 as "5".
                DecimalFormat decimalFormat = new DecimalFormat("0.##");

                decimalFormat.setRoundingMode(RoundingMode.FLOOR);
                String format = decimalFormat.format(coin);

                textView2.setText(format);
                app.util.ImageLoader companion = app.util.ImageLoader.instance;
                String cover = giftItem.getCover();
                // A null cover becomes an empty string, so buildDrawableRequest always receives a
                // non-null address.
                if (cover == null) {
                    cover = "";
                }
                com.bumptech.glide.RequestBuilder buildDrawableRequest = companion.buildDrawableRequest(giftWidget.getContext(), cover);
                // Each builder stage is null-checked, and if any stage yields null the cover view
                // is left unchanged. The same drawable serves as the placeholder while loading and
                // as the image on error.
                if (buildDrawableRequest != null) {
                    com.bumptech.glide.RequestBuilder withPlaceholder = (com.bumptech.glide.RequestBuilder) buildDrawableRequest.placeholder((int) R.drawable.cd);
                    if (withPlaceholder != null) {
                        com.bumptech.glide.RequestBuilder glideRequest = (com.bumptech.glide.RequestBuilder) withPlaceholder.error(R.drawable.cd);
                        if (glideRequest != null) {
                            glideRequest.into(giftWidget.getBd().ivCover);
                        }
                    }
                }
                String cornerTL = giftItem.getCornerTL();
                // Starts at 0 (View.VISIBLE) and switches to 8 (View.GONE) only in the
                // full-opacity branch below.
                int vipVisibility = 0;
                // Each corner badge is hidden with GONE when its string is null or empty.
                // Otherwise it is shown and loaded from that string through the same image loader.
                if (cornerTL == null || cornerTL.length() == 0) {
                    giftWidget.getBd().ivCornerTl.setVisibility(8);
                } else {
                    giftWidget.getBd().ivCornerTl.setVisibility(0);
                    Context context = giftWidget.getContext();
                    ImageView imageView = giftWidget.getBd().ivCornerTl;
                    companion.load(context, cornerTL).into(imageView);
                }
                String cornerTR = giftItem.getCornerTR();
                if (cornerTR == null || cornerTR.length() == 0) {
                    giftWidget.getBd().ivCornerTr.setVisibility(8);
                } else {
                    giftWidget.getBd().ivCornerTr.setVisibility(0);
                    Context context2 = giftWidget.getContext();
                    ImageView imageView2 = giftWidget.getBd().ivCornerTr;
                    companion.load(context2, cornerTR).into(imageView2);
                }
                ImageView imageView3 = giftWidget.getBd().ivVip;
                // VIP-only gifts are dimmed and badged for users without VIP.
                if (!app.user.UserManager.Companion.getInstance().userInfo.isVip() && giftItem.getNeedVip() == 1) {
                    giftWidget.getBd().ivCover.setAlpha(0.3f);
                } else {
                    giftWidget.getBd().ivCover.setAlpha(1.0f);
                    vipVisibility = 8;
                }
                imageView3.setVisibility(vipVisibility);
                return;
            case 10:
                final AvatarWidget avatarWidget = (AvatarWidget) this.receiver;
                final Context context3 = (Context) this.argument;
                ShapedImageView shapedImageView = avatarWidget.mAvatarWidget;
                // When the avatar view is null, this case does nothing.
                if (shapedImageView != null) {
                    // The stroke colour comes from the passed context's resources. The width is 4
                    // dp converted to pixels with the application's display density, so a density
                    // of 2.75 gives 11 px.
                    shapedImageView.setStroke(context3.getResources().getColor(R.color.r2), ChatApplication.Companion.getInstance().getResources().getDisplayMetrics().density * 4.0f);
                    return;
                }
                return;
            default:
                final app.jsbridge.JsBridge bridge = (app.jsbridge.JsBridge) this.receiver;
                final String message = (String) this.argument;

                // Calls the page's download_result function with the message as its single quoted
                // argument. evaluateJavascript delivers the script's result to the StringCallbackB
                // instance.
                bridge.getWebView().evaluateJavascript("javascript:download_result('" + message + "')", new app.jsbridge.StringCallbackB());
        }
    }
}
