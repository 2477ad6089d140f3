/*
 * Stateless one-argument function, shared through INSTANCE, that answers true for any TextView.
 */
package userpage;

import android.widget.TextView;

import functions.Function;
import kotlin.jvm.internal.Intrinsics;
import lambda.LambdaBase;

public final class TextViewTruthFunction extends LambdaBase implements Function {
    public static final TextViewTruthFunction INSTANCE = new TextViewTruthFunction();

    @Override
    public Object invoke(Object p1) {
        // A null argument fails this check and a non-TextView fails the cast, so neither yields
        // true.
        Intrinsics.checkNotNullParameter((TextView) p1, "it");
        return Boolean.TRUE;
    }

    public TextViewTruthFunction() {
        super(1);
    }
}
