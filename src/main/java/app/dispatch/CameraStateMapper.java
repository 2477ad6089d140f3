package app.dispatch;

/**
 * The case codes ActionRunnable2 kinds 1 and 2 switch on for a camera state (ViewStateHolders
 * .state, 1 initialized to 8 released): code 0 initialized, 1 pending open, 2 opening, 3 opened,
 * 4 closing, 5 reopening, 6 releasing, 7 released.
 */
public final class CameraStateMapper {
    private CameraStateMapper() {
    }

    public static int toCode(int state) {
        return state - 1;
    }
}
