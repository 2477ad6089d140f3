package app.dispatch;

/**
 * Ordinals of the camera runtime's init states (CameraHolder.initState): 0 uninitialized,
 * 1 initializing, 2 initialized, 3 shut down (state 4).
 */
public final class InitStates {
    private InitStates() {
    }

    public static int ordinal(int initState) {
        return initState == 4 ? 3 : initState;
    }
}
