/*
 * Handles clicks on a user card held by a RecyclerHolder, delivered through onSingleClick and
 * chosen by which bound button was pressed. The anchor button starts a video call through
 * ChatHelper with the card's user data. The user button opens ChatActivity for that user from the
 * application's current activity. Both read presenter.userInfo when the click arrives, so a holder
 * rebound to another user acts on that user, and nothing happens while it is null.
 */
package app.chat.holder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.activity.ChatActivity;
import com.zp.hotchat.entity.HCUserInfo;

import app.popup.DebouncedClickListener;
import app.util.ChatHelper;

public final class UserCardClickListener extends DebouncedClickListener {
    public final RecyclerHolder presenter;

    public UserCardClickListener(@NonNull RecyclerHolder holder) {
        presenter = holder;
    }
    
    @Override
    public void onSingleClick(@NonNull final View v) {
        // Views are compared against the binding's buttons, so a view that is neither of them is
        // ignored.
        if (v.equals(presenter.binding.anchorButton)){
            HCUserInfo target = presenter.userInfo;
            if (target != null){
                long uid = target.getUid();
                String imUid = target.getImUid();
                String background = target.getBackground();
                String video = target.getVideo();
                // Null IM id, background and video are passed as empty strings.
                ChatHelper.INSTANCE.startVideoCall(null, uid, imUid != null ? imUid : "",
                        1, background != null ? background : "",
                        video != null ? video : "", 0L,
                        "widget_user_for_anchor");
            }
        } else if (v.equals(presenter.binding.userButton)){
            HCUserInfo target = presenter.userInfo;
            if (target != null){
                long uid = target.getUid();
                String imUid = target.getImUid();
                if (imUid == null){
                    imUid = "";
                }
                // No screen is opened when there is no current activity.
                Activity activity = ChatApplication.Companion.getInstance().currentActivity;
                if (activity != null){
                    Intent intent = new Intent(activity, ChatActivity.class);
                    // The numeric uid is sent as text.
                    intent.putExtra("uid", String.valueOf(uid));
                    intent.putExtra("im_uid", imUid);
                    activity.startActivity(intent);
                }
            }
        }
    }
}
