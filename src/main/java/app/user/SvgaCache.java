/*
 * Keeps a registry of SVGA animation files keyed by the MD5 of each URL's path, grouped under
 * tags, and loads them through the shared SVGAParser. register resolves a path to a full URL and
 * appends its hash to a tag's list. loadByTag takes the tag's last hash and either decodes the
 * cached file at once or starts a download whose completion runs the decode. tasks holds the
 * running download per hash, and waiting holds actions queued behind it, which DownloadAction
 * drains after decoding. Companion.getInstance hands out one lazily created SvgaCache.
 */
package app.user;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.util.Log;

import app.util.CryptoUtils;
import app.util.FilteredObserver;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.entity.AppConfig;
import com.zp.hotchat.entity.AppConfigBase;
import config.AppConfigHolder;
import app.download.DownloadSource;
import app.util.ToastHelper;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import download.DownloadResultHandler;
import handlers.ErrorTaskHandler;
import app.dispatch.MultiTaskHandler;
import image.HashUtils;
import strings.ToStringHelper;
import text.MainHandler;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class SvgaCache {

    public static final Companion companion = new Companion(null);

    /** companion under the name GiftPageWidget uses. */
    public static final Companion INSTANCE = companion;

    /**
     * Null until the first getInstance call creates it.
     */
    public static SvgaCache instance;

    /**
     * Registered entries keyed by pathHash, the MD5 of the URL's path.
     */
    public final Map<String, SvgaInfo> infos = new LinkedHashMap();

    /**
     * Maps each tag to the pathHashes registered under it, in registration order. loadByTag uses
     * the last one and DownloadAction removes it, so this same list shrinks as entries are loaded.
     */
    public final Map<String, ArrayList<String>> tagPaths = new LinkedHashMap();

    /**
     * The shared parser, bound to the application context in the constructor.
     */
    public final SVGAParser downloader;

    /**
     * Maps a pathHash to the subscription of its download; an entry counts as live only while it
     * is non-null and not disposed.
     */
    public final Map<String, Disposable> tasks;

    /** pathHash to the actions waiting on a download that another call started. */
    private final Map<String, ArrayList<DownloadAction>> waiting = new LinkedHashMap();

    /**
     * Gives the parser the application context, whose lifetime matches this singleton's.
     */
    public SvgaCache() {
        this.downloader = SVGAParser.shared;
        Context context = ChatApplication.Companion.getInstance2();
        Context applicationContext = context.getApplicationContext();
        this.downloader.context = applicationContext;
        this.downloader.init(applicationContext);
        this.tasks = new LinkedHashMap();
    }

    /**
     * Subscribes to a tick every 100 ms, with each tick gated by TaskLimitCheck; the string
     * argument is used only to compute the hash for the infos lookup.
     */
    public final void watchProgress(String str) {
        File filesDir;
        String md5 = CryptoUtils.md5(str);
        if (this.infos.get(md5) == null) {
            StringBuilder sb = new StringBuilder();
            String str2 = "";
            String absolutePath;
            if ((filesDir = ChatApplication.Companion.getInstance2().getExternalFilesDir(null)) == null
                    || (absolutePath = filesDir.getAbsolutePath()) == null) {
                absolutePath = str2;
            }
            String str3 = File.separator;
            if (!StringsKt.endsWith(absolutePath, str3, false)) {
                absolutePath = Intrinsics.stringPlus(absolutePath, str3);
            }
            sb.append(absolutePath);
            sb.append(str2);
            sb.append("http_cache");
            sb.append(str3);
            // The cache path is built but not used here.
            Intrinsics.stringPlus(sb.toString(), md5);
        }
        // Passes a tick only while at most 6 downloads are still running.
        final class TaskLimitCheck extends Lambda implements functions.Function {
            @Override
            public Object invoke(Object o) {
                ((Number) o).longValue();
                int i = 0;
                // Counts the entries in tasks that are non-null and not disposed, so finished or
                // cancelled downloads are skipped. Example: 6 live tasks gives true, 7 gives
                // false.
                Iterator<Map.Entry<String, Disposable>> it = SvgaCache.this.tasks.entrySet().iterator();
                while (it.hasNext()) {
                    Disposable value = it.next().getValue();
                    if ((value == null || value.isDisposed()) ? false : true) {
                        i++;
                    }
                }
                return i <= 6;
            }

            public TaskLimitCheck() {
                super(1);
            }
        }
        final TaskLimitCheck taskLimitCheck = new TaskLimitCheck();
        ChatApplication.Companion application = ChatApplication.Companion;
        // Both loopers come from the application's handler and fall back first to the calling
        // thread's looper, then to the main looper.
        Looper looper = application.getInstance2().handler.getLooper();
        Looper looper1 = application.getInstance2().handler.getLooper();
        if (looper == null) {
            looper = Looper.myLooper();
        }
        if (looper == null) {
            looper = Looper.getMainLooper();
        }
        if (looper1 == null) {
            looper1 = Looper.myLooper();
        }
        Looper looper2 = looper1 == null ? Looper.getMainLooper() : looper1;
        Ref.ObjectRef<Disposable> disposableRef = new Ref.ObjectRef<>();
        // Ticks are emitted on one looper's scheduler and delivered on the other; FilteredObserver
        // receives disposableRef and the tick filter.
        Observable.interval(100L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.from(looper2))
                .subscribeOn(AndroidSchedulers.from(looper))
                .subscribe(new FilteredObserver(disposableRef, taskLimitCheck));
    }

    /**
     * Returns true only when the URL's path hash is registered, its file exists on disk and
     * progress reached 100, so a file still being written returns false.
     */
    public final boolean isCached(String str) {
        String md5 = CryptoUtils.md5(str);
        SvgaInfo svgaInfo = this.infos.get(md5);
        if (svgaInfo == null) {
            return false;
        }
        return new File(svgaInfo.localPath).exists() && svgaInfo.progress == 100;
    }

    /**
     * Returns false when the tag is unknown, its list is empty, or the last hash has no entry.
     * Otherwise it returns true, whether the decode runs now, is posted after a finished file is
     * found, waits on a new download, or is queued behind a running one.
     */
    public final boolean loadByTag(String str, DownloadCallback downloadCallback) {
        ToastHelper.INSTANCE.logDebug("test", "svga 11");
        ArrayList<String> arrayList = this.tagPaths.get(str);
        if (arrayList == null) {
            return false;
        }
        ToastHelper.INSTANCE.logDebug("test", "svga 12");
        // Example: a tag registered with hashes [a, b] loads b first; once its action runs, the
        // list is [a], and after a second load it is empty, so later calls return false.
        String lastHash = CollectionsKt.lastOrNull(arrayList);
        if (lastHash == null) {
            return false;
        }
        ToastHelper.INSTANCE.logDebug("test", "svga 13");
        SvgaInfo svgaInfo = this.infos.get(lastHash);
        if (svgaInfo == null) {
            return false;
        }
        ToastHelper.INSTANCE.logDebug("test", "svga 14");
        File file = new File(svgaInfo.localPath);
        DownloadAction downloadAction = new DownloadAction(arrayList, svgaInfo, this, downloadCallback);
        // The file is complete and present on disk, so the decode runs synchronously on the
        // calling thread.
        if (svgaInfo.progress == 100 && file.exists()) {
            ToastHelper.INSTANCE.logDebug("test", "svga 15");
            downloadAction.invoke();
        } else {
            ToastHelper.INSTANCE.logDebug("test", "svga 16");
            // Wraps the action so it can be posted to the main handler or handed to the download
            // result handler.
            DelegatingRunnable delegatingRunnable = new DelegatingRunnable(downloadAction, 0);
            this.infos.put(svgaInfo.pathHash, svgaInfo);
            Disposable disposable = this.tasks.get(svgaInfo.pathHash);
            // Work is scheduled only when no live task exists for this hash. If one does exist,
            // this call's action waits for that task and runs when it finishes.
            if (!((disposable == null || disposable.isDisposed()) ? false : true)) {
                // A disposed leftover entry is dropped before a new task can be stored under the
                // same hash.
                if (disposable != null) {
                    this.tasks.remove(svgaInfo.pathHash);
                }
                File file2 = new File(svgaInfo.localPath);
                // The file is already on disk although progress was not 100, so it is marked
                // complete and the decode is posted instead of downloading again.
                if (file2.exists()) {
                    String msg = "svga download 1 - progress[" + svgaInfo.progress + ']';
                    int end;
                    // Logs the message in chunks of at most 1024 characters.
                    for (int i = 0; i < msg.length(); i = end) {
                        // Example: a 2500-character message logs 0–1024, 1024–2048 and 2048–2500;
                        // this short message fits in one chunk.
                        int length = msg.length() - i;
                        int chunk = 1024;
                        if (length <= 1024) {
                            chunk = msg.length() - i;
                        }
                        String logTag = Intrinsics.stringPlus("zp_", "test");
                        end = chunk + i;
                        androidx.fragment.app.MiscHelpers.logSubstring(msg, i, end,
                                "this as java.lang.String\u2026ing(startIndex, endIndex)", logTag);
                    }
                    svgaInfo.progress = 100;
                    MainHandler.post(delegatingRunnable);
                } else {
                    // Reset so that isCached reports false while the new download runs.
                    svgaInfo.progress = 0;
                    Map<String, Disposable> map = this.tasks;
                    String str2 = svgaInfo.pathHash;
                    String remotePath = svgaInfo.remotePath;
                    // The app's DownloadManager fetches the file; it sends no referer header.
                    String absolutePath = file2.getAbsolutePath();
                    Scheduler scheduler = AndroidSchedulers.from(
                            ChatApplication.Companion.getInstance2().handler.getLooper());
                    MultiTaskHandler multiTaskHandler = new MultiTaskHandler(svgaInfo, 8);
                    // The download runs on the io scheduler. DownloadSource is given the
                    // application handler's scheduler and a MultiTaskHandler holding svgaInfo.
                    Observable<String> observable = Observable.create(
                            new DownloadSource(remotePath, absolutePath, scheduler, multiTaskHandler))
                            .subscribeOn(Schedulers.io());
                    // On a result, DownloadResultHandler gets svgaInfo and the runnable that runs
                    // this call's action; errors go to ErrorTaskHandler with the same info.
                    DownloadResultHandler resultHandler = new DownloadResultHandler(svgaInfo, delegatingRunnable, 3);
                    ErrorTaskHandler errorHandler = new ErrorTaskHandler(svgaInfo, 5);
                    Action completeAction = Functions.EMPTY_ACTION;
                    Consumer<? super Disposable> subscribeConsumer = Functions.emptyConsumer();
                    LambdaObserver<String> observer = new LambdaObserver<>(resultHandler, errorHandler,
                            completeAction, subscribeConsumer);
                    observable.subscribe(observer);
                    // Storing the observer marks the hash live until the observer terminates or is
                    // disposed, so later loads for it queue in waiting.
                    map.put(str2, observer);
                }
            } else {
                // Queued actions run when the running task's action decodes the file; each one
                // keeps its own callback.
                ArrayList<DownloadAction> pending = this.waiting.get(svgaInfo.pathHash);
                if (pending == null) {
                    pending = new ArrayList<>();
                    this.waiting.put(svgaInfo.pathHash, pending);
                }
                pending.add(downloadAction);
            }
        }
        return true;
    }

    /**
     * Resolves path to an absolute URL and appends its hash to the tag's list. Registering the
     * same tag and path twice appends the hash twice, so that entry can be loaded twice.
     */
    public final void register(String tag, String path) {
        String url;
        int slashIndex = path.lastIndexOf("/");
        if (slashIndex >= 0) {
            // Example: "gifts/big car.svga" becomes "gifts/big%20car.svga"; the prefix up to the
            // last slash is kept as it is.
            int nameStart = slashIndex + 1;
            String substring = path.substring(0, nameStart);
            String substring2 = path.substring(nameStart);
            // Only the last path segment is URL-encoded.
            url = Intrinsics.stringPlus(substring, Uri.encode(substring2));
        } else {
            url = path;
        }
        // A URL starting with any of these four schemes is already absolute; anything else is
        // treated as relative to the image base URL.
        if (!StringsKt.startsWith(url, "http://", false)
                && !StringsKt.startsWith(url, "https://", false)
                && !StringsKt.startsWith(url, "content://", false)
                && !StringsKt.startsWith(url, "file://", false)) {
            if (url.length() == 0) {
                url = "";
            } else {
                AppConfig appConfig = AppConfigHolder.config;
                String baseUrl = null;
                if (appConfig != null) {
                    AppConfigBase appConfigBase = appConfig.getAppConfigBase();
                    if (appConfigBase != null) {
                        baseUrl = appConfigBase.getImgBaseUrl();
                    }
                }
                // Falls back to a fixed base when the config, its base section or its image URL is
                // missing or empty.
                if (baseUrl == null || baseUrl.length() == 0) {
                    baseUrl = "http://file.example/live/";
                }
                String msg = Intrinsics.stringPlus("get image base ", baseUrl);
                Log.d(Intrinsics.stringPlus("zp_", "urls"), msg);
                url = Intrinsics.stringPlus(!StringsKt.endsWith(baseUrl, "/", false)
                        && !StringsKt.startsWith(path, '/', false)
                        ? Intrinsics.stringPlus(baseUrl, "/") : baseUrl, url);
            }
        }
        // Only the URL's path is hashed, so URLs that differ only in scheme, host or query share
        // one entry, and the first registered remotePath is kept.
        String uriPath = Uri.parse(url).getPath();
        if (uriPath != null) {
            String md5 = CryptoUtils.md5(uriPath);
            SvgaInfo svgaInfo = this.infos.get(md5);
            if (svgaInfo == null) {
                // Flags 12 set bits 4 and 8, so localPath starts empty and progress starts at 0
                // before the constructor derives localPath from the hash.
                svgaInfo = new SvgaInfo(url, md5, null, 0, 12);
            }
            this.infos.put(svgaInfo.pathHash, svgaInfo);
            ArrayList<String> arrayList = this.tagPaths.get(tag);
            if (arrayList == null) {
                arrayList = new ArrayList<>();
            }
            arrayList.add(md5);
            this.tagPaths.put(tag, arrayList);
        }
    }

    public static final class Companion {

        /**
         * Synchronized so that concurrent first calls create only one SvgaCache.
         */
        public final synchronized SvgaCache getInstance() {
            SvgaCache svgaCache;
            if (SvgaCache.instance == null) {
                SvgaCache.instance = new SvgaCache();
            }
            svgaCache = SvgaCache.instance;
            return svgaCache;
        }

        public Companion(DefaultConstructorMarker marker) {
        }
    }

    /**
     * Runs once the file for info is ready. It pops the tag list's last hash, decodes the file
     * with pathHash as its key, then runs every action queued for the same hash.
     */
    public static final class DownloadAction extends Lambda implements Function0 {
        public final SvgaInfo info;
        public final DownloadCallback callback;
        public final ArrayList<String> list;
        public final SvgaCache cache;

        public DownloadAction(ArrayList<String> arrayList, SvgaInfo svgaInfo, SvgaCache svgaCache, DownloadCallback downloadCallback) {
            super(0);
            this.list = arrayList;
            this.info = svgaInfo;
            this.cache = svgaCache;
            this.callback = downloadCallback;
        }

        @Override
        public Object invoke() {
            try {
                // Removes from the same list stored in tagPaths, so the next loadByTag for the tag
                // moves to the previous hash.
                CollectionsKt.removeLastOrNull(this.list);
                FileInputStream fileInputStream = new FileInputStream(this.info.localPath);
                this.cache.downloader.decodeFromInputStream(fileInputStream, this.info.pathHash, new VideoLoadCallback(this.callback, this.list), true, null, null);
                // The list is removed before the actions run, so each queued action runs once and
                // finds no list left when its own invoke runs. If opening the file throws, this
                // step is not reached and the queued actions stay in waiting.
                ArrayList<DownloadAction> pending = this.cache.waiting.remove(this.info.pathHash);
                if (pending != null) {
                    for (DownloadAction action : pending) {
                        action.invoke();
                    }
                }
                return Unit.INSTANCE;
            } catch (Throwable th) {
                // The FileInputStream constructor can throw FileNotFoundException, which is
                // rethrown unchecked because invoke cannot declare it.
                throw sneakyThrow(th);
            }
        }

        // Rethrows checked exceptions without declaring them.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * One cached animation: remotePath is the full URL, pathHash the MD5 of its path, localPath
     * the file under the http_cache folder, and progress a percentage where 100 means complete.
     */
    public static final class SvgaInfo {

        public String pathHash;

        public String localPath;

        public String remotePath;

        public int progress;

        /**
         * Bits in i2 select defaults: 4 starts localPath empty, and 8 replaces i with 0. localPath
         * is then always overwritten with the external files dir plus http_cache/<pathHash>; with
         * no external dir, the base becomes "/" and the path becomes /http_cache/<pathHash>.
         */
        public SvgaInfo(String str, String str2, String str3, int i, int i2) {
            String str4;
            if ((i2 & 4) != 0) {
                str4 = "";
            } else {
                str4 = null;
            }
            int i3 = (i2 & 8) != 0 ? 0 : i;
            this.remotePath = str;
            this.pathHash = str2;
            this.localPath = str4;
            this.progress = i3;
            File externalFilesDir = ChatApplication.Companion.getInstance2().getExternalFilesDir(null);
            StringBuilder sb = new StringBuilder();
            String str5 = "";
            String absolutePath;
            if (externalFilesDir == null || (absolutePath = externalFilesDir.getAbsolutePath()) == null) {
                absolutePath = str5;
            }
            String str6 = File.separator;
            if (!StringsKt.endsWith(absolutePath, str6, false)) {
                absolutePath = Intrinsics.stringPlus(absolutePath, str6);
            }
            sb.append(absolutePath);
            sb.append(str5);
            sb.append("http_cache");
            sb.append(str6);
            this.localPath = Intrinsics.stringPlus(sb.toString(), this.pathHash);
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof SvgaInfo)) {
                return false;
            }
            SvgaInfo svgaInfo = (SvgaInfo) obj;
            // Equal only when all four fields match, so the same entry compares unequal to an
            // earlier copy once its progress changes.
            if (!Intrinsics.areEqual(this.remotePath, svgaInfo.remotePath)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.pathHash, svgaInfo.pathHash)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.localPath, svgaInfo.localPath)) {
                return false;
            }
            return this.progress == svgaInfo.progress;
        }

        @Override
        public int hashCode() {
            // Combines the same four fields that equals compares.
            return this.progress + HashUtils.combine(this.localPath, HashUtils.combine(this.pathHash, this.remotePath.hashCode() * 31, 31), 31);
        }

        @Override
        public String toString() {
            StringBuilder sb = android.support.v4.media.lllIlllllI1_2.lllIlllll1I("SvgaInfo(remotePath=");
            sb.append(this.remotePath);
            sb.append(", pathHash=");
            sb.append(this.pathHash);
            sb.append(", localPath=");
            sb.append(this.localPath);
            sb.append(", progress=");
            return ToStringHelper.appendAndBuild(sb, this.progress, ')');
        }
    }

    /**
     * Receives the decoded entity and a result flag; DownloadAction passes it to VideoLoadCallback
     * along with the tag list.
     */
    public interface DownloadCallback {
        void onResult(SVGAVideoEntity entity, boolean result);
    }
}
