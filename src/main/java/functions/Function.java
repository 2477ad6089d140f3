package functions;

import kotlin.jvm.functions.Function1;

/** A function of one argument: Kotlin's Function1, so Kotlin code can call it too. */
public interface Function<P, R> extends Function1<P, R> {
}
