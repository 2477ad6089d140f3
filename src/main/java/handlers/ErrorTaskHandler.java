package handlers;

import android.util.Log;

import java.io.File;

import app.user.SvgaCache;
import io.reactivex.functions.Consumer;

/**
 * Failure of an SVGA file download started by SvgaCache.loadByTag (kind 5): logged, and the entry
 * goes back to progress 0 without a file, since loadByTag takes any file on disk as complete.
 */
public final class ErrorTaskHandler implements Consumer<Throwable> {
    public final SvgaCache.SvgaInfo info;
    public final int kind;

    public ErrorTaskHandler(SvgaCache.SvgaInfo info, int kind) {
        this.info = info;
        this.kind = kind;
    }

    @Override
    public void accept(Throwable error) {
        Log.e("zp_" + "test", "svga download error - " + this.info.remotePath + ": " + error.getMessage());
        this.info.progress = 0;
        new File(this.info.localPath).delete();
    }
}
