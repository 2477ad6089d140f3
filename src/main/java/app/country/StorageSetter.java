/*
 * Casts its single argument to an RxJava Disposable and stores it in the given LocalStorage's
 * listener field, replacing any earlier value, then returns Unit.
 */
package app.country;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

/**
 * Stores the given object as the storage's listener.
 */
public final class StorageSetter extends kotlin.jvm.internal.Lambda implements Function1 {
    public final LocalStorage storage;

    public StorageSetter(LocalStorage localStorage) {
        super(1);
        storage = localStorage;
    }

    @Override
    public Object invoke(Object obj) {
        io.reactivex.disposables.Disposable it = (io.reactivex.disposables.Disposable) obj;
        storage.listener = it;
        return Unit.INSTANCE;
    }
}
