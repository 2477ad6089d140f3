// Stand-in for the Facebook SDK's com.facebook.FacebookSdk (the real SDK would reach Facebook's
// servers), written from the app's calls: fullyInitialize() and addLoggingBehavior(...) in
// ChatApplication, getApplicationContext() in app/model/ModelMessageHelper (a copy of Facebook's ML
// helper). It sends nothing. The real SDK gets its context from its own init provider, which is not
// part of this build, so no context is held and getApplicationContext says so.
package com.facebook;

import android.content.Context;

import java.util.EnumSet;
import java.util.Set;

public final class FacebookSdk {
    private static final Set<LoggingBehavior> loggingBehaviors = EnumSet.noneOf(LoggingBehavior.class);
    private static volatile boolean fullyInitialized;

    private FacebookSdk() {
    }

    public static void fullyInitialize() {
        fullyInitialized = true;
    }

    public static void addLoggingBehavior(LoggingBehavior behavior) {
        synchronized (loggingBehaviors) {
            loggingBehaviors.add(behavior);
        }
    }

    public static Context getApplicationContext() {
        throw new IllegalStateException("The Facebook SDK stand-in holds no application context");
    }
}
