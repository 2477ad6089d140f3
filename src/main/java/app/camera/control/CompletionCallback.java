/*
 * Holds two values, first and second, and serves four unrelated callbacks. Each method casts them
 * to the types its caller supplied. accept reacts to a failed video action with a toast and then
 * notifies the view's listener. onOptionMatched copies options into a CameraOptions builder.
 * onCall and onComplete forward their results, with the two held values, to static handlers.
 */
package app.camera.control;

import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.llIllll1l_2;

import kotlin.jvm.internal.Intrinsics;
import app.rx.ValueConsumer;
import app.util.ToastHelper;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.luck.picture.lib.PictureInternals;
import com.luck.picture.lib.PictureSelectorCameraEmptyActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnCallbackListener;
import com.social.kp.pro.R;
import com.stripe.android.googlepaylauncher.StripeGooglePayActivity;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.widget.dynamic.VideoItemBtn;

import idea.VersionBinding;

import java.util.List;

import org.json.JSONObject;

public final class CompletionCallback implements VersionBinding.OptionMatcher, OnCallbackListener, OnCompleteListener,
        ValueConsumer {
    public final Object first;
    public final Object second;

    public CompletionCallback(Object obj, Object obj2) {
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public void accept(Object obj) {
        VideoItemBtn videoItemBtn = (VideoItemBtn) this.first;
        String str = (String) this.second;
        Throwable th = (Throwable) obj;
        int ZERO = VideoItemBtn.ZERO;
        Intrinsics.checkNotNullParameter(videoItemBtn, "this$0");
        Intrinsics.checkNotNullParameter(str, "$path");
        Context context = videoItemBtn.getContext();
        // The message is string resource R.string.hd, read from the view's context, or from the
        // application instance when getContext returns null.
        String message = com.stripe.android.lllIlllllI1_2.lllIlllll1l(context == null
                ? ChatApplication.Companion.getInstance() : context, R.string.hd,
                "context ?: ChatApplicati\u2026esources.getString(resId)");
        // The toast appears only for a non-empty message; the listener below runs either way.
        if ((message.length() == 0 ? 1 : 0) == 0) {
            try {
                // A single shared toast is reused so messages replace each other
                Toast toast = ToastHelper.toast;
                // The first use creates the shared toast with the application context and duration
                // 1 (Toast.LENGTH_LONG); later uses only replace its text.
                if (toast == null) {
                    ToastHelper.toast = Toast.makeText(ChatApplication.Companion.getInstance(), message, 1);
                } else {
                    toast.setText(message);
                }
                Toast shownToast = ToastHelper.toast;
                if (shownToast != null) {
                    shownToast.show();
                }
            } catch (Exception e) {
                // If showing the toast throws, the message goes to a fallback call, and the
                // listener still runs afterwards.
                llIllll1l_2.lllIlllll1(message, 21, ChatApplication.Companion);
            }
        }
        VideoItemBtn.ActionListener listener = videoItemBtn.action;
        if (listener != null) {
            // The listener gets the view, its media id and the path this callback was built with.
            listener.onItemClick(videoItemBtn, videoItemBtn.mediaId, str);
        }
    }

    /**
     * As the matcher of CameraOptions.Builder.createFrom: first is the builder, second the source
     * config; each matched option is copied into the builder at the priority it had.
     */
    @Override
    public boolean onOptionMatched(VersionBinding.Option option) {
        CameraOptions.Builder builder = (CameraOptions.Builder) this.first;
        VersionBinding config = (VersionBinding) this.second;
        // The priority comes from the source config, so each copied option keeps its own priority
        // rather than a fixed one.
        builder.getMutableConfig().insertOption(option, config.getOptionPriority(option), config.retrieveOption(option));
        return true;
    }

    @Override
    public void onCall(Object obj) {
        // first is the camera activity and second the list of media; the new LocalMedia is passed
        // along with them.
        PictureInternals.cameraShotDone((PictureSelectorCameraEmptyActivity) this.first, (List) this.second, (LocalMedia) obj);
    }

    @Override
    public void onComplete(Task task) {
        // Forwards the activity, the JSONObject held as second and the finished task to a static
        // handler on StripeGooglePayActivity.
        StripeGooglePayActivity.lllIllllI1((StripeGooglePayActivity) this.first, (JSONObject) this.second, task);
    }
}
