// Stand-in for Agora RTC's io.agora.rtc.RtcEngine (the native SDK can't load on the JVM), written
// from the app's calls (create, destroy, getErrorDescription, setBeautyEffectOptions,
// setupRemoteVideo with a VideoCanvas) and the call flow the app's IRtcEngineEventHandler expects
// (join, leave, users joining and going offline, stats).
//
// What it does: engines join channels through a registry held in this JVM, keyed by app id and
// channel name. Joining reports onJoinChannelSuccess to the engine itself, onUserJoined for each
// broadcaster already in the channel, and onUserJoined to those others; leaving (or destroying)
// reports onLeaveChannel to the engine and onUserOffline to the others. While in a channel an
// engine gets onRtcStats every two seconds. It carries no media: no audio or video is captured,
// sent or drawn, a snapshot finds no frame, and CreateRendererView gives a plain SurfaceView.
// Callbacks arrive on one callback thread shared by all engines, as the SDK calls back on its own
// thread.
//
// create() and the static destroy() handle the process's engine, as in the SDK. A second engine in
// the same JVM (another device, e.g. in a test) is made with the public constructor; it leaves
// through leaveChannel() and is not touched by the static destroy().
package io.agora.rtc;

import android.content.Context;
import android.view.SurfaceView;

import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.VideoCanvas;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class RtcEngine {

    /** onUserOffline reason when a broadcaster turns audience in a live channel. */
    private static final int USER_OFFLINE_BECOME_AUDIENCE = 2;
    private static final long STATS_PERIOD_MS = 2000L;

    private static final Object LOCK = new Object();
    /** Channel members by app id and channel name, in the order they joined. */
    private static final Map<String, List<RtcEngine>> CHANNELS = new HashMap<>();
    private static final Random UIDS = new Random();
    private static final ScheduledExecutorService CALLBACKS = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "rtc-callbacks");
        thread.setDaemon(true);
        return thread;
    });
    /** The process's engine: made by create(), ended by destroy(). */
    private static RtcEngine current;

    private final Context context;
    private String appId;
    private volatile IRtcEngineEventHandler handler;
    private volatile boolean destroyed;

    private int channelProfile = Constants.CHANNEL_PROFILE_COMMUNICATION;
    private int clientRole = Constants.CLIENT_ROLE_BROADCASTER;
    private boolean videoEnabled;
    private boolean localVideoMuted;
    private boolean beautyEnabled;
    private BeautyOptions beautyOptions;
    private VideoCanvas localCanvas;
    private final Map<Integer, VideoCanvas> remoteCanvases = new HashMap<>();

    // Channel state, guarded by LOCK.
    private String channelKey;
    private String channelName;
    private int uid;
    private long joinedAt;
    private ScheduledFuture<?> statsTask;

    /**
     * Makes an engine of its own, standing for the engine of another device in this JVM. The app
     * itself goes through create().
     */
    public RtcEngine(Context context, String appId, IRtcEngineEventHandler handler) {
        if (appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("invalid app id");
        }
        this.context = context;
        this.appId = appId;
        this.handler = handler;
    }

    /**
     * Returns the process's engine, made on the first call. A later call while the engine lives
     * returns the same engine, now calling back the given handler.
     */
    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        synchronized (LOCK) {
            if (current == null || current.destroyed) {
                current = new RtcEngine(context, appId, handler);
            } else {
                if (appId == null || appId.isEmpty()) {
                    throw new IllegalArgumentException("invalid app id");
                }
                current.appId = appId;
                current.handler = handler;
            }
            return current;
        }
    }

    /**
     * Ends the process's engine. If it is in a channel it leaves, and the others there get
     * onUserOffline; the engine itself gets no more callbacks.
     */
    public static void destroy() {
        RtcEngine engine;
        synchronized (LOCK) {
            engine = current;
            current = null;
            if (engine == null) {
                return;
            }
            engine.destroyed = true;
            if (engine.channelKey != null) {
                engine.leaveLocked();
            }
        }
    }

    public static String getErrorDescription(int error) {
        switch (Math.abs(error)) {
            case Constants.ERR_OK:
                return "no error";
            case Constants.ERR_FAILED:
                return "general error";
            case Constants.ERR_INVALID_ARGUMENT:
                return "invalid argument";
            case Constants.ERR_NOT_READY:
                return "not ready";
            case Constants.ERR_REFUSED:
                return "request refused";
            case Constants.ERR_JOIN_CHANNEL_REJECTED:
                return "join channel rejected: already in a channel";
            case Constants.ERR_LEAVE_CHANNEL_REJECTED:
                return "leave channel rejected: not in a channel";
            case Constants.ERR_INVALID_APP_ID:
                return "invalid app id";
            default:
                return "unknown error " + error;
        }
    }

    /** A plain view to hand to a VideoCanvas; no video is drawn on it. */
    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public int setChannelProfile(int profile) {
        if (profile != Constants.CHANNEL_PROFILE_COMMUNICATION && profile != Constants.CHANNEL_PROFILE_LIVE_BROADCASTING) {
            return -Constants.ERR_INVALID_ARGUMENT;
        }
        synchronized (LOCK) {
            if (destroyed) {
                return -Constants.ERR_NOT_READY;
            }
            if (channelKey != null) {
                return -Constants.ERR_REFUSED;
            }
            channelProfile = profile;
            return 0;
        }
    }

    /**
     * In a live channel, turning broadcaster makes the others see this user join, and turning
     * audience makes them see it go offline.
     */
    public int setClientRole(int role) {
        if (role != Constants.CLIENT_ROLE_BROADCASTER && role != Constants.CLIENT_ROLE_AUDIENCE) {
            return -Constants.ERR_INVALID_ARGUMENT;
        }
        synchronized (LOCK) {
            if (destroyed) {
                return -Constants.ERR_NOT_READY;
            }
            boolean wasSeen = isSeenByOthers();
            clientRole = role;
            if (channelKey != null && wasSeen != isSeenByOthers()) {
                final int myUid = uid;
                for (RtcEngine other : othersInChannel()) {
                    if (isSeenByOthers()) {
                        other.post(h -> h.onUserJoined(myUid, other.elapsedSinceJoined()));
                    } else {
                        other.post(h -> h.onUserOffline(myUid, USER_OFFLINE_BECOME_AUDIENCE));
                    }
                }
            }
            return 0;
        }
    }

    public int enableVideo() {
        videoEnabled = true;
        return 0;
    }

    public int disableVideo() {
        videoEnabled = false;
        return 0;
    }

    public int setBeautyEffectOptions(boolean enabled, BeautyOptions options) {
        beautyEnabled = enabled;
        beautyOptions = options;
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        localCanvas = canvas;
        return 0;
    }

    /** A canvas with no view removes the one set for that user. */
    public int setupRemoteVideo(VideoCanvas canvas) {
        if (canvas == null) {
            return -Constants.ERR_INVALID_ARGUMENT;
        }
        synchronized (remoteCanvases) {
            if (canvas.view == null) {
                remoteCanvases.remove(canvas.uid);
            } else {
                remoteCanvases.put(canvas.uid, canvas);
            }
        }
        return 0;
    }

    /** Tells the others in the channel through onUserMuteVideo. */
    public int muteLocalVideoStream(boolean muted) {
        synchronized (LOCK) {
            if (destroyed) {
                return -Constants.ERR_NOT_READY;
            }
            if (localVideoMuted == muted) {
                return 0;
            }
            localVideoMuted = muted;
            if (channelKey != null && isSeenByOthers()) {
                final int myUid = uid;
                for (RtcEngine other : othersInChannel()) {
                    other.post(h -> h.onUserMuteVideo(myUid, muted));
                }
            }
            return 0;
        }
    }

    /**
     * Joins a channel. A uid of 0 gets a free uid of the channel; a uid already used there is
     * refused. Returns 0, or a negative error code when the request is refused at once.
     */
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (channelName == null || channelName.isEmpty() || channelName.length() > 64) {
            return -Constants.ERR_INVALID_ARGUMENT;
        }
        synchronized (LOCK) {
            if (destroyed) {
                return -Constants.ERR_NOT_READY;
            }
            if (channelKey != null) {
                return -Constants.ERR_JOIN_CHANNEL_REJECTED;
            }
            String key = appId + '\u0000' + channelName;
            List<RtcEngine> members = CHANNELS.get(key);
            if (members == null) {
                members = new ArrayList<>();
                CHANNELS.put(key, members);
            }
            int newUid = optionalUid;
            if (newUid == 0) {
                do {
                    newUid = 1 + UIDS.nextInt(Integer.MAX_VALUE - 1);
                } while (uidTaken(members, newUid));
            } else if (uidTaken(members, newUid)) {
                return -Constants.ERR_JOIN_CHANNEL_REJECTED;
            }
            joinedAt = System.currentTimeMillis();
            channelKey = key;
            this.channelName = channelName;
            uid = newUid;

            List<RtcEngine> before = new ArrayList<>(members);
            members.add(this);
            final int joinedUid = newUid;
            post(h -> h.onJoinChannelSuccess(channelName, joinedUid, elapsedSinceJoined()));
            for (RtcEngine other : before) {
                if (other.isSeenByOthers()) {
                    final int otherUid = other.uid;
                    post(h -> h.onUserJoined(otherUid, elapsedSinceJoined()));
                }
                if (isSeenByOthers()) {
                    other.post(h -> h.onUserJoined(joinedUid, other.elapsedSinceJoined()));
                }
            }
            statsTask = CALLBACKS.scheduleAtFixedRate(this::reportStats, STATS_PERIOD_MS, STATS_PERIOD_MS, TimeUnit.MILLISECONDS);
            return 0;
        }
    }

    /**
     * Leaves the channel: this engine gets onLeaveChannel with the call's stats, and the others
     * there get onUserOffline. Outside a channel it still reports onLeaveChannel, with empty stats.
     */
    public int leaveChannel() {
        synchronized (LOCK) {
            if (destroyed) {
                return -Constants.ERR_NOT_READY;
            }
            IRtcEngineEventHandler.RtcStats stats = channelKey != null ? leaveLocked() : new IRtcEngineEventHandler.RtcStats();
            post(h -> h.onLeaveChannel(stats));
            return 0;
        }
    }

    /**
     * Asks for a snapshot of a user's video. Accepted only in that channel; as no video is carried,
     * onSnapshotTaken then reports that no frame was found.
     */
    public int takeSnapshot(String channel, int uid, String filePath) {
        synchronized (LOCK) {
            if (destroyed || channelKey == null || !channelName.equals(channel)) {
                return -Constants.ERR_NOT_READY;
            }
            if (filePath == null || filePath.isEmpty()) {
                return -Constants.ERR_INVALID_ARGUMENT;
            }
            post(h -> h.onSnapshotTaken(channel, uid, filePath, 0, 0, Constants.ERR_FAILED));
            return 0;
        }
    }

    // Takes this engine out of its channel and tells the others; the caller holds LOCK.
    private IRtcEngineEventHandler.RtcStats leaveLocked() {
        List<RtcEngine> members = CHANNELS.get(channelKey);
        IRtcEngineEventHandler.RtcStats stats = makeStats(members);
        if (statsTask != null) {
            statsTask.cancel(false);
            statsTask = null;
        }
        if (members != null) {
            members.remove(this);
            if (isSeenByOthers()) {
                final int leftUid = uid;
                for (RtcEngine other : members) {
                    other.post(h -> h.onUserOffline(leftUid, Constants.USER_OFFLINE_QUIT));
                }
            }
            if (members.isEmpty()) {
                CHANNELS.remove(channelKey);
            }
        }
        channelKey = null;
        channelName = null;
        uid = 0;
        return stats;
    }

    private void reportStats() {
        IRtcEngineEventHandler.RtcStats stats;
        synchronized (LOCK) {
            if (channelKey == null || destroyed) {
                return;
            }
            stats = makeStats(CHANNELS.get(channelKey));
        }
        IRtcEngineEventHandler h = handler;
        if (h != null) {
            h.onRtcStats(stats);
        }
    }

    private IRtcEngineEventHandler.RtcStats makeStats(List<RtcEngine> members) {
        IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = (int) ((System.currentTimeMillis() - joinedAt) / 1000L);
        stats.users = members == null ? 1 : members.size();
        return stats;
    }

    private boolean isSeenByOthers() {
        return channelProfile == Constants.CHANNEL_PROFILE_COMMUNICATION || clientRole == Constants.CLIENT_ROLE_BROADCASTER;
    }

    private List<RtcEngine> othersInChannel() {
        List<RtcEngine> others = new ArrayList<>();
        List<RtcEngine> members = CHANNELS.get(channelKey);
        if (members != null) {
            for (RtcEngine member : members) {
                if (member != this) {
                    others.add(member);
                }
            }
        }
        return others;
    }

    private int elapsedSinceJoined() {
        return (int) (System.currentTimeMillis() - joinedAt);
    }

    private static boolean uidTaken(List<RtcEngine> members, int uid) {
        for (RtcEngine member : members) {
            if (member.uid == uid) {
                return true;
            }
        }
        return false;
    }

    private interface Callback {
        void call(IRtcEngineEventHandler handler);
    }

    // Queues a callback on the callback thread; an engine destroyed by then gets nothing.
    private void post(Callback callback) {
        CALLBACKS.execute(() -> {
            IRtcEngineEventHandler h = handler;
            if (!destroyed && h != null) {
                callback.call(h);
            }
        });
    }
}
