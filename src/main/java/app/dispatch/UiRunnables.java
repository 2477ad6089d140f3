package app.dispatch;

import app.user.CheckInManager;

/**
 * Run on the task widget's UI thread after a task reward was received: the task list the check-in
 * manager keeps (fresh for 60 s) no longer shows that task's state, so it is marked stale and the
 * next task-centre visit fetches it again.
 */
public final class UiRunnables implements Runnable {
    public static final UiRunnables INSTANCE = new UiRunnables();

    private UiRunnables() {
    }

    @Override
    public void run() {
        CheckInManager.holder.getInstance().timestamp = 0L;
    }
}
