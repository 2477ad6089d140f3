package app.dispatch;

import android.hardware.camera2.CameraCaptureSession;

/**
 * A capture session's controller: its state (5 = waiting to be released once the session ends)
 * and the session it releases, both guarded by lock.
 */
public final class SessionController {
    public static final int STATE_RELEASED = 6;
    public final Object lock = new Object();
    public int state;
    public CameraCaptureSession session;

    /** Closes the session (if any) and marks the controller released. */
    public void release() {
        synchronized (lock) {
            if (session != null) {
                session.close();
                session = null;
            }
            state = STATE_RELEASED;
        }
    }
}
