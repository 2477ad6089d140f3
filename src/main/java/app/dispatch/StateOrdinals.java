package app.dispatch;

/**
 * The case labels a switch over a use case's state (CameraUseCase.activeState) uses: 0 for
 * active (state 1), 1 for inactive (state 2), -1 for any other code.
 */
public final class StateOrdinals {
    private StateOrdinals() {
    }

    public static int ordinal(int state) {
        switch (state) {
            case 1:
                return 0;
            case 2:
                return 1;
            default:
                return -1;
        }
    }
}
