package app.dialog.ui;

import app.dispatch.ResultSubscriber;
import com.zp.hotchat.ChatApplication;

/**
 * ActivityTask subclass that performs a delayed UI task after 1500 ms.
 * Posts ResultSubscriber(9) to MainHandler with 1500 ms delay.
 */
public final class DelayedLaunchTask extends ChatApplication.ActivityTask {
    @Override
    public void run() {
        // The follow-up runs on the main handler 1500 ms after this task runs, not immediately.
        ResultSubscriber r = new ResultSubscriber(this, 9);
        text.MainHandler.handler.postDelayed(r, 1_500L);
    }
}
