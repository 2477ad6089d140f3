/*
 * Coordinates downloads through one shared manager. download() wraps each request in a
 * DownloadTask thread, which looks for a reusable local copy and otherwise calls submitTask.
 * submitTask registers a DownloadWorker in runningTasks, keyed by URL and optionally grouped by
 * tag in urlsByTag, and runs it on a cached thread pool. unregister removes both entries, and it
 * and submitTask change these maps under the manager's own lock. DownloadTask reads filePathByKey,
 * keyed by MD5, to reuse a file already on disk. cacheDir, fixed when the class loads, is the
 * default output root.
 */
package app.download;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.llIllll1l_2;

import com.zp.hotchat.ChatApplication;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import app.error.DownloadException;
import app.util.FileUtils2;

public class DownloadManager {

    public static final String cacheDir;

    static {
        StringBuilder builder = new StringBuilder();
        // Runs once, when DownloadManager is first loaded, so the application context must be
        // obtainable by then.
        File externalFilesDir = ChatApplication.Companion.getContext().getExternalFilesDir(null);
        String absolutePath;
        // A missing external directory falls back to an empty string here instead of throwing
        // during class initialization.
        if (externalFilesDir == null || (absolutePath = externalFilesDir.getAbsolutePath()) == null) {
            absolutePath = "";
        }
        String separator = File.separator;
        // 外部文件目录（保证以分隔符结尾）+ "download_cache"
        llIllll1l_2.lllIlllll1I(builder,
                                !absolutePath.endsWith(separator) ? absolutePath + separator : absolutePath,
                                "", "download_cache");
        // The trailing separator lets callers append a name directly, as DownloadTask does with
        // the package name for its default directory.
        cacheDir = builder.append((Object) File.separator).toString();
    }

    /**
     * When false, download() queues new tasks in pendingThreads instead of starting them; the
     * constructor sets it to true.
     */
    public boolean started = false;
    /**
     * submitTask returns without submitting anything when this is null or shut down.
     */
    public ThreadPoolExecutor executor;
    /**
     * Created on first use in download(); holds DownloadTask threads that have not been started.
     */
    public List<Thread> pendingThreads;


    /**
     * urlsByTag is not created here; submitTask creates it on first use.
     */
    public DownloadManager() {
        this.started = true;
        this.executor = (ThreadPoolExecutor) Executors.newCachedThreadPool();
        this.filePathByKey = new HashMap<>();
        this.checksumByKey = new HashMap<>();
        this.runningTasks = new HashMap();
    }

    // 参数不被使用
    public DownloadManager(WakeupThread wakeupThread) {
        this();
    }

    // Singleton instance holder
    public static class InstanceHolder {
        /**
         * The JVM initializes InstanceHolder once, under its class-initialization lock, so every
         * caller of instance shares this one manager.
         */
        public static DownloadManager instance = new DownloadManager(null);
    }

    /**
     * 开启下载任务
     */
    public void download(final Context context, final String url, final String directory, final String fileName,
                         boolean force, final String md5, final String tag, final DownloadListener2 listener) {
        // force : 强制重新下载
        if (context == null) {
            // A null context fails at once with error code 10, and no task is created.
            Log.e("zp_" + "dl", "context 不能为null");
            if(listener != null) listener.onFailed(url, new DownloadException(10));
            return;
        }
        // md5Timer is passed as null on this path.
        DownloadTask task = new DownloadTask(this, url, listener, force, md5, directory, context,
                                             fileName, tag, null);
        if(started){
            // The check for a URL already in runningTasks happens inside the task's run(), not
            // here.
            task.start();
        }else{
            if(pendingThreads == null) pendingThreads = new ArrayList<>();
            pendingThreads.add(task);
        }
    }

    /**
     * Creates target and any missing parent directories when target is not already a file, then
     * copies via FileUtils2. Returns null if an IOException occurs, otherwise whatever
     * FileUtils2.copyFile returns.
     */
    public static File copyFile(DownloadManager downloadManager, File target, File source) {
        File copied = null;
        try {
            if (!target.isFile()) {
                if (target.getParentFile() != null) {
                    if (!target.getParentFile().exists()) {
                        target.getParentFile().mkdirs();
                    }
                }
                target.createNewFile();
            }
            copied = FileUtils2.copyFile(source, target);
        } catch (IOException e) {
            String msg = e.getMessage();
            if(msg!=null) Log.e("zp_" + "dl", msg);
            e.printStackTrace();
            Log.e("zp_" + "dl","拷贝文件失败！");
        }
        return copied;
    }
    /**
     * Tag to the URLs submitted under it; created on first use in submitTask and changed only
     * under the manager's lock.
     */
    public HashMap<String, List<String>> urlsByTag;
    /**
     * MD5 to local file path; DownloadTask reads it to skip a download and removes the entry when
     * checking the file fails.
     */
    public HashMap<String, String> filePathByKey;
    /**
     * Keyed by MD5 as well; DownloadTask removes its entry together with the filePathByKey entry.
     */
    public HashMap<String, String> checksumByKey;
    /**
     * At most one worker per URL: a later submitTask for the same URL replaces the mapping.
     */
    public Map<String, DownloadWorker> runningTasks;


    /**
     * 检测下载任务如果在运行 = true
     * 否则 false
     */
    public boolean isDownloading(String url) {
        if (url == null || url.equals(""))
            return false;

        // True only between submitTask registering the URL and unregister removing it.
        return runningTasks.containsKey(url);
    }

    public static void submitTask(DownloadManager downloadManager, Context context, String url, String directory, String fileName, String tag, boolean force, final DownloadListener2 lst, Map md5Timer) {
        // On this early return nothing is registered and the listener is not called.
        if (downloadManager.executor == null || downloadManager.executor.isShutdown()) return;

        if (!TextUtils.isEmpty(tag)) synchronized (downloadManager) {
            if (downloadManager.urlsByTag == null)
                downloadManager.urlsByTag = new HashMap<>();

            List<String> urls = downloadManager.urlsByTag.get(tag);
            if (urls == null)
                urls = new ArrayList<>();

            // Repeated submissions add the URL again, e.g. two submits of "a" under tag "t" give
            // ["a","a"].
            urls.add(url);
            // The put is needed when the list was just created above.
            downloadManager.urlsByTag.put(tag, urls);
        }

        DownloadWorker task = new DownloadWorker(context, url, directory, fileName, force, tag, lst, md5Timer);
        synchronized (downloadManager) {
            // The worker is registered before it is submitted, so isDownloading reports it even
            // before it starts running.
            downloadManager.runningTasks.put(url, task);
        }

        // The returned Future is discarded.
        downloadManager.executor.submit(task);
    }

    /**
     * Uses the same instance lock as submitTask's blocks. An empty tag removes only the
     * runningTasks entry.
     */
    public synchronized void unregister(final String url, final String tag) {
        this.runningTasks.remove(url);
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        if (this.urlsByTag != null && this.urlsByTag.size() > 0) {
            List<String> urls = this.urlsByTag.get(tag);
            // A tag that maps to no URLs is dropped outright.
            if (urls == null || urls.size() <= 0) {
                this.urlsByTag.remove(tag);
                return;
            }

            // List.remove drops one occurrence only: with ["a","a"], unregister("a","t") leaves
            // ["a"] and the tag stays.
            urls.remove(url);
            if (urls.size() == 0) this.urlsByTag.remove(tag);
        }
    }

    /** The shared manager under the name the web bridge uses (InstanceHolder.instance). */
    public static final DownloadManager instance = InstanceHolder.instance;

    /** The running downloads by URL (runningTasks), under the web bridge's name. */
    public Map<String, DownloadWorker> getTaskMap() {
        // The caller receives the live map itself.
        return runningTasks;
    }

    /** download() under the web bridge's name; same arguments. */
    public void downloadFile(final Context context, final String url, final String directory, final String fileName,
                             boolean force, final String md5, final String tag, final DownloadListener2 listener) {
        download(context, url, directory, fileName, force, md5, tag, listener);
    }
}
