package app.callbacks;

import idea.Config;

/** A builder of a config-backed object: callers fill the config it exposes, then build. */
public interface ConfigBuilder<T> {
    Config getMutableConfig();

    T build();
}
