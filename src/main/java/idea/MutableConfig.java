package idea;

/** An option set that can be written (MutableConfig); app.config.MutableOptions is the one kind. */
public interface MutableConfig extends Config {
    <T> void insertOption(Config.Option<T> option, Config.OptionPriority priority, Object value);
}
