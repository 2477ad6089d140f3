// Stand-in for Firebase's com.google.firebase.DataCollectionDefaultChange, written from the app's
// use in app/util/ChannelManager: the event type it subscribes to on Firebase's event bus.
package com.google.firebase;

public class DataCollectionDefaultChange {
    public final boolean enabled;

    public DataCollectionDefaultChange(boolean enabled) {
        this.enabled = enabled;
    }
}
