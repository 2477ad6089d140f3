/*
 * Receives a position and, when it lies strictly inside the detail adapter's range, posts an
 * ActionRunnable3 onto the list container so that it runs on a later UI pass; it returns Unit in
 * every case.
 */
package app.chat;

import android.view.ViewGroup;

import app.dispatch.ActionRunnable3;
import functions.Function;
import lambda.LambdaBase;
import kotlin.Unit;

import com.zp.hotchat.activity.DynamicDetailActivity;

import java.util.Objects;

public final class DynamicDetailPageHandler extends LambdaBase implements Function {
    public final DynamicDetailActivity activity;

    public DynamicDetailPageHandler(DynamicDetailActivity dynamicDetailActivity) {
        super(1);
        this.activity = dynamicDetailActivity;
    }

    @Override
    public Object invoke(Object obj) {
        int intValue = ((Number) obj).intValue();
        DynamicDetailActivity dynamicDetailActivity = this.activity;
        // Both bounds are exclusive. With itemCount 5, positions 1 to 4 post the runnable, while 0
        // and 5 do nothing.
        if (intValue < dynamicDetailActivity.getAdapter().itemCount && intValue > 0) {
            ViewGroup viewGroup = dynamicDetailActivity.getBinding().listContainer;
            viewGroup.post(new ActionRunnable3(dynamicDetailActivity, 8));
        }
        Objects.requireNonNull(this.activity);
        return Unit.INSTANCE;
    }
}
