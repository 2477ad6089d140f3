/*
 * A writable option set over a TreeMap from option to a map of priority to value: an option can
 * hold one value per priority, and inserting at a priority it already has replaces that value.
 */
package app.config;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import idea.Config;
import impl.OptionsBundle;

/** An option set that can be written: each insert sets the option's value at one priority. */
public class MutableOptions extends OptionsBundle implements idea.MutableConfig {

    public MutableOptions(TreeMap<Config.Option, Map<Config.OptionPriority, Object>> options) {
        super(options);
    }

    public static MutableOptions create() {
        return new MutableOptions(new TreeMap<>());
    }

    /** A writable copy of the given config. */
    public static MutableOptions from(Config config) {
        return new MutableOptions(new TreeMap<>(OptionsBundle.from(config).options));
    }

    @Override
    public <T> void insertOption(Config.Option<T> option, Config.OptionPriority priority, Object value) {
        Map<Config.OptionPriority, Object> values = options.get(option);
        // The per-priority map is made on the first insert of an option; for example, inserting at
        // OPTIONAL and then at another priority leaves two entries under one key.
        if (values == null) {
            values = new HashMap<>();
            options.put(option, values);
        }
        values.put(priority, value);
    }

    public <T> void insertOption(Config.Option<T> option, Object value) {
        insertOption(option, Config.OptionPriority.OPTIONAL, value);
    }

    public <T> void insert(Config.Option<T> option, Config.OptionPriority priority, Object value) {
        insertOption(option, priority, value);
    }

    public Object removeOption(Config.Option option) {
        // Returns the removed priority-to-value map, or null when the option was absent.
        return options.remove(option);
    }
}
