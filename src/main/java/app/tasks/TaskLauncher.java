package app.tasks;

import text.MainHandler;

/** Runs a task on the main thread: at once when called there, else posted to it. */
public final class TaskLauncher {
    private TaskLauncher() {
    }

    public static void launch(Runnable task) {
        MainHandler.runOnMain(task);
    }
}
