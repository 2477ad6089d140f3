/*
 * Stores a single remote-video-state change. On run, it walks the manager's weakly held listeners
 * and calls onRemoteVideoStateChanged with uid, state, reason and elapsed on each handler that
 * still exists.
 */
package app.image2;

import io.agora.rtc.IRtcEngineEventHandler;

import java.lang.ref.WeakReference;
import java.util.Iterator;

public final  class  RemoteVideoStateTask   implements Runnable{


 public final AgoraEngineManager dispatcher;
 public final int uid;
 public final int state;
 public final int reason;
 public final int elapsed;
  public RemoteVideoStateTask(AgoraEngineManager dispatcher, int uid, int state, int reason, int elapsed) {
    this.dispatcher = dispatcher;
    this.uid = uid;
    this.state = state;
    this.reason = reason;
    this.elapsed = elapsed;
  }

  @Override
  public final void run() {
    AgoraEngineManager dispatcher = this.dispatcher;
    int uid = this.uid;
    int state = this.state;
    int reason = this.reason;
    int elapsed = this.elapsed;
    Iterator iterator = dispatcher.listeners.iterator();

    while(iterator.hasNext()) {
      WeakReference wr = (WeakReference)iterator.next();
      IRtcEngineEventHandler handler = (IRtcEngineEventHandler)wr.get();
      // The values reach every handler unchanged; this task does not read or translate state or
      // reason.
      if (handler != null) {
        handler.onRemoteVideoStateChanged(uid, state, reason, elapsed);
      }
    }

  }
}
