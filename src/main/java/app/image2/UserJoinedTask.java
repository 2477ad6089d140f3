/*
 * Captures a remote user's join, its uid and elapsed value. Once run, it reports the join to each
 * handler in the manager's weak listener list that has not been collected.
 */
package app.image2;

import io.agora.rtc.IRtcEngineEventHandler;

import java.lang.ref.WeakReference;
import java.util.Iterator;

public final   class  UserJoinedTask  implements Runnable{


 public final AgoraEngineManager dispatcher;
public final int uid;
public final int elapsed;

  public UserJoinedTask(AgoraEngineManager dispatcher, int uid, int elapsed) {
    this.dispatcher = dispatcher;
    this.uid = uid;
    this.elapsed = elapsed;
  }

  @Override
  public final void run() {
    AgoraEngineManager dispatcher = this.dispatcher;
    int uid = this.uid;
    int elapsed = this.elapsed;
    Iterator iterator = dispatcher.listeners.iterator();

    // Cleared weak references are passed over, so a handler collected after it registered simply
    // misses the event.
    while(iterator.hasNext()) {
      WeakReference wr = (WeakReference)iterator.next();
      IRtcEngineEventHandler handler = (IRtcEngineEventHandler)wr.get();
      if (handler != null) {
        handler.onUserJoined(uid, elapsed);
      }
    }

  }
}
