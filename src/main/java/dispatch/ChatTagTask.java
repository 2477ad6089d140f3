package dispatch;

import app.user.SvgaCache;

/**
 * Background clean-ups of the chat screens, chosen by kind.
 * 7 (ChatActivity closing, target the SvgaCache): the animations still queued under the screen's
 *   tag (its logTag, "<route>-<uid>", see SvgaCache.register / loadByTag) are dropped, so they do
 *   not play when the chat is opened again.
 */
public final class ChatTagTask implements Runnable {
    public final Object target;
    public final String tag;
    public final int kind;

    public ChatTagTask(Object target, String tag, int kind) {
        this.target = target;
        this.tag = tag;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 7: {
                SvgaCache cache = (SvgaCache) target;
                synchronized (cache) {
                    cache.tagPaths.remove(tag);
                }
                return;
            }
            default:
                throw new IllegalStateException("ChatTagTask: no branch for kind " + kind);
        }
    }
}
