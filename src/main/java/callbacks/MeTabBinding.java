package callbacks;

import util.AppManager;

/**
 * What the splash runs a second after its start-up requests failed (and their error was shown):
 * dismissTask closes the app's pages, so the app ends instead of waiting on a dead splash.
 */
public final class MeTabBinding {
    public static final Runnable dismissTask = AppManager::finishAll;

    private MeTabBinding() {
    }
}
