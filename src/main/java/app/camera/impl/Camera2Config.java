package app.camera.impl;

import app.config.MutableOptions;
import idea.Config;
import impl.OptionsBundle;

/** The capture-request options the camera control applies to its session, as one option set. */
public final class Camera2Config extends OptionsBundle {
    /** Tags a capture request so its result can be matched to the completer that asked for it. */
    public static final Config.Option<Object> REQUEST_TAG_OPTION =
            Config.Option.create("camera2.captureRequest.tag", Object.class);

    public Camera2Config(Config config) {
        super(OptionsBundle.from(config).options);
    }

    public static final class Builder {
        public final MutableOptions mutableOptions = MutableOptions.create();

        public Camera2Config build() {
            return new Camera2Config(mutableOptions);
        }
    }
}
