package idea;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import impl.CaptureConfig;
import impl.TrackedSurface;

/**
 * What a use case asks of the camera session (SessionConfig): the surfaces to stream to, the
 * repeating request with its callbacks, and the listeners told when the session fails.
 */
public final class SessionSetup {
    public final List<TrackedSurface> surfaces;
    public final List<CaptureConfig.Callback> repeatingCaptureCallbacks;
    public final List<ErrorListener> errorListeners;
    public final CaptureConfig captureConfig;

    public SessionSetup(List<TrackedSurface> surfaces, List<CaptureConfig.Callback> repeatingCaptureCallbacks,
            List<ErrorListener> errorListeners, CaptureConfig captureConfig) {
        this.surfaces = surfaces;
        this.repeatingCaptureCallbacks = repeatingCaptureCallbacks;
        this.errorListeners = errorListeners;
        this.captureConfig = captureConfig;
    }

    /** A session that asks for nothing: no surface, no callback. */
    public static SessionSetup defaults() {
        return new SessionSetup(Collections.emptyList(), Collections.emptyList(), Collections.emptyList(),
                new CaptureConfig.Builder().build());
    }

    /** Told when the session built from this setup fails; error is the session's error code. */
    public interface ErrorListener {
        void onError(SessionSetup sessionSetup, int error);
    }

    public static final class Builder {
        public final List<TrackedSurface> surfaces = new ArrayList<>();
        public final List<CaptureConfig.Callback> repeatingCaptureCallbacks = new ArrayList<>();
        public final List<ErrorListener> errorListeners = new ArrayList<>();
        /** The repeating request: its options, callbacks and tags. */
        public final CaptureConfig.Builder captureConfig = new CaptureConfig.Builder();

        /** A builder for the given use case config; the config itself adds no session options. */
        public static Builder createFrom(UseCaseConfig<?> config) {
            return new Builder();
        }

        /** The callback hears both the repeating request and single captures. */
        public void addCaptureCallback(CaptureConfig.Callback callback) {
            captureConfig.addCaptureCallback(callback);
            repeatingCaptureCallbacks.add(callback);
        }

        public void addSurface(TrackedSurface surface) {
            surfaces.add(surface);
        }

        public SessionSetup build() {
            return new SessionSetup(new ArrayList<>(surfaces), new ArrayList<>(repeatingCaptureCallbacks),
                    new ArrayList<>(errorListeners), captureConfig.build());
        }
    }
}
