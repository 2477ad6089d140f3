/*
 * Holds the single in-progress payment order (pending id, status, order number and mweb URL) and
 * reports its outcome through the inherited listener hub. Companion.getInstance lazily creates one
 * shared instance under a lock. retryPending marks the order as status 2, notifies listeners and
 * schedules an ActionRunnable three seconds later. dispatchItem queries an order by id, and
 * OrderQueryHandler turns the reply into notifyPurchase or notifyResult.
 */
package app.billing;

import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.entity.PpResult;

import java.util.Objects;

import app.account.ChatApi;
import app.callbacks.MainThreads;
import app.dispatch.ActionRunnable;
import app.net.ApiResultSubscriber;
import app.net.call.ApiCall;
import app.util.CryptoUtils;

public final class PayOrderState extends PayListenerHub {
  /**
   * Null until Companion.getInstance first creates it.
   */
  public static PayOrderState instance;
  public static final Companion Companion = new Companion();
  /** The same holder, under the name some callers use. */
  public static final Companion companion = Companion;

  public int pendingId;
  /**
   * 0 means idle; retryPending sets 2.
   */
  public int status;
  public String orderNo = "";
  public String mwebUrl = "";

  public static final void reset(PayOrderState state) {
    state.status = 0;
    state.pendingId = 0;
    state.orderNo = "";
  }

  /**
   * Clears only when the id still matches, so a late callback for an older order leaves a newer
   * one alone; with pendingId 7, clearIfId(5) changes nothing.
   */
  public final void clearIfId(int id) {
    if (this.pendingId == id) {
      this.status = 0;
      this.pendingId = 0;
      this.orderNo = "";
    }
  }

  public final void retryPending() {
    // An idle order has nothing to retry, so nothing is notified or scheduled.
    if (this.status == 0) return;
    this.status = 2;
    this.notifyFinished(this.pendingId, this.orderNo);
    ChatApplication.Companions.getInstance().handler.postDelayed(new ActionRunnable(this, 12), 3000L);
  }

  /** Queries the status of the order whose id is given as item. */
  @Override
  public void dispatchItem(int caseId, Object item) {
    // Non-string items are dropped without any notification.
    if (!(item instanceof String)) {
      return;
    }
    if (ChatApi.instance == null) {
      ChatApi.instance = new ChatApi();
    }
    ChatApi api = ChatApi.instance;
    String orderId = (String) item;
    ApiCall call = MainThreads.wrap(api.queryOrder(orderId));
    String tag = CryptoUtils.encode(orderId);
    call.subscribe(new OrderQueryHandler(item, this, caseId, tag));
  }

  public static final class Companion {
    private Companion() {}

    /**
     * Synchronized so two threads asking at once cannot create two instances.
     */
    public final synchronized PayOrderState getInstance() {
      if (PayOrderState.instance == null) {
        PayOrderState.instance = new PayOrderState();
      }
      return PayOrderState.instance;
    }

    public final PayOrderState get() {
      return getInstance();
    }
  }

  /** Handles the order status query result. */
  public static final class OrderQueryHandler extends ApiResultSubscriber {
    public final Object orderItem;
    public final PayOrderState state;
    public final int caseId;

    public OrderQueryHandler(Object orderItem, PayOrderState state, int caseId, String tag) {
      super(tag);
      this.orderItem = orderItem;
      this.state = state;
      this.caseId = caseId;
    }

    @Override
    public void handleData(Object o) {
      PpResult result = (PpResult) o;
      // Counts as paid only when the reply names this order and its status is 1. If systemOrder
      // matches but the status is 0, a code-0 result is sent and the state is kept. A null reply
      // or a different order is ignored.
      if (Objects.equals(result == null ? null : result.getSystemOrder(), orderItem)
          && result.getStatus() == 1) {
        state.notifyPurchase(caseId, (String) orderItem, null);
        PayOrderState.reset(state);
      } else if (Objects.equals(result != null ? result.getSystemOrder() : null, orderItem)) {
        state.notifyResult(caseId, (String) orderItem, 0, "", null);
      }
    }

    @Override
    public void logApiError(int code, String msg, Object o) {
      PpResult result = (PpResult) o;
      super.logApiError(code, msg, result);
      // Unlike the H5 creation path, a query error does not reset the state.
      state.notifyResult(caseId, (String) orderItem, code, msg, null);
    }
  }
}
