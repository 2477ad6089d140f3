/*
 * RongIM operation callback whose success and error handlers both do nothing, for calls whose
 * outcome is ignored.
 */
package app.adapter;

import io.rong.imlib.RongIMClient;

public final class EmptyOperationCallback extends RongIMClient.OperationCallback {
    @Override // io.rong.imlib.RongIMClient.OperationCallback
    public void onError(RongIMClient.ErrorCode errorCode) {
    }

    @Override // io.rong.imlib.RongIMClient.OperationCallback
    public void onSuccess() {
    }
}
