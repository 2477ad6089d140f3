/*
 * Takes an integer status and, after a 300 ms delay on the main handler, runs a
 * WithdrawRefreshTask that switches between the withdraw list and its empty state and then
 * refreshes the activity.
 */
package app.chat;

import text.MainHandler;

import com.zp.hotchat.activity.WithdrawListActivity;

public final class WithdrawRefreshFunction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final WithdrawListActivity activity;

    public WithdrawRefreshFunction(WithdrawListActivity withdrawListActivity) {
        super(1);
        this.activity = withdrawListActivity;
    }

    @Override
    public Object invoke(Object o) {
        // An argument that is not a Number fails with ClassCastException here.
        int status = ((Number) o).intValue();
        WithdrawRefreshTask task = new WithdrawRefreshTask(status, this.activity);
        MainHandler.handler.postDelayed(task, 300L);
        return kotlin.Unit.INSTANCE;
    }
}
