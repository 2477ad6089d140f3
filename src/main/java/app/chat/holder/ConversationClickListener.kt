/*
 * Opens a screen when a conversation row is tapped, choosing where to go by the conversation's
 * target id. The holder's current item is read at click time, and items that are not a
 * Conversation are ignored. Two reserved ids open notice screens through the navigator with enter
 * and exit animations. Any other id opens the chat screen with the id passed as an extra. Every
 * branch starts from the application's current activity and does nothing if there is none.
 */
package app.chat.holder

import android.content.Intent
import android.view.View
import com.social.kp.pro.R
import com.zp.hotchat.ChatApplication
import com.zp.hotchat.activity.AboutMeNoticesActivity
import com.zp.hotchat.activity.ChatActivity
import com.zp.hotchat.activity.SystemNoticesActivity
import io.rong.imlib.model.Conversation
import app.popup.DebouncedClickListener
import navigation.ActivityNavigator

class ConversationClickListener(val holder: ConversationViewHolder) : DebouncedClickListener() {

        /**
         * Reads holder.item when the click arrives rather than keeping a reference, so the click
         * acts on whatever item the holder is bound to at that moment.
         */
        override fun onSingleClick(v: View) {
            val item = holder.item

            if (item is Conversation) {
                val conversation = item as Conversation?

                val targetId = conversation!!.targetId

                // Ids are compared exactly: "about_me" takes the second branch, and any other
                // value, including an empty id, falls through to the chat screen.
                if (targetId == "system_group") {
                    val instance: ChatApplication = ChatApplication.getInstance()

                    val currentActivity = instance.currentActivity
                    // With no current activity there is nothing to start from, so the click is
                    // dropped without any message.
                    if (currentActivity == null) {
                        return
                    }

                    ActivityNavigator.startActivity(
                        currentActivity,
                        SystemNoticesActivity::class.java,
                        R.anim.al,
                        R.anim.m
                    )
                } else if (targetId == "about_me") {
                    val instance: ChatApplication = ChatApplication.getInstance()

                    val currentActivity = instance.currentActivity
                    if (currentActivity == null) {
                        return
                    }

                    ActivityNavigator.startActivity(
                        currentActivity,
                        AboutMeNoticesActivity::class.java,
                        R.anim.al,
                        R.anim.m
                    )
                } else {
                    val instance: ChatApplication = ChatApplication.getInstance()

                    val currentActivity = instance.currentActivity
                    if (currentActivity == null) {
                        return
                    }

                    val intent = Intent(currentActivity, ChatActivity::class.java)
                    val uid = 0L
                    // 传递用户信息
                    intent.putExtra("uid", uid.toString())
                    // This is the only extra that differs between conversations, since the "uid"
                    // extra above is always the string "0".
                    intent.putExtra("im_uid", targetId)
                    // Started directly rather than through the navigator, so no custom transition
                    // is passed here, unlike the two notice screens.
                    currentActivity.startActivity(intent)
                }
            }
        }
    }
