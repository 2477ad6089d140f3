/*
 * Receives the outcome of an SVGA parse and posts it through MainHandler, so the listener is
 * reached from a posted runnable rather than inside the parser callback.
 */
package app.user;

import app.adapter.ChatTaskRunnable;
import app.dispatch.TaskRunnable;
import text.MainHandler;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.opensource.svgaplayer.SVGAParser;
import java.util.ArrayList;

public final class VideoLoadCallback implements SVGAParser.ParseCompletion {

    public final SvgaCache.DownloadCallback listener;
    public final ArrayList<String> videoPaths;

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        // On success the parsed entity goes along with the listener and the path list, tagged 2.
        MainHandler.post(new ChatTaskRunnable(
                listener,
                videoItem,
                videoPaths,
                2
        ));
    }

    @Override
    public void onError() {
        // On failure there is no entity, so only the listener and the paths go, tagged 8.
        MainHandler.post(new TaskRunnable(
                listener,
                videoPaths,
                8
        ));
    }

    public VideoLoadCallback(SvgaCache.DownloadCallback listener, ArrayList<String> arrayList) {
        this.listener = listener;
        this.videoPaths = arrayList;
    }
}
