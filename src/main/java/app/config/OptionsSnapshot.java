package app.config;

import idea.Config;
import impl.OptionsBundle;

/** Read-only snapshots of an option set (see impl.OptionsBundle). */
public final class OptionsSnapshot {
    private OptionsSnapshot() {
    }

    public static OptionsBundle from(Config config) {
        return OptionsBundle.from(config);
    }
}
