package defaults;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

/** The do-nothing callbacks of RxJava (Functions' empty action and consumer). */
public final class EmptyCallbacks {
    public static final Action EMPTY_ACTION = Functions.EMPTY_ACTION;
    public static final Consumer<Object> EMPTY_CONSUMER = Functions.emptyConsumer();

    /** The same callbacks under the chat screen's names (CallbackDefaults, NoOpSubscriber). */
    public static final Action NO_ACTION = EMPTY_ACTION;
    public static final Consumer<Object> INSTANCE = EMPTY_CONSUMER;
    /** The error callback of a subscribe without one: the error goes to RxJavaPlugins.onError. */
    public static final Consumer<Throwable> ERROR_HANDLER = Functions.ON_ERROR_MISSING;

    private EmptyCallbacks() {
    }
}
