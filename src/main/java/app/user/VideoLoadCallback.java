package app.user;

import app.adapter.ChatTaskRunnable;
import app.dispatch.TaskRunnable;
import text.MainHandler;
import app.video.VideoItem;
import app.video.VideoParser;
import java.util.ArrayList;

public final class VideoLoadCallback implements VideoParser.ParseCallback {

    public final TrackerHelper.VideoActionListener listener;
    public final ArrayList<String> videoPaths;

    @Override
    public void onComplete(VideoItem videoItem) {
        // Posted rather than called, so the listener runs from the MainHandler queue, not the
        // thread that delivers the callback.
        MainHandler.post(new ChatTaskRunnable(
                listener,
                videoItem,
                videoPaths,
                2
        ));
    }

    @Override
    public void onError() {
        // The error path passes no VideoItem, only the original paths.
        MainHandler.post(new TaskRunnable(
                listener,
                videoPaths,
                8
        ));
    }

    public VideoLoadCallback(TrackerHelper.VideoActionListener listener, ArrayList<String> arrayList) {
        this.listener = listener;
        this.videoPaths = arrayList;
    }
}
