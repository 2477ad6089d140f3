package impl;

import android.hardware.camera2.TotalCaptureResult;

import java.util.ArrayList;
import java.util.List;

/**
 * A capture request to build: the option sets gathered for it, its template type, whether it
 * goes to the repeating surface, and the callbacks told of its outcome.
 */
public final class CaptureConfig {
    public final List<idea.Config> options;
    public final int templateType;
    public final boolean useRepeatingSurface;
    public final List<Callback> callbacks;

    public CaptureConfig(List<idea.Config> options) {
        this(options, -1, false, new ArrayList<>());
    }

    public CaptureConfig(List<idea.Config> options, int templateType, boolean useRepeatingSurface, List<Callback> callbacks) {
        this.options = options;
        this.templateType = templateType;
        this.useRepeatingSurface = useRepeatingSurface;
        this.callbacks = callbacks;
    }

    /** Told how a submitted request ended. */
    public abstract static class Callback {
        public void onCaptureCompleted(TotalCaptureResult result) {
        }

        public void onCaptureFailed() {
        }

        public void onCaptureCancelled() {
        }
    }

    public static final class Builder {
        public final List<idea.Config> options = new ArrayList<>();
        public final List<Callback> callbacks = new ArrayList<>();
        public int templateType = -1;
        public boolean useRepeatingSurface;

        public void addOptions(idea.Config config) {
            options.add(config);
        }

        public void addCaptureCallback(Callback callback) {
            callbacks.add(callback);
        }

        public CaptureConfig build() {
            return new CaptureConfig(new ArrayList<>(options), templateType, useRepeatingSurface, new ArrayList<>(callbacks));
        }
    }
}
