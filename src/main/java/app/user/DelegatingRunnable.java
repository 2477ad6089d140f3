/*
 * Adapts a Kotlin Function0 to Runnable so it can be posted to a handler or passed to download
 * handlers. run() invokes the stored callback, and both switch branches do the same thing, so kind
 * never changes behavior.
 */
package app.user;

public final class DelegatingRunnable implements Runnable {
    public final int kind;
    public final kotlin.jvm.functions.Function0 callback;

    public DelegatingRunnable(kotlin.jvm.functions.Function0 action, int i) {
        this.kind = i;
        this.callback = action;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                kotlin.jvm.functions.Function0 action = this.callback;
                action.invoke();
                return;
            default:
                kotlin.jvm.functions.Function0 otherAction = this.callback;
                otherAction.invoke();
                return;
        }
    }
}
