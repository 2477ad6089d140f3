package androidx.camera.view;

import java.util.List;

import app.dispatch.CaptureControl;
import app.future.FutureUtils;
import cameracore.CameraDetails;

/**
 * The end of the preview stream wait (an obfuscated CameraX lambda; nothing in the app creates
 * one): the wait is no longer pending; if it failed or was cancelled, the capture-result
 * listeners it left on the camera are removed.
 */
public final class lllIlllll11_2 implements FutureUtils.Callback<Object> {
    public final PreviewStreamStateObserver observer;
    public final List<CaptureControl.ResultListener> listeners;
    public final CameraDetails cameraDetails;

    public lllIlllll11_2(PreviewStreamStateObserver observer, List listeners, CameraDetails cameraDetails) {
        this.observer = observer;
        this.listeners = listeners;
        this.cameraDetails = cameraDetails;
    }

    @Override
    public void onSuccess(Object value) {
        observer.lllIlllll1I = null;
    }

    @Override
    public void onFailure(Throwable error) {
        observer.lllIlllll1I = null;
        if (!listeners.isEmpty()) {
            for (CaptureControl.ResultListener listener : listeners) {
                cameraDetails.removeSessionCaptureCallback(listener);
            }
            listeners.clear();
        }
    }
}
