/*
 * Callback invoked with a number. It writes the adapter's running total into the call-count text,
 * then posts a UiTaskRunnable carrying that number to the main handler, which runs it 300 ms
 * later.
 */
package app.chat;

import com.zp.hotchat.activity.MyCallsActivity;

import functions.Function;
import lambda.LambdaBase;
import kotlin.Unit;
import text.MainHandler;

public final class CallCountUpdater extends LambdaBase implements Function {
    public final MyCallsActivity activity;

    public CallCountUpdater(MyCallsActivity myCallsActivity) {
        super(1);
        this.activity = myCallsActivity;
    }

    @Override
    public Object invoke(Object obj) {
        int intValue = ((Number) obj).intValue();
        // The text shows adapter.totalCount, not the number passed in.
        this.activity.getBinding().callTimesText.setText(String.valueOf(this.activity.adapter.totalCount));
        MainHandler.handler.postDelayed(new UiTaskRunnable(intValue, this.activity), 300L);
        return Unit.INSTANCE;
    }
}
