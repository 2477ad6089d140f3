package app.gift;

import java.util.concurrent.atomic.AtomicBoolean;

/** Plays a gift's animation; state is set once it has started (UiTaskRunnable kind 4 starts it). */
public interface GiftPlayHost {
    AtomicBoolean getState();

    void onStart();
}
