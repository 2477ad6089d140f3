package com.zp.hotchat.adapter;

/**
 * The (empty) data of the answer of a message-list operation on the IM client
 * (MainPageBIChatListAdapter.setPrivateConversationPinned, setConversationAllRead,
 * removePrivateConversation): the code 200 of its BaseResult says it was done.
 */
public final class FallbackResp {
}
