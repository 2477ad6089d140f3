package impl;

import java.util.ArrayList;
import java.util.List;

/** A capture request to build: the option sets gathered for it. */
public final class CaptureConfig {
    public final List<idea.Config> options;

    public CaptureConfig(List<idea.Config> options) {
        this.options = options;
    }

    public static final class Builder {
        public final List<idea.Config> options = new ArrayList<>();

        public void addOptions(idea.Config config) {
            options.add(config);
        }

        public CaptureConfig build() {
            return new CaptureConfig(new ArrayList<>(options));
        }
    }
}
