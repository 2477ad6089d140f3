/*
 * Handles clicks and delete requests on the audio item button of the user edit screen. When the
 * button holds no media, both actions open voice input on the activity. A delete on a button that
 * holds media instead clears the activity's audio attachment and the button's paths, resets the
 * button's look, and asks the activity to refresh its save state.
 */
package app.chat;

import com.social.kp.pro.R;
import com.zp.hotchat.activity.UserEditNewActivity;
import com.zp.hotchat.widget.dynamic.AudioItemBtn;

import kotlin.jvm.internal.Intrinsics;

public final class AudioRecordCallback implements AudioItemBtn.ActionListener {
    public final AudioItemBtn audioBtn;
    public final UserEditNewActivity activity;

    public AudioRecordCallback(AudioItemBtn audioItemBtn, UserEditNewActivity userEditNewActivity) {
        this.audioBtn = audioItemBtn;
        this.activity = userEditNewActivity;
    }

    @Override
    public void onClick(int mediaId, String path) {
        Intrinsics.checkNotNullParameter(path, "path");
        // Only an empty button opens voice input; a click on a button that already holds media
        // does nothing here.
        if (audioBtn.hasNoMedia()) {
            activity.showVoiceInput();
        }
    }

    @Override
    public void onDelete(int mediaId, String path) {
        Intrinsics.checkNotNullParameter(path, "path");
        if (audioBtn.hasNoMedia()) {
            activity.showVoiceInput();
        } else {
            UserEditNewActivity userEditNewActivity = activity;
            userEditNewActivity.audioAttachment = null;
            userEditNewActivity.audioAdded = true;
            AudioItemBtn it = audioBtn;
            it.mediaPath = "";
            it.remotePath = "";
            it.getMLlAudio().setBackgroundResource(R.drawable.db);
            audioBtn.showDeleteIcon(R.drawable.hn);
            audioBtn.setLocalMedia(0, "", 0);
            activity.updateSaveState();
        }
    }
}
