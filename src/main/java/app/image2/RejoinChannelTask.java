/*
 * Holds the channel, uid and elapsed value of one rejoin-channel-success event. When run, it
 * passes them unchanged to onRejoinChannelSuccess on each live handler in the manager's listener
 * list.
 */
package app.image2;

import io.agora.rtc.IRtcEngineEventHandler;

import java.lang.ref.WeakReference;
import java.util.Iterator;

public final class   RejoinChannelTask  implements Runnable{


 public final AgoraEngineManager dispatcher;
 public final String channel;
public final int uid;
 public final int elapsed;
  public RejoinChannelTask(AgoraEngineManager dispatcher, String channel, int uid, int elapsed) {
    this.dispatcher = dispatcher;
    this.channel = channel;
    this.uid = uid;
    this.elapsed = elapsed;
  }

  @Override
  public final void run() {
    AgoraEngineManager dispatcher = this.dispatcher;
    String channel = this.channel;
    int uid = this.uid;
    int elapsed = this.elapsed;
    Iterator iterator = dispatcher.listeners.iterator();

    while(iterator.hasNext()) {
      WeakReference wr = (WeakReference)iterator.next();
      IRtcEngineEventHandler handler = (IRtcEngineEventHandler)wr.get();
      // A null referent means the handler was collected; it is skipped rather than removed, so the
      // list can keep cleared entries.
      if (handler != null) {
        handler.onRejoinChannelSuccess(channel, uid, elapsed);
      }
    }

  }
}
