/*
 * Runs a subclass's onSingleClick only while the static flag is clear; accepting a click sets the
 * flag and posts PopupTask.RESET_FLAG on the application handler 500 ms later.
 */
package app.popup;

import android.view.View;

import com.zp.hotchat.ChatApplication;

import app.chat.PopupTask;

/**
 * 防抖点击监听类
 */
public abstract class DebouncedClickListener implements View.OnClickListener {
    /**
     * Static, so a click accepted on any instance blocks clicks on every other instance too.
     */
    public static boolean clickInProgress;

    @Override
    public void onClick(View v) {
        // 点击标记未重置前忽略后续点击
        boolean accepted;
        if (!clickInProgress) {
            accepted = true;
            // 标记点击处理中
            clickInProgress = true;
            // 500ms 后重置点击标记
            ChatApplication.companion.getInstance2().handler.postDelayed(PopupTask.RESET_FLAG,
                    500L);
        } else {
            accepted = false;
        }

        if (accepted) {
            onSingleClick(v);
        }
    }

    public abstract void onSingleClick(View v);
}
