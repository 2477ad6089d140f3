package app.dispatch;

import impl.CaptureConfig;
import impl.ConfigProvider;

/** Hands a use case's options to the capture request being built; subclasses add their own. */
public class BaseOptionApplier {
    public void applyOptions(ConfigProvider<?> config, CaptureConfig.Builder builder) {
        builder.addOptions(config.getConfig());
    }
}
