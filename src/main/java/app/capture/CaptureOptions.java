package app.capture;

import idea.Config;
import impl.OptionsBundle;

/** The capture-request options of one request (a snapshot of the given option set). */
public final class CaptureOptions extends OptionsBundle {
    /** The request's template type. */
    public static final Config.Option<Integer> INTEGER_OPTION =
            Config.Option.create("camera2.captureRequest.templateType", Integer.TYPE);

    public CaptureOptions(Config config) {
        super(OptionsBundle.from(config).options);
    }
}
