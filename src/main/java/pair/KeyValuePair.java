/*
 * Holds two final values and compares pairs by both parts; equals, hashCode and toString all read
 * first and second, so pairs with equal parts act alike as map keys.
 */
package pair;

import java.util.Objects;

/** Two values taken together, as Kotlin's Pair: a key and its value for a map, or any two. */
public final class KeyValuePair<A, B> {
    public final A first;
    public final B second;

    public KeyValuePair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public A getFirst() {
        return first;
    }

    public B getSecond() {
        return second;
    }

    public A component1() {
        return first;
    }

    public B component2() {
        return second;
    }

    @Override
    public boolean equals(Object other) {
        // Also false for null; type arguments are not checked, so equal parts make equal pairs
        // whatever their declared types.
        if (!(other instanceof KeyValuePair)) {
            return false;
        }
        KeyValuePair<?, ?> pair = (KeyValuePair<?, ?>) other;
        return Objects.equals(first, pair.first) && Objects.equals(second, pair.second);
    }

    @Override
    public int hashCode() {
        return Objects.hash(first, second);
    }

    @Override
    public String toString() {
        // A pair of "a" and 1 prints as (a, 1); a null part prints as null.
        return "(" + first + ", " + second + ")";
    }
}
