package app.callbacks;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import app.future.FutureUtils;

/**
 * Ends the camera runtime's initialize call: success completes it; a failure is logged, sends
 * the runtime back to uninitialized (0) and fails it.
 */
public final class TextResolver implements FutureUtils.Callback<Object> {
    public final CallbackToFutureAdapter.Completer completer;
    public final CameraHolder host;

    public TextResolver(CallbackToFutureAdapter.Completer completer, CameraHolder host) {
        this.completer = completer;
        this.host = host;
    }

    @Override
    public void onSuccess(Object value) {
        completer.set(null);
    }

    @Override
    public void onFailure(Throwable error) {
        CameraLog.warn("CameraX", "CameraX initialize() failed", error);
        synchronized (host.lock) {
            host.initState = 0;
        }
        completer.setException(error);
    }
}
