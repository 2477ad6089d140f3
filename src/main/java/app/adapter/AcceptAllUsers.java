/*
 * Predicate over users that accepts every one: invoke checks its argument, then always answers
 * true.
 */
package app.adapter;

import com.zp.hotchat.entity.HCUserInfo;

import kotlin.jvm.internal.Intrinsics;

import lambda.LambdaBase;
import functions.Function;

public final class AcceptAllUsers extends LambdaBase implements Function {
    public static final AcceptAllUsers INSTANCE = new AcceptAllUsers();

    public AcceptAllUsers() {
        super(1);
    }

    @Override
    public Object invoke(Object user) {
        // The cast throws ClassCastException for any argument that is not an HCUserInfo, before
        // the null check runs.
        Intrinsics.checkNotNullParameter((HCUserInfo) user, "it");
        return Boolean.TRUE;
    }
}
