package func;

import io.reactivex.functions.Consumer;

/**
 * A callback that receives one value (a result, an error, a file). It is an RxJava Consumer too,
 * so it can be handed to subscribe directly.
 */
public interface ValueReceiver extends Consumer<Object> {
    void receive(Object value);

    @Override
    default void accept(Object value) {
        receive(value);
    }
}
