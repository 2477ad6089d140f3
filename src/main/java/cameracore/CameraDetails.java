package cameracore;

import app.dispatch.CaptureControl;

/**
 * What is known of one camera (a copy of CameraX's CameraInfoInternal; nothing in the app
 * creates one): the listeners told about each capture result of its session. A listener that
 * answers true is done and is removed (DispatchRunnable2 kind 1 delivers a result).
 */
public class CameraDetails {
    public final CaptureControl.ResultListenerSet sessionCaptureListeners = new CaptureControl.ResultListenerSet();

    public void addSessionCaptureCallback(CaptureControl.ResultListener listener) {
        sessionCaptureListeners.listeners.add(listener);
    }

    public void removeSessionCaptureCallback(CaptureControl.ResultListener listener) {
        sessionCaptureListeners.listeners.remove(listener);
    }
}
