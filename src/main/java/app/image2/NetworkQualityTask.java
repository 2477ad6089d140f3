/*
 * Wraps one network-quality report, the uid with its transmit and receive quality values, in a
 * Runnable. When it runs, it hands the same three values to each listener handler of the manager
 * that has not been collected.
 */
package app.image2;

import io.agora.rtc.IRtcEngineEventHandler;

import java.lang.ref.WeakReference;
import java.util.Iterator;

public final  class  NetworkQualityTask   implements Runnable{


 public final AgoraEngineManager dispatcher;

public final int uid;

public final int txQuality;
public final int rxQuality;
  public NetworkQualityTask(AgoraEngineManager dispatcher, int uid, int txQuality, int rxQuality) {
    this.dispatcher = dispatcher;
    this.uid = uid;
    this.txQuality = txQuality;
    this.rxQuality = rxQuality;
  }

  @Override
  public final void run() {
    AgoraEngineManager dispatcher = this.dispatcher;
    int uid = this.uid;
    int txQuality = this.txQuality;
    int rxQuality = this.rxQuality;
    // The iterator is taken when run starts, so the listener list is read at that moment, not when
    // the task was built.
    Iterator iterator = dispatcher.listeners.iterator();

    while(iterator.hasNext()) {
      WeakReference wr = (WeakReference)iterator.next();
      IRtcEngineEventHandler handler = (IRtcEngineEventHandler)wr.get();
      if (handler != null) {
        handler.onNetworkQuality(uid, txQuality, rxQuality);
      }
    }

  }
}
