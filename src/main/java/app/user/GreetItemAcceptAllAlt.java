/*
 * Behaves like the other accept-all function: a singleton one-argument function that returns
 * Boolean.TRUE whatever it is given.
 */
package app.user;

import functions.Function;
import lambda.LambdaBase;

public final class GreetItemAcceptAllAlt extends LambdaBase implements Function {
    public static final GreetItemAcceptAllAlt INSTANCE = new GreetItemAcceptAllAlt();

    public GreetItemAcceptAllAlt() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        return Boolean.TRUE;
    }
}
