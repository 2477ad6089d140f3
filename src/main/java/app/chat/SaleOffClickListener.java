/*
 * Shared click handler that logs one event whose payload is built by DensityUtils.toJson from the
 * pair "sale-off" and "10".
 */
package app.chat;

import android.view.View;

import com.zp.hotchat.activity.TestActivity;

import pair.KeyValuePair;
import app.session.EventLogger;
import app.util.DensityUtils;

/**
 * 测试页按钮点击监听，提交 sale-off 参数
 */
public final class SaleOffClickListener implements View.OnClickListener {
    /**
     * Holds no state, so a single instance can be attached to any number of views.
     */
    public static final SaleOffClickListener INSTANCE = new SaleOffClickListener();

    @Override
    public final void onClick(View view) {
        int bindInfo = TestActivity.EMPTY_FLAG;
        EventLogger.logEvent(DensityUtils.toJson(new KeyValuePair<>("sale-off", "10")));
    }
}
