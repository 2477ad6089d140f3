package lambda;

import kotlin.jvm.internal.Lambda;

/** Base of the app's function objects: Kotlin's Lambda with its arity. */
public abstract class LambdaBase<R> extends Lambda<R> {
    public LambdaBase(int arity) {
        super(arity);
    }
}
