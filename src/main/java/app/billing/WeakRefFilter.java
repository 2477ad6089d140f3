/*
 * Predicate over the listener list's weak references that returns true for each entry that should
 * be dropped.
 */
package app.billing;

import java.lang.ref.WeakReference;
import java.util.Objects;

import functions.Function;
import lambda.LambdaBase;

/**
 * Filter: remove dead weak refs and this listener.
 */
public final class WeakRefFilter extends LambdaBase implements Function {
  public final PayListenerHub.Listener listener;

  public WeakRefFilter(PayListenerHub.Listener listener) {
    super(1);
    this.listener = listener;
  }

  @Override
  public Object invoke(Object o) {
    WeakReference<?> ref = (WeakReference<?>) o;
    // True when the reference holds this listener or has been cleared, so a collected listener's
    // entry is also removed.
    boolean remove = Objects.equals(ref.get(), this.listener)
        || ref.get() == null;
    return remove;
  }
}
