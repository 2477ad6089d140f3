/*
 * Handles the income-total reply for IncomeAdapter: fills the adapter and reports to the caller's
 * callback how many entries arrived.
 */
package app.adapter;

import androidx.annotation.NonNull;

import com.zp.hotchat.entity.IncomeItem;
import com.zp.hotchat.entity.IncomeTotalItem;

import app.net.ApiResultSubscriber;
import functions.Function;
import kotlin.Unit;

public final class IncomeTotalCallback extends ApiResultSubscriber<IncomeTotalItem> {

    public final kotlin.jvm.functions.Function1<Integer, kotlin.Unit> callback;
    public final IncomeAdapter adapter;
    public final boolean refresh;

    public IncomeTotalCallback(kotlin.jvm.functions.Function1<? super Integer, kotlin.Unit> callback, IncomeAdapter adapter,
        boolean refresh, String cacheKey) {
        super(cacheKey);
        this.callback = (kotlin.jvm.functions.Function1<Integer, kotlin.Unit>) callback;
        this.adapter = adapter;
        this.refresh = refresh;
    }

    @Override
    public void handleData(IncomeTotalItem data) {
        if (data != null) {
            // A missing details array becomes an empty one, so a refresh still goes through
            // appendItems.
            adapter.appendItems(data.getDetails() == null ? new IncomeItem[0] : data.getDetails(), refresh);
            adapter.total = data.getTotal();
        }
        // Size is 0 for a null reply or null details; an empty reply sets the adapter's loading
        // flag, which blocks later non-refresh loads.
        int size = data == null ? 0 : (data.getDetails() == null ? 0 : data.getDetails().length);
        if (callback != null) callback.invoke(size);
        if (size == 0) adapter.setLoading(true);
    }

    @Override
    public void logApiError(int code, @NonNull String msg, IncomeTotalItem data) {
        super.logApiError(code, msg, data);
        // Errors report 0 entries but leave the loading flag untouched.
        if (callback != null) callback.invoke(0);
    }
}
