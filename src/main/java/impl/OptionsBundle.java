package impl;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * A read-only snapshot of options: for every option, its values by priority. The value of the
 * strongest priority (ALWAYS_OVERRIDE, then REQUIRED, then OPTIONAL) is the option's value.
 */
public class OptionsBundle implements Config, idea.VersionBinding {
    public final TreeMap<idea.Config.Option, Map<idea.Config.OptionPriority, Object>> options;

    public OptionsBundle(TreeMap<idea.Config.Option, Map<idea.Config.OptionPriority, Object>> options) {
        this.options = options;
    }

    /** A copy of every option of the given config, at the priorities it holds them. */
    public static OptionsBundle from(idea.Config config) {
        TreeMap<idea.Config.Option, Map<idea.Config.OptionPriority, Object>> copy = new TreeMap<>();
        for (Object o : config.listOptions()) {
            idea.Config.Option option = (idea.Config.Option) o;
            Map<idea.Config.OptionPriority, Object> values = new HashMap<>();
            for (Object p : config.getPriorities(option)) {
                idea.Config.OptionPriority priority = (idea.Config.OptionPriority) p;
                values.put(priority, config.retrieveOptionWithPriority(option, priority));
            }
            copy.put(option, values);
        }
        return new OptionsBundle(copy);
    }

    public static OptionsBundle emptyBundle() {
        return new OptionsBundle(new TreeMap<>());
    }

    @Override
    public void findOptions(String idSearchString, idea.Config.OptionMatcher matcher) {
        for (idea.Config.Option option : options.keySet()) {
            if (option.id.startsWith(idSearchString) && !matcher.onOptionMatched(option)) {
                return;
            }
        }
    }

    @Override
    public Set getPriorities(idea.Config.Option option) {
        Map<idea.Config.OptionPriority, Object> values = options.get(option);
        return values == null ? Collections.emptySet() : Collections.unmodifiableSet(values.keySet());
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T retrieveOptionWithPriority(idea.Config.Option<T> option, idea.Config.OptionPriority priority) {
        Map<idea.Config.OptionPriority, Object> values = options.get(option);
        if (values == null || !values.containsKey(priority)) {
            throw new IllegalArgumentException("Option does not exist: " + option + " with priority=" + priority);
        }
        return (T) values.get(priority);
    }

    @Override
    public <T> T retrieveOption(idea.Config.Option<T> option, T valueIfMissing) {
        return containsOption(option) ? retrieveOption(option) : valueIfMissing;
    }

    @Override
    public <T> T retrieveOption(idea.Config.Option<T> option) {
        idea.Config.OptionPriority priority = getOptionPriority(option);
        return retrieveOptionWithPriority(option, priority);
    }

    @Override
    public Set listOptions() {
        return Collections.unmodifiableSet(options.keySet());
    }

    @Override
    public idea.Config.OptionPriority getOptionPriority(idea.Config.Option option) {
        Map<idea.Config.OptionPriority, Object> values = options.get(option);
        if (values == null) {
            throw new IllegalArgumentException("Option does not exist: " + option);
        }
        for (idea.Config.OptionPriority priority : idea.Config.OptionPriority.values()) {
            if (values.containsKey(priority)) {
                return priority;
            }
        }
        throw new IllegalArgumentException("Option does not exist: " + option);
    }

    @Override
    public boolean containsOption(idea.Config.Option option) {
        return options.containsKey(option);
    }
}
