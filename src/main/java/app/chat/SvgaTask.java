/*
 * Runnable for ChatActivity chosen by kind: 0 requests the next SVGA animation and any other value
 * hides the follow tip layout.
 */
package app.chat;

import com.zp.hotchat.activity.ChatActivity;

import runtime.Checks;
import app.user.SvgaCache;

public final class SvgaTask implements Runnable {
    public final int kind;
    public final ChatActivity activity;

    public SvgaTask(ChatActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ChatActivity activity = this.activity;
                int defaultMode = ChatActivity.DEFAULT_MODE;
                Checks.checkNotNullParameter(activity, "this$0");
                Checks.log("test", "svga 1");
                // svgaPlaying stops a second request while one is active; the boolean that
                // SvgaCache.loadByTag returns for activity.logTag becomes the new flag, with a
                // SvgaLoadCallback bound to this activity.
                if (!activity.svgaPlaying) {
                    Checks.log("test", "svga 2");
                    activity.svgaPlaying = SvgaCache.companion.getInstance().loadByTag(activity.logTag, new SvgaLoadCallback(activity));
                    Checks.log("test", Checks.stringPlus("svga get next ", Boolean.valueOf(activity.svgaPlaying)));
                }
                return;
            default:
                ChatActivity activity11 = this.activity;
                int defaultMode11 = ChatActivity.DEFAULT_MODE;
                Checks.checkNotNullParameter(activity11, "this$0");
                // Visibility 8 is View.GONE, so the tip also stops taking layout space.
                activity11.getBinding().followTipLayout.setVisibility(8);
                return;
        }
    }

}
