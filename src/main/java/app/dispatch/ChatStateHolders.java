package app.dispatch;

import app.state.StateNotifier;

/**
 * State holders whose refreshes ActionRunnable kinds 0 and 2 run. Nothing in the app creates
 * them or posts those kinds (the merged lambda's cases copy a library's internals), so only the
 * members those kinds use are here.
 */
public final class ChatStateHolders {

    /** A holder in one of several numbered states; refreshState re-reads it. */
    public static class Holder {
        public int state;
        /** The flag of the last refresh and how many refreshes ran. */
        public boolean lastRefreshFlag;
        public int refreshCount;

        public void refreshState(boolean flag) {
            this.lastRefreshFlag = flag;
            this.refreshCount++;
        }
    }

    /** The state callback of one holder (ActionRunnable kind 2). */
    public static class ChatStateUpdate implements StateNotifier.Callback {
        public final Holder holder;

        public ChatStateUpdate(Holder holder) {
            this.holder = holder;
        }
    }

    /** An update waiting for its holder (ActionRunnable kind 0 runs one of its items). */
    public static class PendingUpdate {
        public final Holder holder;

        public PendingUpdate(Holder holder) {
            this.holder = holder;
        }

        public static class ChatStateItem {
            public final PendingUpdate update;
            /** Set once the item has finished; a finished item is not reported again. */
            public boolean done;

            public ChatStateItem(PendingUpdate update) {
                this.update = update;
            }
        }
    }
}
