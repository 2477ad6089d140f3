/*
 * A Kotlin-style predicate that accepts every non-null Conversation: invoke checks its argument
 * and returns true, and one shared INSTANCE serves all callers.
 */
package app.adapter;

import kotlin.jvm.internal.Intrinsics;
import functions.Function;
import io.rong.imlib.model.Conversation;
import lambda.LambdaBase;

public final class ConversationNonNullPredicate extends LambdaBase implements Function {
    public static final ConversationNonNullPredicate INSTANCE = new ConversationNonNullPredicate();

    @Override
    public Object invoke(Object o) {
        // A null argument fails this check and does not yield false.
        Intrinsics.checkNotNullParameter((Conversation) o, "it");
        return Boolean.TRUE;
    }

    public ConversationNonNullPredicate() {
        super(1);
    }
}
