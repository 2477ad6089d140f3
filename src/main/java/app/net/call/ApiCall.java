package app.net.call;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.internal.functions.ObjectHelper;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * The result of an API request: an RxJava Single that also answers to the names the app's
 * callers use for its scheduling steps (runOn, withPolicy, cachePolicy, cache, withCache =
 * subscribeOn; deliverOn = observeOn). Every other operator is Single's own.
 */
public class ApiCall<T> extends Single<T> {
    public final SingleSource<T> source;

    public ApiCall(SingleSource<T> source) {
        this.source = ObjectHelper.requireNonNull(source, "source is null");
    }

    /** The given Single as an ApiCall (itself when it is one already). */
    @SuppressWarnings("unchecked")
    public static <T> ApiCall<T> from(SingleSource<T> source) {
        if (source instanceof ApiCall) {
            return (ApiCall<T>) source;
        }
        return new ApiCall<>(source);
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        source.subscribe(observer);
    }

    /** Subscribes (so the request runs) on the given scheduler. */
    public final ApiCall<T> runOn(Scheduler scheduler) {
        return new ApiCall<>(subscribeOn(scheduler));
    }

    public final ApiCall<T> withPolicy(Scheduler scheduler) {
        return runOn(scheduler);
    }

    public final ApiCall<T> cachePolicy(Scheduler scheduler) {
        return runOn(scheduler);
    }

    public final ApiCall<T> cache(Scheduler scheduler) {
        return runOn(scheduler);
    }

    public final ApiCall<T> withCache(Scheduler scheduler) {
        return runOn(scheduler);
    }

    /** Delivers the result on the given scheduler. */
    public final ApiCall<T> deliverOn(Scheduler scheduler) {
        return new ApiCall<>(observeOn(scheduler));
    }

    /** Other spelling of withPolicy used by the list adapters. */
    public final ApiCall<T> withCachePolicy(Scheduler scheduler) {
        return runOn(scheduler);
    }

    /** Runs the call and hands its result to the observer (the lists' name for subscribe). */
    public final void enqueue(SingleObserver<? super T> observer) {
        subscribe(observer);
    }

    /** Other spelling of enqueue. */
    public final void execute(SingleObserver<? super T> observer) {
        subscribe(observer);
    }

    /** Runs the call with a success and an error callback; the returned Disposable cancels it. */
    public final Disposable subscribeCallbacks(Consumer<? super T> onSuccess,
            Consumer<? super Throwable> onError) {
        return subscribe(onSuccess, onError);
    }

    /** Other spelling of subscribeCallbacks (the chat screen's). */
    public final Disposable consume(Consumer<? super T> onSuccess, Consumer<? super Throwable> onError) {
        return subscribe(onSuccess, onError);
    }

    /**
     * Lets Retrofit return ApiCall from a service method: the call is adapted as a Single by the
     * factories registered after this one (RxJava2CallAdapterFactory) and wrapped.
     */
    public static final class AdapterFactory extends CallAdapter.Factory {
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            if (getRawType(returnType) != ApiCall.class) {
                return null;
            }
            if (!(returnType instanceof ParameterizedType)) {
                throw new IllegalStateException("ApiCall return type must be parameterized as ApiCall<Foo>");
            }
            final Type singleType = new SingleOf(getParameterUpperBound(0, (ParameterizedType) returnType));
            @SuppressWarnings("unchecked")
            final CallAdapter<Object, Object> delegate =
                    (CallAdapter<Object, Object>) retrofit.nextCallAdapter(this, singleType, annotations);
            return new CallAdapter<Object, Object>() {
                @Override
                public Type responseType() {
                    return delegate.responseType();
                }

                @Override
                @SuppressWarnings("unchecked")
                public Object adapt(Call<Object> call) {
                    return from((SingleSource<Object>) delegate.adapt(call));
                }
            };
        }
    }

    /** The type Single&lt;element&gt;, to ask the next factory for its adapter. */
    private static final class SingleOf implements ParameterizedType {
        private final Type element;

        SingleOf(Type element) {
            this.element = element;
        }

        @Override
        public Type[] getActualTypeArguments() {
            return new Type[]{element};
        }

        @Override
        public Type getRawType() {
            return Single.class;
        }

        @Override
        public Type getOwnerType() {
            return null;
        }
    }
}
