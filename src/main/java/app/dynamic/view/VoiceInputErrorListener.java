/*
 * Stops the voice widget's playback when the media player reports an error of any kind.
 */
package app.dynamic.view;

import android.media.MediaPlayer;

import com.zp.hotchat.widget.dynamic.VoiceInputWidget;

import kotlin.jvm.internal.Intrinsics;

public final class VoiceInputErrorListener implements MediaPlayer.OnErrorListener {
    public final VoiceInputWidget widget;

    public VoiceInputErrorListener(VoiceInputWidget voiceInputWidget) {
        this.widget = voiceInputWidget;
    }

    @Override // android.media.MediaPlayer.OnErrorListener
    public final boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
        VoiceInputWidget this$0 = this.widget;
        int i3 = VoiceInputWidget.STATE_IDLE;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.stopPlayback();
        // Returning true marks the error as handled, so MediaPlayer does not go on to call the
        // completion listener as well.
        return true;
    }
}
