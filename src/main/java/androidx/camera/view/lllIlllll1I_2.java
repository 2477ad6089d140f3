package androidx.camera.view;

import com.google.common.util.concurrent.ListenableFuture;

import app.future.ChainedFuture;
import app.future.FutureUtils;

/**
 * The second step of the preview stream wait (an obfuscated CameraX lambda; nothing in the app
 * creates one): after the first capture result, wait for the next frame on the view. The copied
 * preview implementations keep no frame clock, so the frame counts as drawn at once.
 */
public final class lllIlllll1I_2 implements ChainedFuture.AsyncFunction<Object, Object> {
    public final PreviewStreamStateObserver observer;

    public lllIlllll1I_2(PreviewStreamStateObserver observer) {
        this.observer = observer;
    }

    @Override
    public ListenableFuture<Object> apply(Object input) {
        return FutureUtils.immediate(null);
    }
}
