package cameracore;

/**
 * The camera as the use cases see it (a copy of CameraX's CameraInternal; nothing in the app
 * creates one): only its states are kept, which the preview's stream observer reads
 * (DispatchRunnable2 kind 7).
 */
public interface CameraCore {

    enum State {
        PENDING_OPEN,
        OPENING,
        OPEN,
        CLOSING,
        CLOSED,
        RELEASING,
        RELEASED
    }
}
