/*
 * Owns one shared Agora RtcEngine for calls, tracks each session as a newest-first history of
 * numeric status codes, and relays engine callbacks. Callers take the lazily created instance and
 * call beginSession with a user id, which creates the engine and records status 0. A session ends
 * with release, or with a terminal 99 pushed on connection loss or on leaving the channel. Many
 * callbacks update the history on the engine's callback thread, then post a task to a private
 * HandlerThread for follow-up work. Snapshot callbacks instead start an RxJava chain that
 * compresses, uploads and reports the image under the call id parsed from its path.
 */
package app.image2;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import androidx.appcompat.widget.NumberTextBuilder;

import app.account.ApiBase;
import app.account.ChatApi;
import app.user.ViewUrlUtils;
import app.util.CacheStore;
import app.util.CryptoUtils;

import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.entity.AppConfig;
import com.zp.hotchat.entity.AppConfigBase;
import com.zp.hotchat.entity.BaseResult;
import com.zp.hotchat.entity.FileInfo;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.BeautyOptions;
import io.rong.imlib.model.Message;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Objects;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.Ref;

import app.callbacks.ActionRunnable2;

import config.AppConfigHolder;

import app.dispatch.MultiTaskHandler;
import app.dispatch.ResultSubscriber;

import outline.StringBuilderOutline;

import app.net.FlagCompleteSubscriber;

import app.chat.IncomeListRefresher;
import app.chat.UiTaskRunnable;

/**
 * Registered with the engine as its event handler in initEngine, so every engine callback arrives
 * here first.
 */
public final class AgoraEngineManager extends IRtcEngineEventHandler {

    /**
     * Set once by EngineHolder.getInstance; the class offers no path that clears it, so the
     * instance and its handler thread live for the rest of the process.
     */
    public static AgoraEngineManager instance;
    public static final EngineHolder Companion = new EngineHolder(null);
    public StatusInfo statusInfo;
    public RtcEngine rtcEngine;
    /**
     * Bound to the agora_thread looper; tasks posted here run one at a time in posting order.
     */
    public final Handler handler;
    /**
     * Points at the same list object as listeners, so changes through any of these names are seen
     * through all of them.
     */
    public ArrayList<WeakReference<IRtcEngineEventHandler>> eventHandlers;
    // The registered handlers (held weakly) under the names the callers use.
    public final ArrayList<WeakReference<IRtcEngineEventHandler>> listeners = new ArrayList<>();
    /**
     * Aliases of listeners rather than copies.
     */
    public final ArrayList<WeakReference<IRtcEngineEventHandler>> handlers = listeners;
    public final ArrayList<WeakReference<IRtcEngineEventHandler>> holder = listeners;
    public static final EngineHolder INSTANCE = Companion;
    // Told of call events (7: the local user left the remote list, 8: the remote user went away).
    public CallListener callListener;

    public interface CallListener {
        void onCallEvent(int event);
    }

    /**
     * Delegates to the synchronized holder so that concurrent first calls still create only one
     * manager.
     */
    public static AgoraEngineManager getInstance() {
        return Companion.getInstance();
    }

    public AgoraEngineManager() {
        // The thread is started before getLooper is called; getLooper waits for a started thread's
        // looper to exist.
        HandlerThread handlerThread = new HandlerThread("agora_thread", Thread.NORM_PRIORITY);
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        eventHandlers = listeners;
    }

    public static final class EngineHolder {
        public EngineHolder(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        }

        /**
         * Synchronized so the null check and the assignment happen as one step; without it two
         * threads could each build a manager and its own thread.
         */
        public final synchronized AgoraEngineManager getInstance() {
            if (instance == null) {
                instance = new AgoraEngineManager();
            }
            AgoraEngineManager agoraEngineManager = instance;

            return agoraEngineManager;
        }
    }

    /**
     * Per-session record; equality and hash depend only on uid, so two sessions for the same uid
     * compare equal whatever their histories hold.
     */
    public static final class StatusInfo {

        public final long uid;
        public String channelName = "";
        public String extra = "";
        public String messageUid = "";
        // Newest status first: (status code, timestamp in millis)
        public final ArrayList<kotlin.Pair<Integer, Long>> statusHistory;

        public StatusInfo(long uid) {
            this.uid = uid;
            statusHistory = new ArrayList<>();
        }

        /**
         * Inserts at index 0, so the newest status is always first; e.g. pushing 0 and then 3
         * leaves [(3, t2), (0, t1)].
         */
        public final void pushStatus(int i) {
            this.statusHistory.add(0, new kotlin.Pair(Integer.valueOf(i), Long.valueOf(new Date().getTime())));
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof StatusInfo)) {
                return false;
            }

            return uid == ((StatusInfo) obj).uid;
        }

        @Override
        public int hashCode() {
            // Folds the 64-bit uid into an int by XOR-ing its high and low halves, the same
            // folding Long.hashCode uses.
            long j = uid;
            return (int) (j ^ (j >>> 32));
        }

        @Override
        public String toString() {
            return StringBuilderOutline.appendAndClose(android.support.v4.media.lllIlllllI1_2.lllIlllll1I("StatusInfo(uid="),
                    uid, ')');
        }
    }

    /**
     * Returns false and leaves the current session untouched while isActive is true; otherwise
     * builds the engine, replaces statusInfo and records status 0, so a fresh session is active at
     * once.
     */
    public final boolean beginSession(long j) {
        if (isActive()) {
            return false;
        }
        initEngine();
        StatusInfo info = new StatusInfo(j);
        statusInfo = info;
        info.pushStatus(0);
        return true;
    }

    /**
     * On any failure rtcEngine is left null rather than keeping an older engine, and no beauty
     * options are applied.
     */
    public final void initEngine() {
        RtcEngine engine;
        String empty = "";
        try {
            ChatApplication application = ChatApplication.Companion.getInstance();
            AppConfig appConfig = AppConfigHolder.config;
            AppConfigBase appConfigBase = appConfig == null ? null : appConfig.getAppConfigBase();
            String agoraAppId = appConfigBase == null ? null : appConfigBase.getAgoraAppId();
            String appId;
            // A missing or empty configured id falls back to the literal placeholder; otherwise
            // the config is read again and a null from that second read becomes "".
            if (agoraAppId == null || agoraAppId.length() == 0) {
                appId = "YOUR_AGORA_APP_ID";
            } else {
                AppConfig currentConfig = AppConfigHolder.config;
                AppConfigBase currentBase = currentConfig == null ? null : currentConfig.getAppConfigBase();
                String currentAppId = currentBase == null ? null : currentBase.getAgoraAppId();
                appId = currentAppId == null ? "" : currentAppId;
            }
            engine = RtcEngine.create(application, appId, this);
        } catch (Exception e) {
            String message = e.getMessage();
            if (message == null) {
                message = empty;
            }

            // Failures are only logged; the caller finds out through rtcEngine being null.
            Log.e("zp_" + "agora_engine", message);
            engine = null;
        }

        rtcEngine = engine;
        if (engine != null) {
            BeautyOptions beautyOptions = new BeautyOptions();
            beautyOptions.smoothnessLevel = 0.7f;
            beautyOptions.rednessLevel = 0.2f;
            engine.setBeautyEffectOptions(true, beautyOptions);
        }
    }

    /**
     * True when a session exists and no entry in its history carries 99; one 99 anywhere ends the
     * session for good, e.g. [(7,…),(3,…),(0,…)] is active but [(99,…),(7,…),…] is not.
     */
    public final boolean isActive() {
        StatusInfo info = statusInfo;
        if (info != null) {
            Iterator<kotlin.Pair<Integer, Long>> it = info.statusHistory.iterator();
            while (true) {
                if (it.hasNext()) {
                    if (it.next().getFirst().intValue() == 99) {
                        break;
                    }
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Looks only at the newest entry, so it is true only while 5 is the latest status; first
     * throws on an empty history, but beginSession always pushes 0 before any caller can see the
     * record.
     */
    public final boolean isChannelJoined() {
        StatusInfo info = statusInfo;
        return info != null && kotlin.collections.CollectionsKt.first(info.statusHistory).getFirst().intValue() == 5;
    }

    /**
     * Does nothing without a session; a null message uid is stored as "" so the field is never
     * null.
     */
    public final void updateMessageUid(Message message) {
        StatusInfo info = statusInfo;
        if (info != null) {
            String uId = message.getUId();
            info.messageUid = uId == null ? "" : uId;
        }
    }

    public final void setMessageUid(Message message) {
        updateMessageUid(message);
    }

    /**
     * Marks the session finished before destroying the engine, so isActive turns false and a later
     * beginSession may start again.
     */
    public final void release() {
        StatusInfo info = statusInfo;
        if (info != null) {
            info.pushStatus(99);
        }

        RtcEngine.destroy();
        rtcEngine = null;
    }

    /**
     * Posts result code 14 to the handler thread, then pushes 99, which ends the session just as
     * release does but keeps the engine.
     */
    @Override
    public void onConnectionLost() {
        handler.post(new ResultSubscriber(this, 14));
        StatusInfo info = statusInfo;
        if (info != null) {
            info.pushStatus(99);
        }
    }

    @Override
    public void onError(int err) {
        String message = NumberTextBuilder.start("error : ", err, ". message : ")
                .append((Object) RtcEngine.getErrorDescription(err)).toString();

        Log.e("zp_" + "agora_engine", message);

        // Logging happens on the callback thread; only the follow-up for err is moved to the
        // handler thread.
        handler.post(new IncomeListRefresher(this, err));
    }

    @Override
    public void onJoinChannelSuccess(String str, int i, int i2) {
        StatusInfo info = statusInfo;
        // Ignores joins for any channel other than the session's; with no session the name
        // compared against is null.
        if (Objects.equals(str, info == null ? null : info.channelName)) {
            StatusInfo current = statusInfo;
            if (current != null) {
                current.pushStatus(3);
            }

            handler.post(new JoinChannelTask(this, str, i, i2));
        }
    }

    /**
     * Records 7, posts the stats with code 9, then records 99, so by the time the session leaves
     * the channel it is already inactive.
     */
    @Override
    public void onLeaveChannel(IRtcEngineEventHandler.RtcStats rtcStats) {
        StatusInfo info = statusInfo;
        if (info != null) {
            info.pushStatus(7);
        }

        handler.post(new ActionRunnable2(this, rtcStats, 9));
        StatusInfo current = statusInfo;
        if (current != null) {
            current.pushStatus(99);
        }
    }

    @Override
    public void onLocalAudioStats(IRtcEngineEventHandler.LocalAudioStats localAudioStats) {
        super.onLocalAudioStats(localAudioStats);
        String message = "local audio status : " + new com.google.gson.Gson().toJson(localAudioStats);

        // Log in chunks of at most 1024 characters
        int i = 0;
        // Splits the JSON into slices of at most 1024 characters; e.g. 2500 characters are logged
        // as 1024, 1024 and then 452.
        while (i < message.length()) {
            int i2 = 1024;
            if (message.length() - i <= 1024) {
                i2 = message.length() - i;
            }

            androidx.fragment.app.MiscHelpers.logSubstring(message, i, i + i2,
                    "this as java.lang.String\u2026ing(startIndex, endIndex)", "zp_" + "agora_engine");
            i += i2;
        }
    }

    /**
     * Forwards the quality values untouched to the handler thread.
     */
    @Override
    public void onNetworkQuality(int i, int i2, int i3) {
        handler.post(new NetworkQualityTask(this, i, i2, i3));
    }

    /**
     * Same channel filter as a first join, but no status is recorded for a rejoin.
     */
    @Override
    public void onRejoinChannelSuccess(String str, int i, int i2) {
        StatusInfo info = statusInfo;
        if (Objects.equals(str, info == null ? null : info.channelName)) {
            handler.post(new RejoinChannelTask(this, str, i, i2));
        }
    }

    @Override
    public void onRemoteAudioStateChanged(int i, int i2, int i3, int i4) {
        handler.post(new RemoteAudioStateTask(this, i, i2, i3, i4));
    }

    /**
     * Same chunked logging as the local audio stats; nothing is posted.
     */
    @Override
    public void onRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats remoteAudioStats) {
        super.onRemoteAudioStats(remoteAudioStats);
        String message = "remote audio status : " + new com.google.gson.Gson().toJson(remoteAudioStats);

        // Log in chunks of at most 1024 characters
        int i = 0;
        while (i < message.length()) {
            int i2 = 1024;
            if (message.length() - i <= 1024) {
                i2 = message.length() - i;
            }

            androidx.fragment.app.MiscHelpers.logSubstring(message, i, i + i2,
                    "this as java.lang.String\u2026ing(startIndex, endIndex)", "zp_" + "agora_engine");
            i += i2;
        }
    }

    @Override
    public void onRemoteVideoStateChanged(int i, int i2, int i3, int i4) {
        handler.post(new RemoteVideoStateTask(this, i, i2, i3, i4));
    }

    @Override
    public void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats remoteVideoStats) {
        super.onRemoteVideoStats(remoteVideoStats);
        String message = "remote video status : " + new com.google.gson.Gson().toJson(remoteVideoStats);

        // Log in chunks of at most 1024 characters
        int i = 0;
        while (i < message.length()) {
            int i2 = 1024;
            if (message.length() - i <= 1024) {
                i2 = message.length() - i;
            }

            androidx.fragment.app.MiscHelpers.logSubstring(message, i, i + i2,
                    "this as java.lang.String\u2026ing(startIndex, endIndex)", "zp_" + "agora_engine");
            i += i2;
        }
    }

    /**
     * Posts the periodic stats with code 8; the status history is left unchanged.
     */
    @Override
    public void onRtcStats(IRtcEngineEventHandler.RtcStats rtcStats) {
        handler.post(new app.dispatch.ActionRunnable2(this, rtcStats, 8));
    }

    /**
     * Acts only when the last argument is 0 and a file path was given; otherwise the snapshot is
     * dropped.
     */
    @Override
    public void onSnapshotTaken(String str, int i, String str2, int i2, int i3, int i4) {
        if (i4 != 0 || str2 == null || str2.length() == 0) {
            return;
        }

        // The snapshot lies in <external files>/cache/<call id>/...
        long callId = 0L;
        try {
            StringBuilder builder = new StringBuilder();
            File externalFilesDir = ChatApplication.Companion.getInstance().getExternalFilesDir(null);
            String absolutePath = externalFilesDir == null ? null : externalFilesDir.getAbsolutePath();
            if (absolutePath == null) {
                absolutePath = "";
            }

            // Adds a separator only when the path lacks one, so "/x/files" and "/x/files/" both
            // give the prefix "/x/files/cache/".
            String separator = File.separator;
            if (!StringsKt.endsWith(absolutePath, separator, false)) {
                absolutePath = absolutePath + separator;
            }
            builder.append(absolutePath);
            builder.append("");
            builder.append("cache");
            builder.append(File.separator);

            String cacheDir = builder.toString();
            // Reads the directory name between the cache prefix and the next '/', e.g.
            // "…/files/cache/12345/a.jpg" gives 12345; a missing slash or a non-numeric name
            // throws, is swallowed, and leaves callId at 0.
            callId = Long.parseLong(str2.substring(cacheDir.length(), StringsKt.indexOf(str2, '/', cacheDir.length(), false)));
        } catch (Exception ignored) {
        }
        // A zero id means the path was not inside the cache layout, so nothing is uploaded.
        if (callId == 0L) {
            return;
        }

        // The compression task gets the snapshot's width, height and path and runs when the chain
        // is subscribed.
        io.reactivex.Observable justObservable = new io.reactivex.internal.operators.observable.ObservableCreate<>(new ImageCompressTask(i2, i3, str2));
        Ref.ObjectRef md5Ref = new Ref.ObjectRef<>();
        md5Ref.element = "";
        // Compression runs on the looper of the application's own handler, not on the engine
        // callback thread.
        io.reactivex.Observable sourceObservable = justObservable.subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.from(ChatApplication.Companion.getInstance().handler.getLooper()));
        // Receives md5Ref so that a later step and the upload callback share one mutable slot for
        // the file path.
        io.reactivex.functions.Function multiTaskHandler = new MultiTaskHandler(md5Ref, 9);

        int bufferSize = io.reactivex.Flowable.bufferSize();
        io.reactivex.internal.functions.ObjectHelper.verifyPositive(Integer.MAX_VALUE, "maxConcurrency");
        io.reactivex.internal.functions.ObjectHelper.verifyPositive(bufferSize, "bufferSize");
        // flatMap: a scalar source is mapped directly
        io.reactivex.Observable mappedObservable;
        // The shortcut applies only to a source that already holds its value; otherwise
        // ObservableFlatMap subscribes with unbounded concurrency and the default buffer size.
        if (sourceObservable instanceof io.reactivex.internal.fuseable.ScalarCallable) {
            Object value = ((io.reactivex.internal.fuseable.ScalarCallable) sourceObservable).call();
            mappedObservable = value == null ? io.reactivex.internal.operators.observable.ObservableEmpty.INSTANCE
                    : io.reactivex.internal.operators.observable.ObservableScalarXMap.scalarXMap(value, multiTaskHandler);
        } else {
            mappedObservable = new io.reactivex.internal.operators.observable.ObservableFlatMap<>(sourceObservable, multiTaskHandler, false, Integer.MAX_VALUE, bufferSize);
        }

        // Results are delivered to UploadCallback on the main thread.
        io.reactivex.Observable mainObservable = mappedObservable.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.from(Looper.getMainLooper()));
        String md5 = (String) md5Ref.element;

        // Subscribing here is what starts compression and upload; nothing runs before this call.
        mainObservable.subscribe(new UploadCallback(callId, md5Ref, "WF_upload_" + md5));
    }

    /**
     * The raw payload is passed on without copying or parsing.
     */
    @Override
    public void onStreamMessage(int i, int i2, byte[] bArr) {
        handler.post(new DispatchTask(this, i, i2, bArr));
    }

    @Override
    public void onUserJoined(int i, int i2) {
        StringBuilder builder = android.support.v4.media.lllIlllllI1_2.lllIlllll1I("channel-");
        StatusInfo info = statusInfo;
        String channelName = info == null || info.channelName == null ? "" : info.channelName;
        String message = builder.append(channelName).append(" : user(").append(i).append(") join").toString();

        // Log in chunks of at most 1024 characters
        int i3 = 0;
        while (i3 < message.length()) {
            int i4 = 1024;
            if (message.length() - i3 <= 1024) {
                i4 = message.length() - i3;
            }

            androidx.fragment.app.MiscHelpers.logSubstring(message, i3, i3 + i4,
                    "this as java.lang.String\u2026ing(startIndex, endIndex)", "zp_" + "agora_engine");
            i3 += i4;
        }

        StatusInfo current = statusInfo;
        if (current != null) {
            // Recorded after logging and before the task is posted, so the newest status is 4 when
            // the join task runs.
            current.pushStatus(4);
        }

        handler.post(new UserJoinedTask(this, i, i2));
    }

    @Override
    public void onUserMuteVideo(int i, boolean z) {
        handler.post(new UserMuteVideoTask(this, i, z));
    }

    /**
     * Records 8 before posting, so handlers on the handler thread already see the remote user as
     * gone.
     */
    @Override
    public void onUserOffline(int i, int i2) {
        StatusInfo info = statusInfo;
        if (info != null) {
            info.pushStatus(8);
        }

        handler.post(new UserOfflineTask(this, i, i2));
    }

    /**
     * Mirrors onError at warning level, posting err with code 3.
     */
    @Override
    public void onWarning(int err) {
        String message = NumberTextBuilder.start("warning : ", err, ". message : ")
                .append((Object) RtcEngine.getErrorDescription(err)).toString();

        Log.w("zp_" + "agora_engine", message);

        handler.post(new UiTaskRunnable(this, err, 3));
    }

    /**
     * Final step of the snapshot chain: reports the uploaded image for the call and then schedules
     * the local file for deletion.
     */
    public static final class UploadCallback extends FlagCompleteSubscriber {

        public final long callId;
        public final Ref.ObjectRef<String> fileRef;

        public UploadCallback(long j, Ref.ObjectRef<String> fileRef, String str) {
            // The string key goes to the base subscriber together with its two int arguments.
            super(str, 0, 2);
            callId = j;
            this.fileRef = fileRef;
        }

        /**
         * A result with no data or with an empty relative path ends here without reporting and
         * without touching the local file.
         */
        @Override
        public void onNext(Object obj) {
            BaseResult baseResult = (BaseResult) obj;

            FileInfo fileInfo = (FileInfo) baseResult.getData();
            if (fileInfo != null) {
                long j = callId;
                Ref.ObjectRef<String> ref = fileRef;
                String relativePath = fileInfo.getRelativePath();
                if (relativePath == null || relativePath.length() == 0) {
                    return;
                }

                String message = "file uploaded:" + ViewUrlUtils.INSTANCE.resolveVideoUrl(relativePath);
                Log.d("zp_" + "test", message);

                // Creates the shared ChatApi lazily on first use; unlike EngineHolder this check
                // is not synchronized.
                if (ChatApi.instance == null) {
                    ChatApi.instance = new ChatApi();
                }
                ChatApi chatApi = ChatApi.instance;

                // Sends the call id as a decimal string and the relative path as the image; the
                // request is issued on the IO scheduler.
                io.reactivex.Single<BaseResult<String>> request = chatApi.api.reportCallSnapshot(ApiBase.mapOf(
                        ApiBase.pairOf("call_id", String.valueOf(j)), ApiBase.pairOf("image", relativePath)))
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io());
                // The report's outcome is handled by a subscriber built from the MD5 of the
                // relative path.
                ForwardingLogTree bodyWithCid = new ForwardingLogTree(CryptoUtils.INSTANCE.md5(relativePath));
                request.subscribe(bodyWithCid);

                // deleteOnExit only deletes when the JVM exits, so the compressed file stays on
                // disk until then.
                new File(ref.element).deleteOnExit();
            }
        }

        /**
         * Any failure in compression or upload lands here instead of onNext.
         */
        @Override
        public void onError(Throwable th) {
            // Drops the cache entry under the key inherited from the base subscriber before
            // logging the failure.
            CacheStore.instance.evict(waitKey);

            Log.e("zp_" + "agora_engine", "file uploaded failed");
            new File(fileRef.element).deleteOnExit();
        }
    }
}
