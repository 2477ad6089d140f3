/*
 * A shared one-argument function that returns Boolean.TRUE for any input, usable as an always-true
 * filter.
 */
package app.user;

import functions.Function;
import lambda.LambdaBase;

public final class GreetItemAcceptAll extends LambdaBase implements Function {
    public static final GreetItemAcceptAll INSTANCE = new GreetItemAcceptAll();

    public GreetItemAcceptAll() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        return Boolean.TRUE;
    }
}
