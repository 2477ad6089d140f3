package com.zp.hotchat.activity;

import android.view.View;

import com.zp.hotchat.entity.SimpleUserInfo;

import app.chat.popup.FollowController;

/**
 * The chat screen's answer to a follow request sent from its header or follow prompt: once the
 * server took it, the follow button keeps its place but is hidden (as setupViews does for a
 * followed user) and the follow prompt is closed. A failed request leaves both as they were.
 */
public final class ChatActivityFollowAction implements FollowController.FollowResultListener {
    public final ChatActivity activity;

    public ChatActivityFollowAction(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, int type, SimpleUserInfo userInfo) {
        if (!success) {
            return;
        }
        boolean followed = userInfo.isFollow() == 1;
        activity.binding.followButton.setVisibility(followed ? View.INVISIBLE : View.VISIBLE);
        if (followed) {
            activity.binding.clFollow.setVisibility(View.GONE);
        }
    }
}
