package callback.generic;

/**
 * Marker interface for generic typing.
 *
 * @param <T> the type parameter
 */
public interface Marker<T> {
}
