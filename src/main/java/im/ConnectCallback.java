package im;

import io.rong.imlib.RongIMClient;
import rx.Emitter;

/**
 * Result of connecting the IM client for a Session: the IM user id on success, an error naming
 * the connection error code otherwise. Opening the user's message store needs no answer.
 */
public final class ConnectCallback extends RongIMClient.ConnectCallback {
    public final Session session;
    public final Emitter emitter;

    public ConnectCallback(Session session, Emitter emitter) {
        this.session = session;
        this.emitter = emitter;
    }

    @Override
    public void onSuccess(String userId) {
        emitter.onSuccess(userId);
    }

    @Override
    public void onError(RongIMClient.ConnectionErrorCode errorCode) {
        emitter.onError(new Exception("IM connect failed: " + errorCode + " (" + errorCode.getValue() + ")"));
    }

    @Override
    public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus status) {
    }
}
