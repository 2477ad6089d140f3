/*
 * Delivers one video-mute change for a uid, with muted true or false, to the manager's listeners
 * when run, so the event can be handed off and replayed later.
 */
package app.image2;

import io.agora.rtc.IRtcEngineEventHandler;

import java.lang.ref.WeakReference;
import java.util.Iterator;

public final  class   UserMuteVideoTask  implements Runnable{


 public final AgoraEngineManager dispatcher;

public final int uid;

public final boolean muted;
  public UserMuteVideoTask(AgoraEngineManager dispatcher, int uid, boolean muted) {
    this.dispatcher = dispatcher;
    this.uid = uid;
    this.muted = muted;
  }

  @Override
  public final void run() {
    AgoraEngineManager dispatcher = this.dispatcher;
    int uid = this.uid;
    boolean muted = this.muted;
    Iterator iterator = dispatcher.listeners.iterator();

    while(iterator.hasNext()) {
      WeakReference wr = (WeakReference)iterator.next();
      IRtcEngineEventHandler handler = (IRtcEngineEventHandler)wr.get();
      // Only live handlers are called; a weak reference whose handler was collected returns null
      // and is skipped.
      if (handler != null) {
        handler.onUserMuteVideo(uid, muted);
      }
    }

  }
}
