package app.callbacks;

/** The name some callbacks give RxJava's Function (apply one value to get another). */
public interface Mapper extends io.reactivex.functions.Function<Object, Object> {
}
