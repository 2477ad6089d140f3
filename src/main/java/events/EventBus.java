package events;

import java.util.concurrent.Executor;

/** Delivers events of a type to the handlers that subscribed to it, on their executors. */
public interface EventBus {
    <T> void subscribe(Class<T> type, Executor executor, EventHandler<? super T> handler);
}
