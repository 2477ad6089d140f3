package app.call;

import android.util.Log;

import com.zp.hotchat.entity.SimpleUserInfo;

import app.util.ChatHelper;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * Gets the other side of a tapped call record in the chat (loaded by SimpleUserCache) and calls
 * that user back with a video call.
 */
public final class CallTargetObserver implements SingleObserver<SimpleUserInfo> {
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSuccess(SimpleUserInfo user) {
        String imUid = user.getImUid();
        String background = user.getBackground();
        String video = user.getVideo();
        ChatHelper.INSTANCE.startVideoCall(null, user.getUid(), imUid == null ? "" : imUid, 1,
                background == null ? "" : background, video == null ? "" : video, 0L, "client_chat_call_message");
    }

    @Override
    public void onError(Throwable e) {
        String message = e.getMessage();
        Log.e("zp_" + "video_call", message == null ? "" : message);
    }
}
