// Stand-in for Firebase's com.google.firebase.analytics.FirebaseAnalytics (firebase-analytics is
// not served), written from the app's calls in ChatApplication: getInstance(context) and
// setAnalyticsCollectionEnabled(true). It records nothing and sends nothing.
package com.google.firebase.analytics;

import android.content.Context;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private volatile boolean collectionEnabled = true;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }
}
