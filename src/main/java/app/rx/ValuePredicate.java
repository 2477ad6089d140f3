package app.rx;

import io.reactivex.functions.Predicate;

/** A test step of an Rx chain (RxJava's Predicate) under the name the merged callbacks use. */
public interface ValuePredicate extends Predicate<Object> {
}
