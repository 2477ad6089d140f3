/*
 * Disposable whose dispose runs the wrapped Runnable at most once; toString shows the state and,
 * before disposal, the action.
 */
package disposables;

public final class RunnableDisposable extends AbstractDisposable<Runnable> {
    private static final long serialVersionUID = -8219729196779211169L;

    public RunnableDisposable(Runnable value) {
        super(value);
    }

    @Override
    public String toString() {
        return "RunnableDisposable(disposed=" + isDisposed() + ", " + get() + ")";
    }
}
