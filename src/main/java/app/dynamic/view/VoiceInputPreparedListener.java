/*
 * Starts playback as soon as the media player has prepared the voice clip, then updates the
 * widget.
 */
package app.dynamic.view;

import android.media.MediaPlayer;

import com.zp.hotchat.widget.dynamic.VoiceInputWidget;

import kotlin.jvm.internal.Intrinsics;

public final class VoiceInputPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VoiceInputWidget widget;

    public VoiceInputPreparedListener(VoiceInputWidget voiceInputWidget) {
        this.widget = voiceInputWidget;
    }

    @Override // android.media.MediaPlayer.OnPreparedListener
    public final void onPrepared(MediaPlayer mediaPlayer) {
        VoiceInputWidget this$0 = this.widget;
        int i = VoiceInputWidget.STATE_IDLE;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Prepare-then-start order: start is only valid once the player is prepared, which this
        // callback signals.
        mediaPlayer.start();
        // The state is set before refreshViewState so the refresh sees the new value.
        this$0.setMState(3);
        this$0.refreshViewState();
    }
}
