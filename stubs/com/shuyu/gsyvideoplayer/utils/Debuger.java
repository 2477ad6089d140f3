// Replacement for GSYVideoPlayer (com.shuyu.gsyvideoplayer), written from the app's calls: the
// player's debug log.
package com.shuyu.gsyvideoplayer.utils;

import android.util.Log;

public final class Debuger {
    private static boolean debug;

    private Debuger() {
    }

    public static void enable() {
        debug = true;
    }

    public static void disable() {
        debug = false;
    }

    public static void printfLog(String message) {
        if (debug) {
            Log.d("GSYVideoPlayer", String.valueOf(message));
        }
    }
}
