package app.callbacks;

/**
 * A finished request's result and the config it was made with (a library internal copy; nothing
 * in the app creates one). TaskRunnable kind 3 hands it to a {@link Job}.
 */
public final class Result {
    private final Config config;
    public final Object value;

    public Result(Config config, Object value) {
        this.config = config;
        this.value = value;
    }

    public Config getConfig() {
        return config;
    }

    /** The request's config; its key names the request. */
    public static final class Config {
        private final Object key;

        public Config(Object key) {
            this.key = key;
        }

        public Object getKey() {
            return key;
        }
    }
}
