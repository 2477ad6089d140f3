package androidx.camera.view;

import androidx.arch.core.util.Function;

/**
 * The last step of the preview stream wait (an obfuscated CameraX lambda; nothing in the app
 * creates one): a frame was drawn, so the stream is STREAMING.
 */
public final class lllIlllll1_2 implements Function<Object, Object> {
    public final PreviewStreamStateObserver observer;

    public lllIlllll1_2(PreviewStreamStateObserver observer) {
        this.observer = observer;
    }

    @Override
    public Object apply(Object input) {
        observer.llllIllllll1(PreviewView.StreamState.STREAMING);
        return null;
    }
}
