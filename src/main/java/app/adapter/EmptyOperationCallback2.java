/*
 * A second RongIM OperationCallback with empty onSuccess and onError, so any result of the
 * operation it is passed to is dropped.
 */
package app.adapter;

import io.rong.imlib.RongIMClient;

public final class EmptyOperationCallback2 extends RongIMClient.OperationCallback {
    @Override // io.rong.imlib.RongIMClient.OperationCallback
    public void onError(RongIMClient.ErrorCode errorCode) {
    }

    @Override // io.rong.imlib.RongIMClient.OperationCallback
    public void onSuccess() {
    }
}
