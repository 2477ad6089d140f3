package app.util;

/**
 * Receives the ticks of a {@link ReactiveTimer}.
 */
public interface TickListener {
    /**
     * @param value Tick count emitted by the timer.
     * @param interval Timer interval in milliseconds.
     */
    void onTick(long value, long interval);
}
