package app.user;

/**
 * Runs the wrapped action once on run(); every kind value takes the same path here.
 */
public final class DelegatingRunnable implements Runnable {
    public final int kind;
    public final lIl11I11.llllIllllll1_2 callback;

    public DelegatingRunnable(lIl11I11.llllIllllll1_2 action, int i) {
        this.kind = i;
        this.callback = action;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                lIl11I11.llllIllllll1_2 action = this.callback;
                action.invoke();
                return;
            default:
                lIl11I11.llllIllllll1_2 otherAction = this.callback;
                otherAction.invoke();
                return;
        }
    }
}
