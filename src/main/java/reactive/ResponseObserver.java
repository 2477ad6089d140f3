package reactive;

import io.reactivex.SingleObserver;

/** The observer of one API answer: RxJava's SingleObserver under the name the app uses. */
public interface ResponseObserver<T> extends SingleObserver<T> {
}
