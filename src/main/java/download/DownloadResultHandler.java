package download;

import android.util.Log;

import app.user.SvgaCache;
import io.reactivex.functions.Consumer;
import text.MainHandler;

/**
 * Result of an SVGA file download started by SvgaCache.loadByTag (kind 3): the entry is marked
 * complete (progress 100, which isCached() and loadByTag() look for) and the entry's action is
 * posted to the main handler, as loadByTag does for a file that is already on disk.
 */
public final class DownloadResultHandler implements Consumer<String> {
    public final SvgaCache.SvgaInfo info;
    public final Runnable action;
    public final int kind;

    public DownloadResultHandler(SvgaCache.SvgaInfo info, Runnable action, int kind) {
        this.info = info;
        this.action = action;
        this.kind = kind;
    }

    @Override
    public void accept(String filePath) {
        Log.d("zp_" + "test", "svga download 3 - " + filePath);
        this.info.progress = 100;
        MainHandler.post(this.action);
    }
}
