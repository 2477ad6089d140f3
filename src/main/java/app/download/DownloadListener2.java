/*
 * Callback for a download's outcome per URL: progress, a failure with a DownloadException, or
 * success given as a File or a path.
 */
package app.download;

import java.io.File;

import app.error.DownloadException;

/**
 * 下载回调接口
 */
public interface DownloadListener2 {
    void onDownloaded(String url, File file);

    void onFailed(String url, DownloadException ex);

    void onProgress(String url, long fileLoaded, long fileSize);

    /**
     * @param filePath
     *         下载成功后对应文件的地址
     */
    void onCompleted(String url, String filePath);
}
