package debug;

import core.LogModes;

/** How much the app logs; release builds switch to LogModes.RELEASE at start. */
public final class LogSettings {
    public static LogModes mode = LogModes.DEBUG;

    private LogSettings() {
    }
}
