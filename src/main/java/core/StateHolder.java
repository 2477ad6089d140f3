package core;

import cameracore.StateSource;

/**
 * A camera state source whose listeners are told the holder itself (a copy of a CameraX
 * internal; nothing in the app creates one): DispatchTask kind 3 tells one callback.
 */
public class StateHolder implements StateSource {

    /** A listener registered on the holder; this$0 is the holder. */
    public static class Listener {
        public final StateHolder this$0;

        public Listener(StateHolder this$0) {
            this.this$0 = this$0;
        }
    }
}
