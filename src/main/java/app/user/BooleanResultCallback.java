/*
 * A Rong IM result callback that ignores both the success result and the error code.
 */
package app.user;

import io.rong.imlib.RongIMClient;

public final class BooleanResultCallback extends RongIMClient.ResultCallback {
    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
    }

    @Override
    public void onSuccess(Object o) {
    }
}
