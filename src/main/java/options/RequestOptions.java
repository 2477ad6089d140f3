package options;

import idea.Config;
import impl.OptionsBundle;

/**
 * The capture-request options of one use case (keys "camera2.captureRequest.option.*"), as an
 * option set. The Glide users of this name (GlideImageEngine, VideoViewerXPop) mean Glide's own
 * com.bumptech.glide.request.RequestOptions and import that.
 */
public class RequestOptions extends OptionsBundle {
    public static final Config.Option<Integer> INTEGER_OPTION =
            Config.Option.create("camera2.captureRequest.templateType", Integer.TYPE);

    public RequestOptions(Config config) {
        super(OptionsBundle.from(config).options);
    }

    /** Collects the options to set on the next capture requests. */
    public static class Builder {
        public final app.config.MutableOptions mutableOptions = app.config.MutableOptions.create();

        public RequestOptions build() {
            return new RequestOptions(mutableOptions);
        }
    }
}
