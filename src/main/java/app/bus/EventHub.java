package app.bus;

import org.greenrobot.eventbus.EventBus;

/** The app's one event bus: EventBus's default instance, under the names its callers use. */
public final class EventHub {
    private EventHub() {
    }

    public static EventBus getDefault() {
        return EventBus.getDefault();
    }

    public static EventBus instance() {
        return EventBus.getDefault();
    }

    /** Same bus, under the name EventDispatcher's callers use. */
    public static EventBus getInstance() {
        return EventBus.getDefault();
    }
}
