package app.user;

import app.functions.SingleArgFunction;
import lambda.LambdaBase;

/**
 * A predicate that accepts every argument, null included. Reuse the shared INSTANCE.
 */
public final class GreetItemAcceptAll extends LambdaBase implements SingleArgFunction {
    public static final GreetItemAcceptAll INSTANCE = new GreetItemAcceptAll();

    public GreetItemAcceptAll() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        return Boolean.TRUE;
    }
}
