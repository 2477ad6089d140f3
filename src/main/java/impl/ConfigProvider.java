package impl;

/** Something configured by an option set (a use case's config): getConfig() returns that set. */
public interface ConfigProvider<T> {
    Config getConfig();
}
