/*
 * Adapts the callback-based DownloadManager to an RxJava Observable. subscribe starts one download
 * of url into the directory and name split from path, and the listener translates the download
 * callbacks into emitter events. Failures reach the stream through tryOnError, while progress
 * bypasses the stream and is posted to progressReceiver on progressScheduler.
 */
package app.download;

import com.zp.hotchat.ChatApplication;

import java.io.File;

import app.error.DownloadException;
import app.functions.Receiver;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Scheduler;

/**
 * One file download through the app's DownloadManager as an Observable source: it emits the
 * saved file's path and completes, or fails with the DownloadException. Progress (percent) goes
 * to the receiver on the given scheduler as a DownloadProgress. The target file is overwritten.
 */
public final class DownloadSource implements ObservableOnSubscribe<String> {
    public final String url;
    public final String path;
    public final Scheduler progressScheduler;
    public final Receiver progressReceiver;

    public DownloadSource(String url, String path, Scheduler progressScheduler, Receiver progressReceiver) {
        this.url = url;
        this.path = path;
        this.progressScheduler = progressScheduler;
        this.progressReceiver = progressReceiver;
    }

    @Override
    public void subscribe(final ObservableEmitter<String> emitter) {
        File target = new File(path);
        DownloadManager.InstanceHolder.instance.download(ChatApplication.Companion.getContext(), url,
                target.getParent(), target.getName(), true, null, null, new DownloadListener2() {
                    @Override
                    public void onDownloaded(String url, File file) {
                        onCompleted(url, file.getAbsolutePath());
                    }

                    @Override
                    public void onFailed(String url, DownloadException ex) {
                        // tryOnError is used rather than onError, so a failure after the
                        // subscriber has disposed does not go to RxJava's global error handler.
                        emitter.tryOnError(ex);
                    }

                    @Override
                    public void onProgress(String url, long fileLoaded, long fileSize) {
                        // When the size is unknown, DownloadWorker passes 0 and no progress is
                        // reported; this also avoids a division by zero.
                        if (progressReceiver == null || fileSize <= 0) {
                            return;
                        }
                        // Multiplying before dividing keeps the percent right in long arithmetic:
                        // 512 of 2048 bytes gives 51200 / 2048 = 25.
                        final DownloadProgress progress = new DownloadProgress((int) (fileLoaded * 100 / fileSize));
                        progressScheduler.scheduleDirect(new Runnable() {
                            @Override
                            public void run() {
                                progressReceiver.onDownloadProgress(progress);
                            }
                        });
                    }

                    @Override
                    public void onCompleted(String url, String filePath) {
                        // Emits the absolute path and ends the stream; onDownloaded also routes
                        // its result here.
                        emitter.onNext(filePath);
                        emitter.onComplete();
                    }
                });
    }
}
