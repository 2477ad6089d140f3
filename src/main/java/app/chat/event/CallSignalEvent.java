/*
 * An event with code 101 that carries a call signal; ReceivedMessageEvent uses code 101 too.
 */
package app.chat.event;

import com.zp.hotchat.imextend.CallSignalMessage;

public final class CallSignalEvent extends Event {

    public final CallSignalMessage callSignal;

    public CallSignalEvent(CallSignalMessage callSignal) {
        super(101, "");
        this.callSignal = callSignal;
    }

}
