/*
 * Packs either an engine stream message or a list scroll range into one Runnable, so either can be
 * posted and run later. The constructor that is used fixes kind, and run switches on kind to pick
 * the matching method.
 */
package app.image2;

import androidx.recyclerview.widget.RecyclerView;

import com.zp.hotchat.widget.recommend.PeopleFollowPage;

import io.agora.rtc.IRtcEngineEventHandler;

import java.lang.ref.WeakReference;
import java.util.Iterator;

/**
 * Shared runnable: kind 0 forwards a stream message to the engine listeners,
 * kind 1 passes a visible item range of a page's list to its player helper.
 */
 public final class DispatchTask implements Runnable {


  /**
   * Set only by the constructors, to 0 or 1; run sends any value other than 0 to run1.
   */
  public final int kind;
public final Object owner;

public final int uid;

public final int streamId;

public final Object payload;

   public DispatchTask(AgoraEngineManager manager, int uid, int streamId, byte[] data) {
     kind = 0;
    this.owner = manager;
    this.uid = uid;
    this.streamId = streamId;
    this.payload = data;
  }

   void run0( ) {
    AgoraEngineManager owner = (AgoraEngineManager)this.owner;
    int uid = this.uid;
    int streamId = this.streamId;
    byte[] payload = (byte[])this.payload;

    WeakReference wr;
    IRtcEngineEventHandler handler;

    // Listeners are held weakly, so a handler that was already collected gives null and is
    // skipped; its entry stays in the list.
    for(Iterator iterator = owner.listeners.iterator(); iterator.hasNext(); ) {
      wr = (WeakReference)iterator.next();
      handler = (IRtcEngineEventHandler)wr.get();
      if (handler == null) {
        continue;
      }
      handler.onStreamMessage(uid, streamId, payload);
    }

  }

   /**
    * The two ints are stored in the shared uid and streamId fields, so kind 1 needs no fields of
    * its own.
    */
   public DispatchTask( PeopleFollowPage page, RecyclerView recyclerView,int uid,int streamID) {
     this.kind = 1;
    this.owner = page;
    this.payload = recyclerView;
    this.uid = uid;
    this.streamId = streamID;
  }

   void run1( ) {
    PeopleFollowPage obj = (PeopleFollowPage) this.owner;
    RecyclerView recyclerView = (RecyclerView) this.payload;
    int uid = this.uid;
    int streamID = this.streamId;

    // The fourth argument is the second int minus the first; for example, 3 and 7 give 4.
    obj.getMPlayerHelper().onScroll(recyclerView, uid, streamID, streamID-uid);
  }


  @Override
  public final void run() {
    switch (this.kind) {
      case 0: run0();
        return;
      default: run1();
    }
  }
}
