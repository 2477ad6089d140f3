/*
 * Keeps weakly referenced payment listeners and fans out purchase, status and result events to
 * them. Adding and removing are posted to a handler as runnables instead of being applied at once.
 * The notify methods walk the list on the calling thread. Subclasses override dispatchItem to act
 * on an item for a given case id.
 */
package app.billing;

import com.android.billingclient.api.Purchase;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.country.LocalStorage;
import app.dispatch.DispatchRunnable;
import app.dispatch.DispatchRunnable2;

public class PayListenerHub {
  /**
   * Weak references let a listener be garbage-collected without unregistering; cleared entries are
   * skipped by each notify loop until filtered out.
   */
  public ArrayList<WeakReference<Listener>> listeners = new ArrayList<WeakReference<Listener>>();

  public final void addListener(Listener listener) {
    LocalStorage.Companion.getInstance().handler.post(new DispatchRunnable(this, listener, 8));
  }

  public final void removeListener(Listener listener) {
    LocalStorage.Companion.getInstance().handler.post(new DispatchRunnable2(this, listener, 15));
  }

  public void notifyPurchase(int caseId, String orderNo, Purchase purchase) {
    for (WeakReference<Listener> l : listeners) {
      Listener listener = l.get();
      // A collected listener yields null here and is passed over instead of throwing.
      if (listener == null) continue;
      listener.onPurchase(caseId, orderNo, purchase);
    }
  }

  public void notifyFinished(int caseId, String orderNo) {
    for (WeakReference<Listener> l : listeners) {
      Listener listener = l.get();
      if (listener == null) continue;
      listener.onStatus(caseId, orderNo);
    }
  }

  public void notifyResult(int caseId, String orderNo, int code, String message, Purchase purchase) {
    for (WeakReference<Listener> l : listeners) {
      Listener listener = l.get();
      if (listener == null) continue;
      // The hub passes itself as the last argument so a listener registered on several sources can
      // tell which one reported.
      listener.onResult(caseId, orderNo, code, message, purchase, this);
    }
  }

  public void dispatchItem(int caseId, Object item) {
    throw null;
  }

  public interface Listener {
    void onPurchase(int caseId, String orderNo, Purchase purchase);
    void onStatus(int caseId, String orderNo);
    void onResult(int caseId, String orderNo, int code, String message, Purchase purchase, PayListenerHub src);
  }
}
