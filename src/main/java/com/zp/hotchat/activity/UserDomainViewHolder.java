/*
 * Wraps a BaseBindPage as a RecyclerView item holder, adding no state or behavior.
 */
package com.zp.hotchat.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.zp.hotchat.widget.BaseBindPage;

public final class UserDomainViewHolder extends RecyclerView.ViewHolder {
    public UserDomainViewHolder(BaseBindPage itemView) {
        super(itemView);
    }
}
