package idea;

/** Gives the default config of each kind of use case (UseCaseConfigFactory). */
public interface UseCaseConfigFactory {
    /** The kinds of use case a config is asked for. */
    enum CaptureType {
        IMAGE_CAPTURE,
        PREVIEW,
        IMAGE_ANALYSIS,
        VIDEO_CAPTURE
    }

    /** The default config for the kind, or null when the factory has none. */
    Config getConfig(CaptureType captureType);
}
