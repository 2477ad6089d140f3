/*
 * Parks the completer of the repository's shutdown future in the repository, where CompleterTask
 * kind 5 sets it once the last releasing camera is removed.
 */
package app.dispatch;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import app.cameras.CameraRepository;

/** Kind 3: the camera repository's shutdown future; its completer waits in the repository. */
public final class DeferredResolver implements CallbackToFutureAdapter.Resolver<Void> {
    public final Object target;
    public final int kind;

    public DeferredResolver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer<Void> completer) {
        CameraRepository repository = (CameraRepository) target;
        synchronized (repository.lock) {
            repository.deinitCompleter = completer;
        }
        // The returned string only labels the future in its toString output for debugging.
        return "CameraRepository-deinit";
    }
}
