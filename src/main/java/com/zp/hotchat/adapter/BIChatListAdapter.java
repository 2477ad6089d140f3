/*
 * Base for grid adapters of conversations: on each data change, itemCount follows the size of the
 * subclass's conversation list. Subclasses also implement updateConversation, which takes a
 * string, an isTop flag and a completion callback.
 */
package com.zp.hotchat.adapter;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import app.adapter.LoadingGridAdapter;

public abstract class BIChatListAdapter extends LoadingGridAdapter {
    @Override
    public void onDataChanged() {
        itemCount = getConversations().size();
    }

    public abstract ArrayList<Conversation> getConversations();

    public abstract void updateConversation(String str, boolean isTop, kotlin.jvm.functions.Function1<Object, kotlin.Unit> callback);
}
