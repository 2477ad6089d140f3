/*
 * Receives the result of a RongIM client call and, on success, schedules a ConversationInfoUpdater
 * for the captured adapter, conversation type, id, name and user info. That update runs on the
 * main handler 200 ms later. The constructor captures all five values, so the delayed update uses
 * the values from when the call was made; on error nothing is scheduled.
 */
package com.zp.hotchat.adapter;

import com.zp.hotchat.entity.SimpleUserInfo;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import text.MainHandler;

import app.adapter.ConversationInfoUpdater;

public final class ConversationResultCallback extends RongIMClient.ResultCallback {
    public final MainPageBIChatListAdapter adapter;
    public final Conversation.ConversationType type;
    public final String conversationId;
    public final String name;
    public final SimpleUserInfo userInfo;

    @Override
    public void onSuccess(Object o) {
        // The success value must be a Boolean or this cast throws; the update is scheduled whether
        // it is true or false.
        Boolean bool = (Boolean) o;
        MainPageBIChatListAdapter mainPageBIChatListAdapter = this.adapter;
        Conversation.ConversationType conversationType = this.type;
        String str = this.conversationId;
        String str2 = this.name;
        SimpleUserInfo simpleUserInfo = this.userInfo;
        ConversationInfoUpdater conversationInfoUpdater =
                new ConversationInfoUpdater(mainPageBIChatListAdapter, conversationType, str, str2, simpleUserInfo);
        // The updater runs on the thread of MainHandler.handler after 200 ms, not inside this
        // callback.
        MainHandler.handler.postDelayed(conversationInfoUpdater, 200L);
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
    }

    public ConversationResultCallback(MainPageBIChatListAdapter mainPageBIChatListAdapter, Conversation.ConversationType conversationType, String str, String str2, SimpleUserInfo simpleUserInfo) {
        super();
        this.adapter = mainPageBIChatListAdapter;
        this.type = conversationType;
        this.conversationId = str;
        this.name = str2;
        this.userInfo = simpleUserInfo;
    }
}
