/*
 * Receives a count and shows the list only when it is positive. When the count is below the
 * adapter's page size, it also asks the adapter to load data with an empty key and false.
 */
package app.chat;

import com.zp.hotchat.activity.DynamicListActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DynamicListScrollAction extends Lambda implements Function1 {

    public final DynamicListActivity activity;

    @Override
    public Object invoke(Object param) {
        int i = ((Number) param).intValue();
        activity.setListVisible(i > 0);
        // A count of 0 also meets this check, so an empty result triggers a load as well as hiding
        // the list.
        if (i < activity.getAdapter().pageSize) {
            activity.getAdapter().loadData("", false, null);
        }
        return Unit.INSTANCE;
    }

    public DynamicListScrollAction(DynamicListActivity activity) {
        super(1);
        this.activity = activity;
    }
}
