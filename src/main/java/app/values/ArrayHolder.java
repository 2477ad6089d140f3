package app.values;

/** Carries an array (e.g. a fetched gift page) as one value through an Rx stream. */
public final class ArrayHolder<T> {
    public final T[] items;

    public ArrayHolder(T[] items) {
        this.items = items;
    }
}
