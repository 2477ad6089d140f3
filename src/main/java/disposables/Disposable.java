/*
 * Contract for a resource that is released by dispose and reports that through isDisposed.
 */
package disposables;

public interface Disposable {
    boolean isDisposed();
    void dispose();
}
