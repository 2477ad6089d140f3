/*
 * Tests a weak reference to an event handler, answering true when its referent has been collected
 * or equals the handler fixed at construction.
 */
package app.image2;

import kotlin.jvm.internal.Intrinsics;
import functions.Function;
import io.agora.rtc.IRtcEngineEventHandler;
import lambda.LambdaBase;

import java.lang.ref.WeakReference;

public final class EngineRefPredicate extends LambdaBase implements Function {
    public final IRtcEngineEventHandler handler;

    public EngineRefPredicate(IRtcEngineEventHandler handler) {
        super(1);
        this.handler = handler;
    }

    // Matches references that were cleared or that point at the given handler.
    @Override
    public Object invoke(Object o) {
        WeakReference weakReference = (WeakReference) o;
        Intrinsics.checkNotNullParameter((Object) weakReference, "it");
        // get() is read twice, so a referent collected between the two reads is compared as null
        // against the handler.
        return weakReference.get() == null || Intrinsics.areEqual((Object) weakReference.get(), (Object) this.handler);
    }
}
