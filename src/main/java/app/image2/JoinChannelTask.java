/*
 * Carries one join-channel-success event in a Runnable so it can run later, then passes it to each
 * still-live handler in the manager's listener list, in list order.
 */
package app.image2;

import io.agora.rtc.IRtcEngineEventHandler;

import java.lang.ref.WeakReference;
import java.util.Iterator;

public final class  JoinChannelTask   implements Runnable{


 public final AgoraEngineManager dispatcher;
 public final String channel;
public final int uid;
 public final int elapsed;
  public JoinChannelTask(AgoraEngineManager dispatcher, String channel, int uid, int elapsed) {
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
    // Handlers held only through these weak references may already be collected; those give null
    // and are skipped, and their entries are not removed.
    Iterator iterator = dispatcher.listeners.iterator();

    while(iterator.hasNext()) {
      WeakReference wr = (WeakReference)iterator.next();
      IRtcEngineEventHandler handler = (IRtcEngineEventHandler)wr.get();
      if (handler != null) {
        handler.onJoinChannelSuccess(channel, uid, elapsed);
      }
    }

  }
}
