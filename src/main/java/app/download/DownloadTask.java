/*
 * Runs on its own thread and decides whether a download is needed. A URL already in runningTasks
 * fails at once. Unless the download is forced or no MD5 is given, it looks up a stored file for
 * that MD5, verifies its hash and copies it to the target. It returns early after reporting
 * success or failure. If no usable local file is found, the copy fails, or checking throws, it
 * falls through to DownloadManager.submitTask. All of this happens under the DownloadManager class
 * lock, so runs are processed one at a time.
 */
package app.download;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.Map;

import app.error.DownloadException;
import app.util.CryptoUtils;

/**
 * 下载前按MD5查找本地已有文件，没有可用文件时再提交下载任务
 */
public class DownloadTask extends Thread {
    public final DownloadManager manager;
    public final String url;
    public final DownloadListener2 listener;
    public final boolean forceDownload;
    public final String md5;
    public final String directory;  //可以指定目录
    public final Context context;
    public final String fileName;
    public final String tag;
    /**
     * Raw map that is only passed through to submitTask; download() supplies null.
     */
    public final Map md5Timer;

    public DownloadTask(DownloadManager manager,
                        String url, DownloadListener2 listener,
                        boolean forceDownload,
                        String md5,
                        String directory,
                        Context context,
                        String fileName,
                        String tag,
                        Map md5Timer) {
        this.manager = manager;
        this.url = url;
        this.listener = listener;
        this.forceDownload = forceDownload;
        this.md5 = md5;
        this.directory = directory;
        this.context = context;
        this.fileName = fileName;
        this.tag = tag;
        this.md5Timer = md5Timer;
    }

    @Override
    public void run() {
        // This locks the class object, a separate monitor from the instance lock that submitTask
        // and unregister hold.
        synchronized (DownloadManager.class) {

            // A URL with a registered worker fails with code 1 instead of starting a second
            // download.
            if (manager.runningTasks != null && manager.runningTasks.containsKey(url)) {
                String msg = "当前文件正在下载! url = " + this.url;
                Log.e("zp_" + "dl", msg);
                if (listener != null) {
                    DownloadException exception = new DownloadException(1);
                    listener.onFailed(url, exception);
                }
                return;
            }

            // Verification is skipped when the download is forced or no MD5 is given, and the
            // request goes straight to submitTask.
            if (!forceDownload && !TextUtils.isEmpty(md5)) {
                // 只在md5值存在的前提下进行校验，否则重新下载
                // 下载前判断是否进行md5校验：  md5 文件是否在列表中
                if (manager.filePathByKey.containsKey(md5)) {
                    // 检测本地已下载的文件是否正确
                    try {
                        String filePathByMD5 = manager.filePathByKey.get(md5);
                        File file = new File(filePathByMD5);
                        // A missing file leaves its map entry in place and falls through to a
                        // fresh download.
                        if (file.isFile() == false) {
                            // 本地不存在对应文件, 继续执行
                        } else {
                            // Hashes the whole stored file. If the hash differs, the code falls
                            // through to a fresh download without changing the maps.
                            String md5ToValidate = CryptoUtils.md5File(file);
                            // 本地存在文件,比较md5, 如果相同就直接copy到依指定的路径
                            if (md5.equals(md5ToValidate)) {
                                // 目标文件路径
                                String dir = TextUtils.isEmpty(directory) ? DownloadManager.cacheDir + context.getPackageName() : directory;
                                // Priority is the explicit fileName, then the MD5 of the URL, then
                                // the stored file's own name when the URL is empty.
                                String f = TextUtils.isEmpty(fileName) ? (TextUtils.isEmpty(url) ? file.getName() : CryptoUtils.md5(url)) : fileName;
                                File fileToCopy = new File(dir, f);

                                // 复制到指定目录
                                boolean needCopy = true;
                                // An existing target is hashed so identical contents are not
                                // copied again.
                                if (fileToCopy.isFile()) {
                                    String md5Expected = CryptoUtils.md5File(fileToCopy);
                                    // 目标文件已存在且md5相同则不拷贝
                                    if (md5ToValidate.equals(md5Expected)) {
                                        needCopy = false;
                                    }
                                }

                                if (needCopy) {
                                    // A null result means the copy failed, and control falls
                                    // through to a fresh download.
                                    File c2Dir = DownloadManager.copyFile(manager, fileToCopy, file);
                                    if (c2Dir != null) {
                                        if (listener != null) {
                                            listener.onCompleted(url, c2Dir.getAbsolutePath());
                                        }
                                        return;
                                    }

                                } else {
                                    // Identical contents already at the target are reported
                                    // through onFailed with code 7, and onCompleted is not called.
                                    if (listener != null) {
                                        DownloadException exception = new DownloadException(7);
                                        listener.onFailed(url, exception);
                                    }
                                    return;
                                }
                            }
                        }
                    } catch (Exception e) {
                        String format = e.getMessage();
                        if(format!=null) Log.e("zp_" + "dl", format);
                        e.printStackTrace();
                        Log.e("zp_" + "dl","检测MD5值失败！");
                        // just download again
                        manager.filePathByKey.remove(md5);
                        manager.checksumByKey.remove(md5);
                    }
                }

            }
            // 开始下载
            DownloadManager.submitTask(manager, this.context, url, directory, fileName, this.tag, forceDownload, listener, this.md5Timer);

        }
    }
}
