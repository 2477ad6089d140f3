/*
 * Receives the outcome of a follow toggle started from CallCompleteXPop and hands its boolean and
 * int results to a CallCompleteRunnable. That runnable is posted through MainHandler, so the popup
 * is updated there rather than inside this listener call.
 */
package com.zp.hotchat.dialog;

import com.zp.hotchat.entity.SimpleUserInfo;

import kotlin.jvm.internal.Intrinsics;

import app.chat.popup.FollowController;
import app.dialog.ui.CallCompleteRunnable;

import text.MainHandler;

public final class UserUpdateCallback implements FollowController.FollowResultListener {
    public final CallCompleteXPop pop;

    public UserUpdateCallback(CallCompleteXPop pop) {
        this.pop = pop;
    }

    @Override
    public void onResult(boolean z, int i, SimpleUserInfo simpleUserInfo) {
        // newData must be non-null or this check throws; only the popup, the boolean and the int
        // reach the runnable.
        Intrinsics.checkNotNullParameter(simpleUserInfo, "newData");
        CallCompleteXPop pop = this.pop;
        MainHandler.post(new CallCompleteRunnable(pop, z, i));
    }
}
