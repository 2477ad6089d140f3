package callback.generic;

/**
 * Supplies a value of type T.
 *
 * @param <T> the type of value to be supplied
 */
public interface Supplier<T>
{
    /**
     * Gets a result.
     *
     * @return a value of type T
     */
    T get();
}
