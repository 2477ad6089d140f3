package app.dispatch;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.List;

import cameracore.CameraDetails;

/**
 * Starts the work of a future made by CallbackToFutureAdapter (merged CameraX lambdas; nothing in
 * the app creates one), selected by kind. 1 = the preview stream wait (DispatchRunnable2 kind 7):
 * a one-shot listener on the camera (second) completes the future at the next capture result;
 * it is added to the list (third) so that a cancelled wait can remove it.
 */
public final class DispatchResolver implements CallbackToFutureAdapter.Resolver<Object> {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public DispatchResolver(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer<Object> completer) {
        if (kind == 1) {
            CameraDetails cameraDetails = (CameraDetails) second;
            List<CaptureControl.ResultListener> listeners = (List<CaptureControl.ResultListener>) third;
            // Answering true removes the listener after this one result.
            CaptureControl.ResultListener listener = result -> {
                completer.set(null);
                return true;
            };
            listeners.add(listener);
            cameraDetails.addSessionCaptureCallback(listener);
            return "waitForCaptureResult";
        }
        throw new IllegalArgumentException("Unknown kind " + kind);
    }
}
