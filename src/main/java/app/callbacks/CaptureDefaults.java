/*
 * Provides the still-capture use case's default configuration as one shared Config instance, built
 * once at class load from an empty options bundle.
 */
package app.callbacks;

import impl.ImageCaptureConfig;
import impl.OptionsBundle;

/** The still-capture use case's default config. */
public final class CaptureDefaults {
    public static final Config DEFAULT_CONFIG = new Config(OptionsBundle.emptyBundle());

    private CaptureDefaults() {
    }

    public static final class Config extends ImageCaptureConfig {
        public Config(OptionsBundle config) {
            super(config);
        }
    }
}
