package app.callbacks;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * One item of a batch, each with a one-shot callback in holder: ActionRunnable kind 2 hands every
 * callback the whole batch, ActionRunnable2 kind 0 gives a single item to an
 * idea.ItemCallbacks.ItemCallback. A library internal copy; nothing in the app creates one.
 */
public final class ActionItem {
    public final AtomicReference<Callback> holder = new AtomicReference<>();

    public interface Callback {
        void onResult(List<ActionItem> items);
    }
}
