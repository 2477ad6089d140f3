package app.dispatch;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import android.util.Log;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * A copy of a camera library internal (the camera object); nothing in the app creates one.
 * A list of holders added to under lock; the adder releases the lock when done (CallbackRunnable
 * kind 1). ActionRunnable2 kinds 1 and 2 detach its use cases and release it; its states are
 * 1 initialized, 2 pending open, 3 opening, 4 opened, 5 closing, 6 reopening, 7 releasing,
 * 8 released (CameraStateMapper gives their case codes).
 */
public final class ViewStateHolders {
    public final ReentrantLock lock = new ReentrantLock();
    public final List<Object> holders = new ArrayList<>();

    public void addAll(Collection items) {
        holders.addAll(items);
    }

    /**
     * The camera's release completer (UserForAnchorBinding kind 1): set once when the camera is
     * released, so the release future ends when the camera has closed.
     */
    public androidx.concurrent.futures.CallbackToFutureAdapter.Completer<Object> releaseCompleter;

    /** The attached use cases, keyed by name followed by hashCode. */
    public final idea.Registry registry = new idea.Registry();
    /** The camera's control: its use count and whether it is open. */
    public final Control camera = new Control();
    /** The state callback: whether a reopen is scheduled. */
    public final StateCallback control = new StateCallback();
    public CameraSession session = new CameraSession();
    public int state = 1;
    /** The open device; null when none is open. */
    public Object pendingResult;
    /** The release future, made once by the first release. */
    public ListenableFuture task;
    /** Whether the capture session runs. */
    public boolean running;

    public void log(String message, Throwable error) {
        Log.d("Camera", message, error);
    }

    /** The session takes the attached use cases. */
    public void refreshCameraState() {
        session.useCases.clear();
        session.useCases.addAll(registry.getAttachedUseCases());
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    /** A new session of the attached use cases replaces the current one. */
    public void resetPipeline() {
        session = new CameraSession();
        refreshCameraState();
    }

    /** Opens the session again (state 4, opened). */
    public void refreshStatus() {
        session.open = true;
        running = true;
    }

    public void setState(int state, boolean notify) {
        this.state = state;
        if (notify) {
            log("Transitioning camera internal state to " + androidx.fragment.app.llIlllI11.lllIllllII1(state), null);
        }
    }

    /** Closing the open device (false) drops it and its session. */
    public void setOpenPending(boolean abort) {
        session.open = false;
        pendingResult = null;
        updateSession();
    }

    /** Whether the session has closed. */
    public boolean getCurrentCameraId() {
        return !session.open;
    }

    /** Finishes a close: no device is left and a closing camera becomes initialized (1), a
     * releasing one released (8). */
    public void updateSession() {
        pendingResult = null;
        if (state == 5) {
            setState(1, true);
        } else if (state == 7) {
            setState(8, true);
        }
    }

    public static final class Control {
        public Object previousConfig;
        public int useCount;
        public boolean open;

        public void notifyStateChanged() {
            useCount--;
        }

        public void setOpen(boolean open) {
            this.open = open;
        }
    }

    public static final class StateCallback {
        public boolean reopenScheduled;

        /** Cancels a scheduled reopen; true when one was scheduled. */
        public boolean isActive() {
            boolean scheduled = reopenScheduled;
            reopenScheduled = false;
            return scheduled;
        }
    }
}
