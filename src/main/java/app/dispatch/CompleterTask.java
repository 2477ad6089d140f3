/*
 * Runs one camera teardown or reset step chosen by kind; target and payload change meaning per
 * kind, and the payload is mostly the completer of a waiting future. Any kind other than 2, 4 and
 * 5 takes the options-reset branch.
 */
package app.dispatch;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import app.camera.control.Camera2Control;
import app.camera.impl.Camera2Config;
import app.cameras.CameraRepository;

/**
 * Camera steps that end a completer: 2 releases an IOCache, 4 ends a runtime's shutdown, 5 takes a
 * released camera off the repository's list (the last one ends the shutdown), 6 clears a camera
 * control's capture-request options.
 */
public final class CompleterTask implements Runnable {
    public final Object target;
    public final Object payload;
    public final int kind;

    public CompleterTask(Object target, Object payload, int kind) {
        this.target = target;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        switch (kind) {
            case 2: {
                CallbackToFutureAdapter.Completer<Object> completer = (CallbackToFutureAdapter.Completer<Object>) payload;
                // A failed release fails the future with the same exception rather than throwing
                // from the runnable, so the waiter sees the error.
                try {
                    ((IOCache) target).release();
                    completer.set(null);
                } catch (Exception e) {
                    completer.setException(e);
                }
                return;
            }
            case 4:
                ((CallbackToFutureAdapter.Completer<Object>) payload).set(null);
                return;
            case 5: {
                CameraRepository repository = (CameraRepository) target;
                // Removal and the emptiness check share the repository lock that DeferredResolver
                // takes to store deinitCompleter, so the completer cannot be stored between them.
                synchronized (repository.lock) {
                    repository.releasing.remove(payload);
                    if (repository.releasing.isEmpty()) {
                        if (repository.deinitCompleter != null) {
                            repository.deinitCompleter.set(null);
                        }
                        // Clearing the completer after setting it stops a later empty removal from
                        // completing it twice; with two cameras releasing, only the second removal
                        // gets here.
                        repository.deinitCompleter = null;
                        repository.cached = null;
                    }
                }
                return;
            }
            default: {
                Camera2Control control = (Camera2Control) target;
                synchronized (control.lock) {
                    control.optionsBuilder = new Camera2Config.Builder();
                }
                control.updateOptions((CallbackToFutureAdapter.Completer<Void>) payload);
            }
        }
    }
}
