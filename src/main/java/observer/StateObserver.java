package observer;

import cameracore.StateSource;

/**
 * Observes camera state sources (a copy of a CameraX internal; nothing in the app creates one):
 * its Callback is told a source whose state changed (DispatchTask kinds 1 and 3).
 */
public final class StateObserver {
    private StateObserver() {
    }

    public interface Callback {
        void onState(StateSource source);
    }
}
