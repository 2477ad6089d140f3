package app.callbacks;

import app.country.PrefsStore;

/**
 * Clears the "back pressed once" flag that BaseChatActivity.onBackPressed sets on the last
 * screen, so that a later back press shows the hint again instead of leaving.
 */
public final class BackPressResetTask implements Runnable {
    public static final BackPressResetTask RESET_TASK = new BackPressResetTask();

    private BackPressResetTask() {
    }

    @Override
    public void run() {
        PrefsStore.instance.putBoolean("back_btn_pressed", false);
    }
}
