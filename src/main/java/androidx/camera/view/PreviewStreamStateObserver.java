package androidx.camera.view;

import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.ListenableFuture;

import app.callbacks.CameraLog;
import cameracore.CameraDetails;
import cameracore.StateSource;

/**
 * Follows the camera's state and tells whether the preview shows frames (a copy of CameraX's
 * PreviewStreamStateObserver; nothing in the app creates one). DispatchRunnable2 kind 7 hands it
 * each camera state: opening starts a wait for the first capture result and the next frame
 * (lllIlllll1I, the pending wait; lllIlllll11, whether one was started), closing goes back to
 * IDLE. llllIllllll1 is the camera the wait listens to.
 */
public final class PreviewStreamStateObserver implements StateSource.Observer {
    public final CameraDetails llllIllllll1;
    public ListenableFuture<?> lllIlllll1I;
    public boolean lllIlllll11;
    public PreviewView.StreamState streamState = PreviewView.StreamState.IDLE;
    /** The stream state for the view's observers. */
    public final MutableLiveData<PreviewView.StreamState> streamStates = new MutableLiveData<>();

    public PreviewStreamStateObserver(CameraDetails cameraDetails) {
        this.llllIllllll1 = cameraDetails;
        streamStates.postValue(streamState);
    }

    /** Moves to a new stream state; telling the same state again does nothing. */
    public void llllIllllll1(PreviewView.StreamState state) {
        synchronized (this) {
            if (streamState == state) {
                return;
            }
            streamState = state;
        }
        CameraLog.debug("StreamStateObserver", "Update Preview stream state to " + state, null);
        streamStates.postValue(state);
    }
}
