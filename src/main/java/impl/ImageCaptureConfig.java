package impl;

/** The config of the still-capture use case; OPTION_CAPTURE_MODE is 0 (fast) or 1 (quality). */
public class ImageCaptureConfig implements ConfigProvider<Object> {
    public static final idea.Config.Option<Integer> OPTION_CAPTURE_MODE =
            idea.Config.Option.create("camerax.core.imageCapture.captureMode", Integer.TYPE);

    public final OptionsBundle config;

    public ImageCaptureConfig(OptionsBundle config) {
        this.config = config;
    }

    @Override
    public Config getConfig() {
        return config;
    }
}
