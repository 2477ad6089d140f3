package idea;

import app.callbacks.ActionItem;

/** Callbacks told about single items of a batch (see app.callbacks.ActionItem; a library internal copy). */
public final class ItemCallbacks {
    private ItemCallbacks() {
    }

    public interface ItemCallback {
        void onItem(ActionItem item);
    }
}
