/*
 * Wraps an activity in a one-argument function that, given a ChatApplication.ActivityTaskGate,
 * returns whatever the gate's dispatch gives for that captured activity.
 */
package app.core.errors;

import android.app.Activity;

import com.zp.hotchat.ChatApplication;

import functions.Function;
import lambda.LambdaBase;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityFunction extends LambdaBase implements Function {
    public final Activity $activity;

    public ActivityFunction(Activity activity) {
        super(1);
        this.$activity = activity;
    }

    @Override
    public Object invoke(Object o) {
        ChatApplication.ActivityTaskGate activityTaskGate = (ChatApplication.ActivityTaskGate) o;
        // A null gate throws before dispatch is called.
        Intrinsics.checkNotNullParameter(activityTaskGate, "it");
        return activityTaskGate.dispatch(this.$activity);
    }
}
