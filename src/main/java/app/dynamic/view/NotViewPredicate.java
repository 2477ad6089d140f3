/*
 * Used as a filter to leave out one known view.
 */
package app.dynamic.view;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import functions.Function;
import lambda.LambdaBase;

/**
 * Accepts every view except the one held, as matched by Intrinsics.areEqual.
 */
public final class NotViewPredicate extends LambdaBase implements Function {
    public final View view;

    public NotViewPredicate(View view) {
        super(1);
        this.view = view;
    }

    @Override // app.func.Function
    public final Object invoke(Object obj) {
        View it = (View) obj;
        Intrinsics.checkNotNullParameter(it, "it");
        // The result is Boolean.TRUE for every view except the held one. When the held view is
        // null, every non-null argument passes.
        return Boolean.valueOf(!Intrinsics.areEqual(it, this.view));
    }
}
