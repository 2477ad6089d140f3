/*
 * Applies a follow result on the video call screen: on success it hides the given view when the
 * returned user has isFollow 1, then copies isFollow into the held info.
 */
package com.zp.hotchat.activity

import android.view.View
import app.chat.popup.FollowController
import com.zp.hotchat.entity.SimpleUserInfo

/**
 * 视频页面关注结果回调
 */
internal class VideoCallFollowListener(private val view: View, private val info: SimpleUserInfo) :
    FollowController.FollowResultListener {
    override fun onResult(success: Boolean, type: Int, userInfo: SimpleUserInfo) {
        if (success) {
            userInfo.run {
                if (this.isFollow == 1) {
                    this@VideoCallFollowListener.view.visibility = View.GONE
                }
                // Copied whatever its value; a failed result leaves both the view and info
                // unchanged.
                this@VideoCallFollowListener.info.isFollow = this.isFollow
            }
        }
    }
}
