package app.download;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import app.error.DownloadException;
import app.util.CryptoUtils;

/**
 * One download that DownloadManager.submitTask hands to its pool: fetches url into directory/fileName
 * (the manager's cache folder of the package and the md5 of the URL when they are empty) through a
 * ".tmp" file, reports progress, then onDownloaded and onCompleted with the file. The file is
 * remembered under the md5 of its content (filePathByKey), where DownloadTask looks for it before
 * a later download. The URL leaves the manager's running tasks when the worker ends.
 * Failure codes: 2 the server answered with an error or could not be reached, 3 the file could not
 * be written, 4 the download was cancelled (isCancelled set by the caller).
 */
public final class DownloadWorker implements Runnable {
    public final Context context;
    public final String url;
    public final String directory;
    public final String fileName;
    public final boolean force;
    public final String tag;
    public final DownloadListener2 listener;
    public final Map md5Timer;
    /** Set to stop the transfer; the partial file is removed. */
    public volatile boolean isCancelled;

    public DownloadWorker(Context context, String url, String directory, String fileName, boolean force,
                          String tag, DownloadListener2 listener, Map md5Timer) {
        this.context = context;
        this.url = url;
        this.directory = directory;
        this.fileName = fileName;
        this.force = force;
        this.tag = tag;
        this.listener = listener;
        this.md5Timer = md5Timer;
    }

    @Override
    public void run() {
        DownloadManager manager = DownloadManager.InstanceHolder.instance;
        String dir = TextUtils.isEmpty(directory) ? DownloadManager.cacheDir + context.getPackageName() : directory;
        String name = TextUtils.isEmpty(fileName) ? CryptoUtils.md5(url) : fileName;
        File target = new File(dir, name);
        File temp = new File(dir, name + ".tmp");
        try {
            int code = fetch(target, temp);
            if (code != 0) {
                temp.delete();
                if (listener != null) {
                    listener.onFailed(url, new DownloadException(code));
                }
                return;
            }
            try {
                String md5 = CryptoUtils.md5File(target);
                synchronized (manager) {
                    manager.filePathByKey.put(md5, target.getAbsolutePath());
                }
            } catch (Exception e) {
                Log.e("zp_dl", "md5 of " + target + " failed: " + e.getMessage());
            }
            if (listener != null) {
                listener.onDownloaded(url, target);
                listener.onCompleted(url, target.getAbsolutePath());
            }
        } finally {
            manager.unregister(url, tag);
        }
    }

    /** 0 when target holds the whole file, else the failure code. */
    private int fetch(File target, File temp) {
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        HttpURLConnection connection = null;
        InputStream in;
        long total;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (connection.getResponseCode() / 100 != 2) {
                Log.e("zp_dl", "download " + url + ": HTTP " + connection.getResponseCode());
                connection.disconnect();
                return 2;
            }
            total = connection.getContentLengthLong();
            in = connection.getInputStream();
        } catch (IOException | RuntimeException e) {
            Log.e("zp_dl", "download " + url + ": " + e.getMessage());
            if (connection != null) {
                connection.disconnect();
            }
            return 2;
        }
        long loaded = 0;
        try (InputStream input = in; OutputStream out = new FileOutputStream(temp)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                if (isCancelled) {
                    return 4;
                }
                out.write(buffer, 0, n);
                loaded += n;
                if (listener != null) {
                    listener.onProgress(url, loaded, total < 0 ? 0 : total);
                }
            }
        } catch (IOException e) {
            Log.e("zp_dl", "download " + url + ": " + e.getMessage());
            return 3;
        } finally {
            connection.disconnect();
        }
        if (target.exists() && !target.delete()) {
            return 3;
        }
        return temp.renameTo(target) ? 0 : 3;
    }
}
