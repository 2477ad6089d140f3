/*
 * Default implementations of the config queries for a config type that wraps another: every method
 * forwards unchanged to the wrapped config returned by getConfig(), so the wrapper answers exactly
 * as that config does and keeps no options of its own.
 */
package app.config;

import java.util.Set;

import idea.BirthdayPickerListener;
import idea.Config;

/** The queries of a wrapping config (BirthdayPickerListener), answered by the config it wraps. */
public final class ConfigDefaults {
    private ConfigDefaults() {
    }

    public static void findOptions(BirthdayPickerListener config, String id, Config.OptionMatcher matcher) {
        config.getConfig().findOptions(id, matcher);
    }

    /**
     * getConfig() is called anew on each query, so if a wrapper's getConfig later returns a
     * different config, that config answers.
     */
    public static Set getPriorities(BirthdayPickerListener config, Config.Option option) {
        return config.getConfig().getPriorities(option);
    }

    public static Object retrieveOptionWithPriority(BirthdayPickerListener config, Config.Option option,
            Config.OptionPriority priority) {
        return config.getConfig().retrieveOptionWithPriority(option, priority);
    }

    /**
     * valueIfMissing is passed through, so the fallback applies only when the wrapped config lacks
     * the option.
     */
    public static Object retrieveOption(BirthdayPickerListener config, Config.Option option, Object valueIfMissing) {
        return config.getConfig().retrieveOption(option, valueIfMissing);
    }

    public static Object retrieveOption(BirthdayPickerListener config, Config.Option option) {
        return config.getConfig().retrieveOption(option);
    }

    public static Set listOptions(BirthdayPickerListener config) {
        return config.getConfig().listOptions();
    }

    public static Config.OptionPriority getOptionPriority(BirthdayPickerListener config, Config.Option option) {
        return config.getConfig().getOptionPriority(option);
    }

    public static boolean containsOption(BirthdayPickerListener config, Config.Option option) {
        return config.getConfig().containsOption(option);
    }
}
