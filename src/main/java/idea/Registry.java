package idea;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Registrations (tokens) guarded by lock; while any is held, handle is the completer of the
 * pending "all released" future and current the value they share. TaskRunnable kind 5 releases
 * one token and completes the handle when the last goes. A copy of a camera library internal;
 * nothing in the app creates one.
 */
public final class Registry {
    public final Object lock = new Object();
    public final Set<Token> items = new LinkedHashSet<>();
    public CallbackToFutureAdapter.Completer<Void> handle;
    public Object current;

    /** The camera's attached use cases by name followed by hashCode (ActionRunnable2 kind 1). */
    public final Map<String, Object> entries = new LinkedHashMap<>();

    public boolean contains(String key) {
        return entries.containsKey(key);
    }

    public Collection<Object> getAttachedUseCases() {
        return entries.values();
    }
}
