/*
 * Wraps one cached follow-list page as a ViewPager2 item view.
 */
package com.zp.hotchat.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.zp.hotchat.widget.BaseBindPage;

public final class FollowListPageViewHolder extends RecyclerView.ViewHolder {
    public FollowListPageViewHolder(BaseBindPage page) {
        super(page);
    }
}
