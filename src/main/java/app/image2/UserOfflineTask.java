/*
 * Wraps a remote user going offline, given as uid and reason. On run, it passes both to
 * onUserOffline on every handler the manager still holds through a weak reference.
 */
package app.image2;

import io.agora.rtc.IRtcEngineEventHandler;

import java.lang.ref.WeakReference;
import java.util.Iterator;

public final  class  UserOfflineTask   implements Runnable{


 public final AgoraEngineManager dispatcher;
 public final int uid;
public final int reason;

  public UserOfflineTask(AgoraEngineManager dispatcher, int uid, int reason) {
    this.dispatcher = dispatcher;
    this.uid = uid;
    this.reason = reason;
  }

  @Override
  public final void run() {
    AgoraEngineManager dispatcher = this.dispatcher;
    int uid = this.uid;
    int reason = this.reason;
    Iterator iterator = dispatcher.listeners.iterator();

    // Entries whose handler was collected stay in the list but are skipped here.
    while(iterator.hasNext()) {
      WeakReference wr = (WeakReference)iterator.next();
      IRtcEngineEventHandler handler = (IRtcEngineEventHandler)wr.get();
      if (handler != null) {
        handler.onUserOffline(uid, reason);
      }
    }

  }
}
