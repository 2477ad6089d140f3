package impl;

import android.hardware.camera2.TotalCaptureResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A capture request to build: the option sets gathered for it, its template type, whether it
 * goes to the repeating surface, the callbacks told of its outcome and the tags it carries.
 */
public final class CaptureConfig {
    public final List<idea.Config> options;
    public final int templateType;
    public final boolean useRepeatingSurface;
    public final List<Callback> callbacks;
    public final idea.CaptureTags tagBundle;

    public CaptureConfig(List<idea.Config> options) {
        this(options, -1, false, new ArrayList<>());
    }

    public CaptureConfig(List<idea.Config> options, int templateType, boolean useRepeatingSurface, List<Callback> callbacks) {
        this(options, templateType, useRepeatingSurface, callbacks, new idea.CaptureTags(new HashMap<>()));
    }

    public CaptureConfig(List<idea.Config> options, int templateType, boolean useRepeatingSurface, List<Callback> callbacks,
            idea.CaptureTags tagBundle) {
        this.options = options;
        this.templateType = templateType;
        this.useRepeatingSurface = useRepeatingSurface;
        this.callbacks = callbacks;
        this.tagBundle = tagBundle;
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
        /** Tags by name; build() takes a copy. */
        public final idea.CaptureTags tagBundle = new idea.CaptureTags(new HashMap<>());

        public void addOptions(idea.Config config) {
            options.add(config);
        }

        public void addCaptureCallback(Callback callback) {
            callbacks.add(callback);
        }

        public CaptureConfig build() {
            return new CaptureConfig(new ArrayList<>(options), templateType, useRepeatingSurface, new ArrayList<>(callbacks),
                    new idea.CaptureTags(tagBundle.tags));
        }
    }
}
