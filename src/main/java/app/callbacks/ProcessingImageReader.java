package app.callbacks;

import androidx.concurrent.futures.CallbackToFutureAdapter;

/**
 * CameraX's ProcessingImageReader as far as CallbackRouter's close-future case uses it (nothing in
 * the app creates one): the lock its state is guarded by and the completer of its close future,
 * stored under that lock.
 */
public final class ProcessingImageReader {
    public final Object lock = new Object();
    public CallbackToFutureAdapter.Completer closeCompleter;
}
