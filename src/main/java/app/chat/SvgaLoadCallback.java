/*
 * Receives the result of loading an SVGA animation for the chat screen. A non-null entity is
 * wrapped in a drawable with an empty dynamic entity and started on the player, while a null
 * result clears the activity's svgaPlaying flag.
 */
package app.chat;

import com.zp.hotchat.activity.ChatActivity;

import app.user.SvgaCache;
import runtime.Checks;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAVideoEntity;

public final class SvgaLoadCallback implements SvgaCache.DownloadCallback {
    public final ChatActivity activity;

    public SvgaLoadCallback(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override
    public void onResult(SVGAVideoEntity videoItem, boolean z) {
        Checks.logDebug("test", "svga 3");
        if (videoItem != null) {
            ChatActivity chatActivity = this.activity;
            chatActivity.getBinding().svgaPlayer.setImageDrawable(new SVGADrawable(videoItem, new SVGADynamicEntity()));
            chatActivity.getBinding().svgaPlayer.startAnimation();
        }
        // svgaPlaying is reset only on failure; a successful load leaves the flag untouched.
        if (videoItem == null) {
            Checks.logDebug("test", "svga 4");
            this.activity.svgaPlaying = false;
        }
    }
}
