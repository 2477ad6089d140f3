// Stand-in for Firebase's com.google.firebase.FirebaseApp (Firebase is not served as used here),
// written from the app's calls in app/util/ChannelManager (Firebase's analytics registrar):
// isDefaultApp() and isDataCollectionDefaultEnabled(). Firebase services are not rebuilt, so the
// stand-in never makes an app and the registrar is never asked for one.
package com.google.firebase;

public class FirebaseApp {
    public static final String DEFAULT_APP_NAME = "[DEFAULT]";

    private final String name;
    private final boolean dataCollectionDefaultEnabled;

    private FirebaseApp(String name, boolean dataCollectionDefaultEnabled) {
        this.name = name;
        this.dataCollectionDefaultEnabled = dataCollectionDefaultEnabled;
    }

    public boolean isDefaultApp() {
        return DEFAULT_APP_NAME.equals(name);
    }

    public boolean isDataCollectionDefaultEnabled() {
        return dataCollectionDefaultEnabled;
    }
}
