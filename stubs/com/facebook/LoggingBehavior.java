// Stand-in for the Facebook SDK's com.facebook.LoggingBehavior, written from the app's call
// FacebookSdk.addLoggingBehavior(LoggingBehavior.REQUESTS).
package com.facebook;

public enum LoggingBehavior {
    REQUESTS
}
