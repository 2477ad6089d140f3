package idea;

import app.config.MutableOptions;
import impl.OptionsBundle;

/** Helpers over option sets. */
public final class Configs {
    private Configs() {
    }

    /**
     * The options of both configs; where both hold an option at the same priority, the extended
     * config's value wins. Null when both are null; a null config adds nothing.
     */
    public static Config mergeConfigs(Config extendedConfig, Config baseConfig) {
        if (extendedConfig == null && baseConfig == null) {
            return null;
        }
        MutableOptions merged = baseConfig == null ? MutableOptions.create() : MutableOptions.from(baseConfig);
        if (extendedConfig != null) {
            for (Object o : extendedConfig.listOptions()) {
                Config.Option option = (Config.Option) o;
                for (Object p : extendedConfig.getPriorities(option)) {
                    Config.OptionPriority priority = (Config.OptionPriority) p;
                    merged.insertOption(option, priority, extendedConfig.retrieveOptionWithPriority(option, priority));
                }
            }
        }
        return OptionsBundle.from(merged);
    }
}
