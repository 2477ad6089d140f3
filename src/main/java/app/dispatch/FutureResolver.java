/*
 * Builds the camera runtime's shutdown future: its completer goes to a task on the runtime's own
 * handler instead of being set at once.
 */
package app.dispatch;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import app.callbacks.CameraHolder;

/** Kind 5: shuts the camera runtime down on its handler: its thread quits, then the future ends. */
public final class FutureResolver implements CallbackToFutureAdapter.Resolver<Void> {
    public final Object target;
    public final int kind;

    public FutureResolver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer<Void> completer) {
        switch (kind) {
            case 5: {
                CameraHolder holder = (CameraHolder) target;
                // Posting to the handler lets work already queued there run first; the future is
                // set right after quitSafely returns, not once the thread has ended.
                holder.handler.post(() -> {
                    holder.thread.quitSafely();
                    completer.set(null);
                });
                return "CameraX shutdownInternal";
            }
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
