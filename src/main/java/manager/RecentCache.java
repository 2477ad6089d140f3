package manager;

import java.util.ArrayList;
import java.util.List;

/**
 * A cache of recently seen items. Written from its one caller: app.dispatch.ResultSubscriber
 * kind 12 empties it on the thread the task is posted to.
 */
public final class RecentCache {
    public final List<Object> items = new ArrayList<>();
}
