package app.camera.control;

import app.camera.impl.Camera2Config;
import app.concurrent.StringJoiner;
import app.dispatch.Hashes;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import idea.VersionBinding;

import java.util.concurrent.Executor;

/**
 * Holds the capture-request options and the completer waiting for a capture result tagged with it.
 */
public final class Camera2Control {
    public final Executor executor;
    public final Hashes.ResultListener sessionListener;

    public final Hashes session;

    /**
     * Whether the camera control is active.
     */
    public boolean active = false;

    /**
     * Set while inactive so ActiveStateRunnable applies the options on activation and clears the
     * flag.
     */
    public boolean updateOptions = false;
    public CallbackToFutureAdapter.Completer<Void> completer;
    /**
     * Guards optionsBuilder only. The completer and the flags are read and written without it.
     */
    public final Object lock = new Object();
    public Camera2Config.Builder optionsBuilder =
            new Camera2Config.Builder();

    public Camera2Control(
            Hashes session,
            Executor executor) {
        this.sessionListener = new CaptureResultListener(this);
        this.session = session;
        this.executor = executor;
    }

    /**
     * Only the newest completer stays pending. The one it replaces is cancelled after any session
     * update.
     */
    public final void updateOptions(CallbackToFutureAdapter.Completer<Void> newCompleter) {
        updateOptions = true;
        // Keep the previous completer so it can be cancelled
        CallbackToFutureAdapter.Completer<Void> oldCompleter = completer;
        completer = newCompleter;

        // While inactive, updateOptions stays true until activation.
        if (active) {
            // The session is already set up, so update session options directly.
            session.updateSessionConfig();
            updateOptions = false;
        }

        if (oldCompleter != null) {
            StringJoiner.setCancelled("Camera2CameraControl was updated with new options.", oldCompleter);
        }
    }

    /**
     * Return the {@link Camera2Config} parameters that will apply to capture session.
     *
     * @return Return the Camera2Config including all the parameters to be applied to the
     * current session.
     */
    public Camera2Config getCaptureRequestOptions() {
        synchronized (lock) {
            // The pending completer's hash code tags the request, so a capture result can be
            // matched back to it.
            if (completer != null) {
                // Used to mark which completer the getCaptureRequestOptions() is used for.
                optionsBuilder.mutableOptions.insertOption(
                        Camera2Config.REQUEST_TAG_OPTION, VersionBinding.OptionPriority.OPTIONAL,
                        completer.hashCode());
            }
            return optionsBuilder.build();
        }
    }

    /**
     * Adds each option of the given set to the options applied to the capture session
     * (TaskRunnable kind 2 runs it on the control's executor; nothing in the app posts it).
     */
    public final void applyOptions(VersionBinding options) {
        synchronized (lock) {
            for (Object o : options.listOptions()) {
                VersionBinding.Option option = (VersionBinding.Option) o;
                optionsBuilder.mutableOptions.insertOption(option, VersionBinding.OptionPriority.OPTIONAL,
                        options.retrieveOption(option));
            }
        }
    }
}
