// Stand-in for Agora RTC's io.agora.rtc.RtcEngine (the native SDK can't load on the JVM), written
// from the app's calls (create, destroy, joinChannel, leaveChannel, enableVideo, setupLocalVideo,
// setupRemoteVideo with a VideoCanvas, setBeautyEffectOptions, takeSnapshot, getErrorDescription,
// CreateRendererView) and the call flow the app's IRtcEngineEventHandler expects (join, leave,
// users joining and going offline, remote video starting and stopping, stats, errors, a lost
// connection).
//
// What it does: an engine's channel presence goes through the backend replacement, at the same
// setting the IM replacement uses (RongIMClient.serverUrl, system property im.server.url), read
// when joining:
//   POST {url}/rtc/join and /rtc/leave {"channel":"<name>","uid":"<uid>"}, GET {url}/rtc/members?channel=<name>,
//   each answering {"channel":"<name>","uids":["<uid>",..]} (uids as unsigned decimal).
// With no URL set the same presence is kept in this process, as the IM replacement does.
// Joining reports onJoinChannelSuccess to the engine and onUserJoined for each user already there.
// While in the channel the engine polls the members: a user who came reports onUserJoined, one who
// went onUserOffline, with onRemoteVideoStateChanged (starting, stopped) when video is enabled;
// onRtcStats comes every two seconds, and onConnectionLost once when the backend has not answered
// for ten seconds. A failed join reports onError. Leaving (or destroying) takes the engine out of
// the channel and reports onLeaveChannel. It carries no media: no audio or video is captured, sent
// or drawn, a snapshot finds no frame, and CreateRendererView gives a plain SurfaceView.
// All network work and callbacks run in order on one callback thread shared by all engines, as the
// SDK calls back on its own thread.
//
// create() and the static destroy() handle the process's engine, as in the SDK. A second engine in
// the same JVM (another device, e.g. in a test) is made with the public constructor; it leaves
// through leaveChannel() and is not touched by the static destroy().
package io.agora.rtc;

import android.content.Context;
import android.util.Log;
import android.view.SurfaceView;

import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.VideoCanvas;
import io.rong.imlib.ImRelay;
import io.rong.imlib.RongIMClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RtcEngine {
    private static final String TAG = "RtcEngine";
    private static final long POLL_PERIOD_MS = 500L;
    private static final long STATS_PERIOD_MS = 2000L;
    private static final long CONNECTION_LOST_MS = 10000L;
    private static final int HTTP_TIMEOUT_MS = 5000;

    private static final Object LOCK = new Object();
    /** In-process presence when no backend URL is set: members by channel name, in join order. */
    private static final Map<String, Set<String>> LOCAL_CHANNELS = new HashMap<>();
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

    private volatile boolean videoEnabled;
    private boolean beautyEnabled;
    private BeautyOptions beautyOptions;
    private VideoCanvas localCanvas;
    private final Map<Integer, VideoCanvas> remoteCanvases = new HashMap<>();

    // The channel asked for, guarded by LOCK; each join or leave starts a new session.
    private String channelName;
    private volatile int session;
    private long joinedAt;
    private ScheduledFuture<?> pollTask;

    // The presence held at the backend, used on the callback thread only.
    private String joinedUrl;
    private String joinedChannel;
    private int joinedUid;
    private final Set<Integer> remotes = new LinkedHashSet<>();
    private long lastAnswerAt;
    private long lastStatsAt;
    private boolean connectionLost;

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
     * Ends the process's engine. If it is in a channel it leaves, and the others there see it go
     * offline; the engine itself gets no more callbacks.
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
            engine.endSessionLocked();
        }
        CALLBACKS.execute(engine::leaveJoined);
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
            case Constants.ERR_NET_DOWN:
                return "network unavailable";
            case Constants.ERR_JOIN_CHANNEL_REJECTED:
                return "join channel rejected";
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

    public int enableVideo() {
        videoEnabled = true;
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

    /**
     * Joins a channel through the backend. A uid of 0 gets a free uid of the channel; a uid already
     * there is refused (onError). Returns 0, or a negative error code when refused at once.
     */
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (channelName == null || channelName.isEmpty() || channelName.length() > 64) {
            return -Constants.ERR_INVALID_ARGUMENT;
        }
        synchronized (LOCK) {
            if (destroyed) {
                return -Constants.ERR_NOT_READY;
            }
            if (this.channelName != null) {
                return -Constants.ERR_JOIN_CHANNEL_REJECTED;
            }
            this.channelName = channelName;
            joinedAt = System.currentTimeMillis();
            int mySession = ++session;
            String url = RongIMClient.serverUrl;
            CALLBACKS.execute(() -> join(mySession, url, channelName, optionalUid));
            return 0;
        }
    }

    /**
     * Leaves the channel: the others there see this user go offline, and this engine gets
     * onLeaveChannel with the call's stats. Outside a channel it still reports onLeaveChannel, with
     * empty stats.
     */
    public int leaveChannel() {
        synchronized (LOCK) {
            if (destroyed) {
                return -Constants.ERR_NOT_READY;
            }
            endSessionLocked();
        }
        CALLBACKS.execute(() -> {
            IRtcEngineEventHandler.RtcStats stats = leaveJoined();
            call(h -> h.onLeaveChannel(stats));
        });
        return 0;
    }

    /**
     * Asks for a snapshot of a user's video. Accepted only in that channel; as no video is carried,
     * onSnapshotTaken then reports that no frame was found.
     */
    public int takeSnapshot(String channel, int uid, String filePath) {
        synchronized (LOCK) {
            if (destroyed || channelName == null || !channelName.equals(channel)) {
                return -Constants.ERR_NOT_READY;
            }
        }
        if (filePath == null || filePath.isEmpty()) {
            return -Constants.ERR_INVALID_ARGUMENT;
        }
        CALLBACKS.execute(() -> call(h -> h.onSnapshotTaken(channel, uid, filePath, 0, 0, Constants.ERR_FAILED)));
        return 0;
    }

    // Ends the current session (a join under way or the polling); the caller holds LOCK.
    private void endSessionLocked() {
        session++;
        channelName = null;
        if (pollTask != null) {
            pollTask.cancel(false);
            pollTask = null;
        }
    }

    // On the callback thread: enters the channel at the backend and reports who is there.
    private void join(int mySession, String url, String channel, int wantedUid) {
        if (mySession != session) {
            return;
        }
        int newUid = wantedUid;
        List<Integer> members;
        try {
            List<Integer> before = presence(url, "/rtc/members", channel, 0);
            if (newUid == 0) {
                do {
                    newUid = 1 + UIDS.nextInt(Integer.MAX_VALUE - 1);
                } while (before.contains(newUid));
            } else if (before.contains(newUid)) {
                joinFailed(mySession, Constants.ERR_JOIN_CHANNEL_REJECTED);
                return;
            }
            joinedUrl = url;
            joinedChannel = channel;
            joinedUid = newUid;
            members = presence(url, "/rtc/join", channel, newUid);
        } catch (IOException e) {
            Log.e(TAG, "join " + channel + ": " + e.getMessage());
            joinFailed(mySession, Constants.ERR_NET_DOWN);
            return;
        }
        synchronized (LOCK) {
            if (mySession != session) {
                return; // left meanwhile: the leave queued after this takes the user out again
            }
            pollTask = CALLBACKS.scheduleWithFixedDelay(() -> poll(mySession), POLL_PERIOD_MS, POLL_PERIOD_MS, TimeUnit.MILLISECONDS);
        }
        lastAnswerAt = lastStatsAt = System.currentTimeMillis();
        connectionLost = false;
        int myUid = newUid;
        call(h -> h.onJoinChannelSuccess(channel, myUid, elapsedSinceJoined()));
        members.remove(Integer.valueOf(myUid));
        for (int other : members) {
            remoteJoined(other);
        }
    }

    private void joinFailed(int mySession, int error) {
        synchronized (LOCK) {
            if (mySession != session) {
                return;
            }
            channelName = null;
        }
        call(h -> h.onError(error));
    }

    // On the callback thread: reports the changes in the channel's members since the last poll.
    private void poll(int mySession) {
        if (mySession != session) {
            return;
        }
        List<Integer> members;
        try {
            members = presence(joinedUrl, "/rtc/members", joinedChannel, 0);
        } catch (IOException e) {
            if (!connectionLost && System.currentTimeMillis() - lastAnswerAt >= CONNECTION_LOST_MS) {
                connectionLost = true;
                call(IRtcEngineEventHandler::onConnectionLost);
            }
            return;
        }
        if (mySession != session) {
            return;
        }
        lastAnswerAt = System.currentTimeMillis();
        connectionLost = false;
        members.remove(Integer.valueOf(joinedUid));
        for (int gone : new ArrayList<>(remotes)) {
            if (!members.contains(gone)) {
                remotes.remove(gone);
                if (videoEnabled) {
                    call(h -> h.onRemoteVideoStateChanged(gone, Constants.REMOTE_VIDEO_STATE_STOPPED,
                            Constants.REMOTE_VIDEO_STATE_REASON_REMOTE_OFFLINE, elapsedSinceJoined()));
                }
                call(h -> h.onUserOffline(gone, Constants.USER_OFFLINE_QUIT));
            }
        }
        for (int other : members) {
            if (!remotes.contains(other)) {
                remoteJoined(other);
            }
        }
        if (lastAnswerAt - lastStatsAt >= STATS_PERIOD_MS) {
            lastStatsAt = lastAnswerAt;
            IRtcEngineEventHandler.RtcStats stats = makeStats();
            call(h -> h.onRtcStats(stats));
        }
    }

    private void remoteJoined(int other) {
        remotes.add(other);
        call(h -> h.onUserJoined(other, elapsedSinceJoined()));
        if (videoEnabled) {
            call(h -> h.onRemoteVideoStateChanged(other, Constants.REMOTE_VIDEO_STATE_STARTING,
                    Constants.REMOTE_VIDEO_STATE_REASON_REMOTE_UNMUTED, elapsedSinceJoined()));
        }
    }

    // On the callback thread: takes this user out of the channel at the backend; the stats of the
    // time in it (empty when it was in none).
    private IRtcEngineEventHandler.RtcStats leaveJoined() {
        if (joinedChannel == null) {
            return new IRtcEngineEventHandler.RtcStats();
        }
        IRtcEngineEventHandler.RtcStats stats = makeStats();
        try {
            presence(joinedUrl, "/rtc/leave", joinedChannel, joinedUid);
        } catch (IOException e) {
            Log.e(TAG, "leave " + joinedChannel + ": " + e.getMessage());
        }
        joinedUrl = null;
        joinedChannel = null;
        joinedUid = 0;
        remotes.clear();
        return stats;
    }

    private IRtcEngineEventHandler.RtcStats makeStats() {
        IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = elapsedSinceJoined() / 1000;
        stats.users = remotes.size() + 1;
        return stats;
    }

    /**
     * One presence request: path /rtc/members, /rtc/join or /rtc/leave; answers the channel's
     * members. With no URL the members are kept in this process.
     */
    private static List<Integer> presence(String url, String path, String channel, int uid) throws IOException {
        List<String> uids = new ArrayList<>();
        if (url == null || url.isEmpty()) {
            synchronized (LOCAL_CHANNELS) {
                Set<String> members = LOCAL_CHANNELS.computeIfAbsent(channel, k -> new LinkedHashSet<>());
                if (path.equals("/rtc/join")) {
                    members.add(Integer.toUnsignedString(uid));
                } else if (path.equals("/rtc/leave")) {
                    members.remove(Integer.toUnsignedString(uid));
                }
                uids.addAll(members);
                if (members.isEmpty()) {
                    LOCAL_CHANNELS.remove(channel);
                }
            }
        } else {
            JSONObject answer;
            if (path.equals("/rtc/members")) {
                answer = ImRelay.getJson(ImRelay.join(url, path) + "?channel=" + ImRelay.enc(channel), HTTP_TIMEOUT_MS);
            } else {
                try {
                    JSONObject body = new JSONObject().put("channel", channel).put("uid", Integer.toUnsignedString(uid));
                    answer = ImRelay.postJson(ImRelay.join(url, path), body, HTTP_TIMEOUT_MS);
                } catch (JSONException e) {
                    throw new IOException(e);
                }
            }
            JSONArray array = answer.optJSONArray("uids");
            for (int i = 0; array != null && i < array.length(); i++) {
                uids.add(array.optString(i));
            }
        }
        List<Integer> members = new ArrayList<>();
        for (String u : uids) {
            try {
                members.add(Integer.parseUnsignedInt(u));
            } catch (NumberFormatException e) {
                // not an RTC uid
            }
        }
        return members;
    }

    private int elapsedSinceJoined() {
        return (int) (System.currentTimeMillis() - joinedAt);
    }

    private interface Callback {
        void call(IRtcEngineEventHandler handler);
    }

    // Calls the handler on the callback thread; an engine destroyed by then gets nothing.
    private void call(Callback callback) {
        IRtcEngineEventHandler h = handler;
        if (!destroyed && h != null) {
            callback.call(h);
        }
    }
}
