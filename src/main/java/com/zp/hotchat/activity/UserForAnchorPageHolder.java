/*
 * Wraps an already-bound page as a ViewPager2 item view, with no state of its own.
 */
package com.zp.hotchat.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.zp.hotchat.widget.BaseBindPage;

public final class UserForAnchorPageHolder extends RecyclerView.ViewHolder {
    public UserForAnchorPageHolder(BaseBindPage baseBindPage) {
        super(baseBindPage);
    }
}
