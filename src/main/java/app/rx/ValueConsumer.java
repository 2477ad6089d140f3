package app.rx;

import io.reactivex.functions.Consumer;

/** A consuming step of an Rx chain (RxJava's Consumer) under the name the merged callbacks use. */
public interface ValueConsumer extends Consumer<Object> {
}
