package registry;

/** Hands a component factory the other components it depends on, by type. */
public interface ComponentContainer {
    <T> T get(Class<T> type);
}
