/*
 * Bridges a download listener to an Rx Emitter for one greet item. When a download finishes, the
 * file is turned into a FileProvider content URI, the URI is stored as the item's local path, and
 * the item is emitted. A failure emits an error instead, and progress reports are ignored.
 */
package app.user;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import app.download.DownloadListener2;
import app.error.DownloadException;
import rx.Emitter;

import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.entity.GreetItem;

import java.io.File;

public final class AttachmentDownloadCallback implements DownloadListener2 {
    public final GreetItem item;
    public final Emitter<GreetItem> callback;

    public AttachmentDownloadCallback(GreetItem item, Emitter<GreetItem> callback) {
        this.item = item;
        this.callback = callback;
    }

    @Override
    public void onCompleted(String url, String filePath) {
        Context context = ChatApplication.companion.getInstance();
        // The authority string must match a FileProvider declared for the app, and the file must
        // lie under one of its configured paths, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(context, "com.social.kp.pro.fileprovider", new File(filePath));
        item.setLocalPath(uri);
        callback.onSuccess(item);
    }

    @Override
    public void onProgress(String url, long progress, long total) {
    }

    @Override
    public void onFailed(String url, DownloadException error) {
        // The DownloadException detail is dropped here, so callers only see a generic failure.
        callback.onError(new Exception("attachment download failed"));
    }

    /**
     * This does the same work as onCompleted but is given a File instead of a path string.
     */
    @Override
    public void onDownloaded(String url, File file) {
        Context context = ChatApplication.companion.getInstance();
        Uri uri = FileProvider.getUriForFile(context, "com.social.kp.pro.fileprovider", file);
        item.setLocalPath(uri);
        callback.onSuccess(item);
    }
}
