package defaults;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

/** The do-nothing callbacks of RxJava (Functions' empty action and consumer). */
public final class EmptyCallbacks {
    public static final Action EMPTY_ACTION = Functions.EMPTY_ACTION;
    public static final Consumer<Object> EMPTY_CONSUMER = Functions.emptyConsumer();

    private EmptyCallbacks() {
    }
}
