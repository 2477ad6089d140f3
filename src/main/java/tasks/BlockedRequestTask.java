package tasks;

import com.social.kp.pro.R;

import app.util.ToastHelper;

/**
 * Run on the main thread when a request is refused because the same one is still waiting
 * (ApiResultSubscriber.onRequestBlocked): tells the user to wait.
 */
public final class BlockedRequestTask implements Runnable {
    public static final BlockedRequestTask INSTANCE = new BlockedRequestTask();

    @Override
    public void run() {
        ToastHelper.instance.showDefault(R.string.h8);
    }

    private BlockedRequestTask() {
    }
}
