package events;

/** Receives the events of one type it subscribed to on an EventBus. */
public interface EventHandler<T> {
    void handle(T event);
}
