/*
 * Tracks one APK download for a DownloadInfo and installs the finished file. Download callbacks
 * move the status string from "none" to "start" on progress and to "success" on completion, and
 * notify the DownloadListener2 at each change; onFailed resets it to "none". installApk reads that
 * status and opens the system package installer on download_cache/<fileKey>.apk under the app's
 * external files directory, where fileKey is an MD5 of the download URL plus the package name.
 */
package app.jsbridge;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.zp.hotchat.ChatApplication;

import java.io.File;

import app.util.CryptoUtils;



import app.error.DownloadException;

import kotlin.jvm.internal.Intrinsics;

import text.StringExt;

public final class ApkDownloadTask implements app.download.DownloadListener2 {
    public final ApkDownloadTask.DownloadListener2 listener;
    public final DownloadInfo info;
    /**
     * MD5 of downloadUrl followed by packageName, so the same URL for a different package gets a
     * different cache file name.
     */
    public final String fileKey;
    /**
     * Declared package size; onProgress multiplies it by 1024*1024 as a byte fallback, e.g. "12.5"
     * gives 13107200.
     */
    public final float fileSize;
    public String status;
    public float progress;
    public String installStatus;

    public ApkDownloadTask(DownloadInfo info, DownloadListener2 listener) {
        this.info = info;
        this.listener = listener;
        this.fileKey = computeFileKey(info);
        // An empty packageSize gives 0, a non-numeric string makes Float.parseFloat throw
        // NumberFormatException, and null throws on length().
        this.fileSize = ( info.packageSize.length() == 0) ? 0.0F : Float.parseFloat(info.packageSize);
        this.status = "none";
        this.installStatus = "none";
    }

    public final boolean installApk(Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, "context");
        File f;
        Uri cuUri;
        // Only a finished download may be installed; every other status returns false without
        // touching the file system.
        if (Intrinsics.areEqual(this.status, "success")) {
            Intent intent;
            String apkPath;
            StringBuilder sb = new StringBuilder();
            StringBuilder sbt = new StringBuilder();
            File dir = ChatApplication.Companion.get().getExternalFilesDir((String)null);
            String label = dir != null ? dir.getAbsolutePath() : null;
            // With no external files directory the base becomes empty and the path is built from
            // the root separator alone, e.g. "/download_cache/<fileKey>.apk".
            if (label == null) {
                label = "";
            }
            String separator = File.separator;
            Intrinsics.checkNotNullExpressionValue(separator, "separator");
            // Ensure the directory path ends with a separator before appending the cache folder
            label = sbt.append(!StringExt.endsWith(label, separator, false) ? Intrinsics.stringPlus(label, separator) : label)
                    .append("").append("download_cache").append(separator).toString();

            // The full path is <dir>/download_cache/<fileKey>.apk, so the name depends only on
            // fileKey.
            apkPath = sb.append(label).append(this.fileKey).append(".apk").toString();
            label = apkPath;
            Intrinsics.checkNotNullParameter(label, "path");

            try {
                boolean isEmpty;
                if (label.length() != 0) {
                    isEmpty = false;
                } else {
                    isEmpty = true;
                }

                if (!isEmpty) {
                    f = new File(label);
                    // A missing file, or a directory at that path, falls through to return false.
                    if (f.isFile()) {
                        intent = new Intent("android.intent.action.VIEW");
                        // Needed because ctx may be a non-Activity context, which cannot start an
                        // activity without a new task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (Build.VERSION.SDK_INT >= 24) {
                            Uri uriForFile = FileProvider.getUriForFile(ctx, "com.social.kp.pro.fileprovider", f);
                            Intrinsics.checkNotNullExpressionValue(uriForFile, "getUriForFile(\n         \u2026   file\n                )");
                            cuUri = uriForFile;
                            intent.addFlags(1);
                        } else {
                            cuUri = Uri.fromFile(new File(label));
                            Intrinsics.checkNotNullExpressionValue(cuUri, "fromFile(File(path))");
                        }

                        intent.setDataAndType(cuUri, "application/vnd.android.package-archive");
                        ctx.startActivity(intent);
                        // installStatus only moves to "installing" here; nothing in this class
                        // reports the installer's outcome.
                        this.installStatus = "installing";
                        return true;
                    }
                }
            } catch (Exception e) {
                // Any exception from building the URI or starting the installer is printed and the
                // method returns false.
                e.printStackTrace();
            }

            return false;
        } else {
            return false;
        }
    }

    @Override
    public void onDownloaded(String url, File file) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(file, "f");
        // onDownloaded and onCompleted share this guard, so the listener hears onSuccess once even
        // when both callbacks fire.
        if (!Intrinsics.areEqual(this.status, "success")) {
            this.status = "success";
            this.listener.onSuccess(this.info, "success");
        }

    }

    @Override
    public void onFailed(String url, DownloadException error) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(error, "error");
        // Resets to "none" without notifying the listener, so the next onProgress fires onStart
        // again.
        this.status = "none";
    }

    @Override
    public void onProgress(String url, long downloaded, long total) {
        Intrinsics.checkNotNullParameter(url, "url");
        // onStart fires on the first progress callback after any other status, including after a
        // success or a failure.
        if (!Intrinsics.areEqual(this.status, "start")) {
            this.status = "start";
            this.listener.onStart(this.info, "start");
        }

        // Without a reported total, fall back to the declared package size in MB
        long ratio = (total == 0L)
                ? (long) (this.fileSize * (float)1024 * (float)1024)
                : total;
        // Progress is a percentage, e.g. 5242880 of 10485760 bytes gives 50.0; when both total and
        // fileSize are zero, the raw downloaded byte count is stored instead.
        if (ratio != 0L) {
            this.progress = downloaded * 100.0F / ratio;
        } else {
            this.progress = downloaded;
        }

    }

    @Override
    public void onCompleted(String url, String path) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(path, "path");
        if (!Intrinsics.areEqual(this.status, "success")) {
            this.status = "success";
            this.listener.onSuccess(this.info, "success");
        }

    }

    /**
     * Static and based only on downloadUrl and packageName, so equal inputs always map to the same
     * cache file name.
     */
    public static final String computeFileKey(DownloadInfo info) {
        CryptoUtils enc = CryptoUtils.INSTANCE;
        return CryptoUtils.md5(Intrinsics.stringPlus(info.downloadUrl, info.packageName));
    }

    /**
     * This class calls only onStart and onSuccess, passing a status string equal to the new status
     * value.
     */
    public interface DownloadListener2 {
        void onSuccess(DownloadInfo info, String status);
        void onStart(DownloadInfo info, String status);
        void onStatus(DownloadInfo info, String status);
        void onFinish(DownloadInfo info, String status);
    }

}
