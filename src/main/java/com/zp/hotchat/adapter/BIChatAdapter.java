/*
 * Base for grid adapters of chat messages: on each data change, itemCount is reset to the size of
 * the message list that a subclass supplies through getMessages.
 */
package com.zp.hotchat.adapter;

import io.rong.imlib.model.Message;

import java.util.ArrayList;

import app.adapter.LoadingGridAdapter;

public abstract class BIChatAdapter extends LoadingGridAdapter {
    @Override
    public void onDataChanged() {
        itemCount = getMessages().size();
    }

    public abstract ArrayList<Message> getMessages();
}
