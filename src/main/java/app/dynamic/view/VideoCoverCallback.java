/*
 * Handles the result of uploading a video cover for an item button. It reports the outcome through
 * the emitter as a boolean success or as an error. The emitter must really be a
 * CoinListeners.CoinItemListener, because every report casts it to that type.
 */
package app.dynamic.view;

import com.zp.hotchat.entity.FileInfo;
import com.zp.hotchat.widget.dynamic.VideoItemBtn;

import kotlin.jvm.internal.Intrinsics;
import app.coin.CoinListeners;
import app.country.ErrorMessages;
import app.net.ApiResultSubscriber;
import rx.Emitter;

public final class VideoCoverCallback extends ApiResultSubscriber {
    public final Emitter<Boolean> callback;
    public final VideoItemBtn itemButton;

    public VideoCoverCallback(Emitter<Boolean> emitter, VideoItemBtn videoItemBtn, String str) {
        super(str);
        this.callback = emitter;
        this.itemButton = videoItemBtn;
    }

    @Override // app.net.ApiResultSubscriber
    public final void handleData(Object obj) {
        FileInfo fileInfo = (FileInfo) obj;
        // With a file info present, the returned relative path is stored as the button's remote
        // cover. A null path becomes an empty string, and the result is still reported as TRUE.
        if (fileInfo != null) {
            String relativePath = fileInfo.getRelativePath();
            this.itemButton.setMCoverRemote(relativePath == null ? "" : relativePath);
            ((CoinListeners.CoinItemListener) this.callback).onSuccess(Boolean.TRUE);
        }
        // This check is the exact opposite of the one above, so each call sends exactly one
        // onSuccess: FALSE when no file info came back.
        if (fileInfo == null) {
            ((CoinListeners.CoinItemListener) this.callback).onSuccess(Boolean.FALSE);
        }
    }

    @Override // app.net.ApiResultSubscriber
    public final void logApiError(int i, String msg, Object obj) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        // After the base class logs the error, the caller gets a Throwable whose message comes
        // from ErrorMessages for the error code i. The msg text is only used in that log.
        super.logApiError(i, msg, (FileInfo) obj);
        ((CoinListeners.CoinItemListener) this.callback).onError(new Throwable(ErrorMessages.instance.getMessage(i, null)));
    }
}
