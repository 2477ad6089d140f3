/*
 * A one-argument Function that accepts every view. INSTANCE is a shared copy, which works because
 * the class holds no state.
 */
package app.dynamic.view;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import functions.Function;
import lambda.LambdaBase;

public final class AcceptAllViewsPredicate extends LambdaBase implements Function {
    public static final AcceptAllViewsPredicate INSTANCE = new AcceptAllViewsPredicate();

    public AcceptAllViewsPredicate() {
        super(1);
    }

    @Override // app.func.Function
    public final Object invoke(Object obj) {
        View it = (View) obj;
        // A null argument fails this check and throws, so only non-null views reach the TRUE
        // result.
        Intrinsics.checkNotNullParameter(it, "it");
        return Boolean.TRUE;
    }
}
