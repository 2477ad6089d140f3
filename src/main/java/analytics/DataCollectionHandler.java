/*
 * Copies the enabled flag of each DataCollectionDefaultChange onto the shared AnalyticsHolder.
 * Events that arrive before the holder exists are dropped, not replayed later.
 */
package analytics;

import com.google.firebase.DataCollectionDefaultChange;

import events.EventHandler;

/** Follows changes of Firebase's data-collection default into the analytics instance. */
public final class DataCollectionHandler implements EventHandler<DataCollectionDefaultChange> {
    public static final DataCollectionHandler INSTANCE = new DataCollectionHandler();

    private DataCollectionHandler() {
    }

    @Override
    public void handle(DataCollectionDefaultChange event) {
        // Read into a local once, so the null check and the write use the same holder.
        AnalyticsHolder holder = AnalyticsHolder.instance;
        if (holder != null) {
            holder.dataCollectionEnabled = event.enabled;
        }
    }
}
