package app.chat;

import app.handler.HandlerHolder;

import com.zp.hotchat.activity.WithdrawListActivity;

public final class WithdrawRefreshFunction extends lIl111ll.lllIllllI1l_2 implements lIl11I11.llIllllI11_2 {
    public final WithdrawListActivity activity;

    public WithdrawRefreshFunction(WithdrawListActivity withdrawListActivity) {
        super(1);
        this.activity = withdrawListActivity;
    }

    /**
     * The status number is applied 300 ms later on the shared handler. The method always returns
     * the same constant.
     */
    @Override
    public Object invoke(Object o) {
        int status = ((Number) o).intValue();
        WithdrawRefreshTask task = new WithdrawRefreshTask(status, this.activity);
        HandlerHolder.handler.postDelayed(task, 300L);
        return lIl11IlI.llIllll1.llllIllllll1;
    }
}
