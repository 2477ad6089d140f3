/*
 * Stops the voice widget's playback when the media player reaches the end of the clip.
 */
package app.dynamic.view;

import android.media.MediaPlayer;

import com.zp.hotchat.widget.dynamic.VoiceInputWidget;

import kotlin.jvm.internal.Intrinsics;

public final class VoiceInputCompletionListener implements MediaPlayer.OnCompletionListener {
    public final VoiceInputWidget widget;

    public VoiceInputCompletionListener(VoiceInputWidget voiceInputWidget) {
        this.widget = voiceInputWidget;
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public final void onCompletion(MediaPlayer mediaPlayer) {
        VoiceInputWidget this$0 = this.widget;
        int i = VoiceInputWidget.STATE_IDLE;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // The widget's own stop routine does the cleanup, the same routine the error listener
        // calls.
        this$0.stopPlayback();
    }
}
