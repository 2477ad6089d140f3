package app.im;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Map;

import app.chat.event.BooleanEvent151;
import app.chat.event.CallSignalEvent;
import app.chat.event.MessageEvent;
import app.chat.event.ReceivedMessageEvent;
import app.chat.send.MessageSender;
import app.user.MessageNotifier;
import com.zp.hotchat.imextend.CallSignalMessage;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

/**
 * The app's listener on the IM client, set up once (initialized) when the IM key is known.
 * A received call signal goes out as CallSignalEvent, any other message as ReceivedMessageEvent
 * and as a MessageEvent (all code 101; the open chat inserts the MessageEvent) and to
 * MessageNotifier; a changed message expansion goes out as a MessageEvent (code 100, which rebinds
 * the row); each change of the connection goes out as BooleanEvent151 (true: connected); once
 * connected again, the messages whose send failed are sent again.
 */
public final class ImManager implements RongIMClient.ConnectionStatusListener,
        RongIMClient.OnReceiveMessageListener, RongIMClient.MessageExpansionListener {
    public static final int EXPANSION_CHANGED = 100;
    public static final int RECEIVED = 101;

    public static final Companion Companion = new Companion();
    private static ImManager instance;

    public boolean initialized;

    public static ImManager getInstance() {
        return Companion.getInstance();
    }

    public static final class Companion {
        private Companion() {
        }

        public synchronized ImManager getInstance() {
            if (instance == null) {
                instance = new ImManager();
            }
            return instance;
        }
    }

    @Override
    public void onChanged(ConnectionStatus status) {
        EventBus.getDefault().post(new BooleanEvent151(status == ConnectionStatus.CONNECTED));
        if (status == ConnectionStatus.CONNECTED) {
            MessageSender.instance.process();
        }
    }

    @Override
    public boolean onReceived(Message message, int left) {
        if (message == null) {
            return false;
        }
        if (message.getContent() instanceof CallSignalMessage) {
            EventBus.getDefault().post(new CallSignalEvent((CallSignalMessage) message.getContent()));
        } else {
            EventBus.getDefault().post(new ReceivedMessageEvent(message));
            EventBus.getDefault().post(new MessageEvent(RECEIVED, message));
            MessageNotifier.Companion.getInstance().onMessage(message);
        }
        return false;
    }

    @Override
    public void onMessageExpansionUpdate(Map<String, String> expansion, Message message) {
        if (message != null) {
            EventBus.getDefault().post(new MessageEvent(EXPANSION_CHANGED, message));
        }
    }

    @Override
    public void onMessageExpansionRemove(List<String> keyArray, Message message) {
        if (message != null) {
            EventBus.getDefault().post(new MessageEvent(EXPANSION_CHANGED, message));
        }
    }

    /** Whether the IM client is connected now (the message list shows a bar while it is not). */
    public boolean isConnected() {
        return RongIMClient.getInstance().getCurrentConnectionStatus() == ConnectionStatus.CONNECTED;
    }
}
