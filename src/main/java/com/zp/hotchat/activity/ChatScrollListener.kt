/*
 * Asks the chat list's adapter to reload whenever scrolling comes to rest, by calling loadData
 * with fixed arguments.
 */
package com.zp.hotchat.activity

import androidx.recyclerview.widget.RecyclerView
import app.adapter.MessageListAdapter as ChatActivityBIChatAdapter

/**
 *  聊天列表滚动状态监听
 */
class ChatScrollListener(val recyclerView: RecyclerView) :
    RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // Checks the adapter of the constructor's recyclerView, not the callback argument; any
        // other adapter type is ignored.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && this.recyclerView.adapter is ChatActivityBIChatAdapter) {
            (this.recyclerView.adapter as ChatActivityBIChatAdapter).loadData("1", false, null)
        }
    }
}
