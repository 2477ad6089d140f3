/*
 * Applies a change of Camera2Control's active flag. A call with the current value does nothing.
 * Switching on flushes an options update deferred while the control was inactive. Switching off
 * discards the collected options and cancels the pending completer.
 */
package app.camera.control;

import app.camera.impl.Camera2Config;
import app.concurrent.StringJoiner;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class ActiveStateRunnable implements Runnable {
    public final Camera2Control control;
    public final boolean active;

    @Override
    public final void run() {
        Camera2Control control = this.control;
        boolean active = this.active;
        if (control.active != active) {
            control.active = active;
            if (active) {
                // Apply options that were updated while the control was inactive
                if (control.updateOptions) {
                    control.session.updateSessionConfig();
                    control.updateOptions = false;
                }
            } else {
                synchronized (control.lock) {
                    // The builder is replaced under lock, the same monitor that
                    // getCaptureRequestOptions and applyOptions hold.
                    control.optionsBuilder = new Camera2Config.Builder();
                }
                CallbackToFutureAdapter.Completer<Void> completer = control.completer;
                if (completer != null) {
                    StringJoiner.setCancelled("The camera control has became inactive.", completer);
                    // The completer is cleared after cancelling, so CaptureResultListener can no
                    // longer match and complete it.
                    control.completer = null;
                }
            }
        }
    }

    public ActiveStateRunnable(Camera2Control control, boolean active) {
        this.control = control;
        this.active = active;
    }
}
