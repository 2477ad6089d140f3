package com.luck.picture.lib;

import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Ref;
import org.reactivestreams.Publisher;

/**
 * App helper (filed under this package by the shrinker): the delay step of a request retry. Kind 5
 * waits one second per attempt counted so far before the next try.
 */
public final class lllIllllI1 implements Function<Object, Publisher<?>> {
    public final Ref.IntRef counter;
    public final int kind;

    public lllIllllI1(Ref.IntRef counter, int kind) {
        this.counter = counter;
        this.kind = kind;
    }

    @Override
    public Publisher<?> apply(Object error) {
        return Flowable.timer(Math.max(1, counter.element), TimeUnit.SECONDS);
    }
}
