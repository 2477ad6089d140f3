package app.rx;

import io.reactivex.functions.Function;

/** A mapping step of an Rx chain (RxJava's Function) under the name the app's merged mappers use. */
public interface ValueMapper extends Function<Object, Object> {
}
