/*
 * Runs one video call from the preview screen to the end of the call. handleIntent reads the
 * extras and registers the engine listener; once the permissions are granted, requestPreCall and
 * startCall join the channel and move callState from preview to waiting. addRemoteUser, reached
 * through the engine events, moves it to talking and starts the one-second duration loop. hangUp
 * reports the end to the server and endCall tears the call down. The ended flag makes every later
 * step a no-op, and the single main-thread handler holds every timed callback (timeout, clock,
 * control hiding), which is cleared when talking starts and when the call ends.
 */
package com.zp.hotchat.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieDrawable;
import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.dialog.CallCompleteXPop;
import com.zp.hotchat.dialog.GiftListXPop;
import com.zp.hotchat.dialog.InputSimpleXPop;
import com.zp.hotchat.entity.BaseResult;
import com.zp.hotchat.entity.CallInfo;
import com.zp.hotchat.entity.HungUpInfo;
import com.zp.hotchat.entity.SimpleUserInfo;
import com.zp.hotchat.imextend.CallMessage;
import com.zp.hotchat.imextend.CallSignalMessage;
import com.zp.hotchat.imextend.CustomMessage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.account.ApiBase;
import app.adapter.CallDetailAdapter;
import app.account.ChatApi;
import app.callbacks.MainThreads;
import app.chat.BaseChatActivity;
import app.chat.CallExitToastRunnable;
import app.chat.CallHangupConfirmListener;
import app.chat.CallHangupRunnable;
import app.chat.CallResetRunnable;
import app.chat.EndCallToastRunnable;
import app.chat.ScrollTopRunnable;
import app.chat.VideoCallActionRunnable;
import app.chat.VideoCallLabelTask;
import app.chat.VideoCallMenuRunnable;
import app.chat.VideoCallStateRunnable;
import app.chat.VideoCallToggleTask;
import app.chat.VideoCallViewTask;
import app.chat.VideoCallInputListener;
import app.chat.event.CallSignalEvent;
import app.chat.event.Event;
import app.chat.event.MessageEvent;
import app.chat.entity.CustomMessageEntity;
import app.chat.send.MessageSender;
import app.im.ImManager;
import app.image2.AgoraEngineManager;
import app.net.ApiResultSubscriber;
import app.user.SimpleUserCache;
import app.user.UserManager;
import app.util.ConfirmDialogs;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/**
 * The video call screen, written from what its callers (ChatHelper.startVideoCallActivity, the
 * VideoCall* and Call* runnables of app.chat, ChatApplication, CallMessageCallback) use.
 *
 * Extras: uid, im_uid, type (1: this user calls, 0: a received call), image-url, video-url,
 * channel, token, coin, call_id, source. An outgoing call asks the server for a call
 * (callChat), joins the channel it names and sends a CallMessage to the other side; a received
 * call joins the channel of the call message once accepted. Engine events come through the
 * shared AgoraEngineManager and are handed to the UI thread as the app.chat runnables.
 *
 * States: 0 preview/connecting, 1 waiting for the other side in the channel, 2 talking, 3 ended.
 */
public final class VideoCallActivity extends BaseChatActivity {
    /**
     * Both permissions must be granted before a call can start; hasPermissions checks every entry.
     */
    public static final List<String> PERMISSIONS = Collections.unmodifiableList(
            Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO));
    // The same list under the names other callers use.
    public static final List<String> list = PERMISSIONS;
    public static final List<String> uids = PERMISSIONS;
    public static final List<String> types = PERMISSIONS;

    public static final int MODE_RECEIVED = 0;
    public static final int MODE_OUTGOING = 1;
    public static final int STATE_PREVIEW = 0;
    public static final int STATE_WAITING = 1;
    public static final int STATE_TALKING = 2;
    public static final int STATE_ENDED = 3;
    /** An outgoing call that nobody joins within this time ends as timed out. */
    public static final long CALL_TIMEOUT_MS = 60000L;
    /**
     * Request code matched in onRequestPermissionsResult, so that results of other requests are
     * ignored.
     */
    private static final int PERMISSION_REQUEST = 1;
    /** Agora's render mode that fills the view, cropping the video. */
    private static final int RENDER_MODE_HIDDEN = 1;

    public Binding binding;
    public Binding bd;
    public long uid;
    public String targetId = "";
    public int callMode = MODE_OUTGOING;
    public String imageUrl = "";
    public String videoUrl = "";
    public String source = "";
    public CallInfo callInfo;
    /** The other side's user info, which names their texts in the call's list. */
    public SimpleUserInfo targetUser;
    public int callState = STATE_PREVIEW;
    /**
     * Keys are the engine's int uids widened to unsigned longs, so that a negative int such as -1
     * is stored as 4294967295.
     */
    public final ArrayList<Long> remoteUids = new ArrayList<>();
    public final Map<Long, Integer> remoteStates = new HashMap<>();
    public final Map<Long, Boolean> remoteVideoOn = new HashMap<>();
    /**
     * While true, refreshUi stops scheduling its next one-second tick.
     */
    public boolean isDelaying;
    public boolean closeAfterPayment;
    public LottieDrawable giftAnimation;
    public String activityTag = "";
    /**
     * 0 means the talk has not started; it is set once, on the first switch to talking, and also
     * decides whether a summary is shown after hanging up.
     */
    public long talkStartedAt;
    /**
     * Set only by endCall. Once true, requestPreCall, startCall, continueCall and endCall all
     * return at once.
     */
    public boolean ended;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single instance is registered both as the manager's listener and as its call listener, and
     * endCall compares against it before clearing.
     */
    private final EngineEvents engineEvents = new EngineEvents(this);
    /** The texts of the call, newest first (the list's layout is reversed). */
    public final CallDetailAdapter messageAdapter = new CallDetailAdapter();

    public final Binding getBinding() {
        return binding;
    }

    @Override
    public void setupViews() {
        // Set before setContentView, like the other screens' flags.
        fullScreen = true;
        binding = Binding.inflate(getLayoutInflater());
        bd = binding;
        setContentView(binding.root);
        // The third argument reverses the layout, so item 0 sits at the bottom, next to the
        // controls.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, true));
        binding.recyclerView.setAdapter(messageAdapter);
        // Hanging up asks first; the confirmation tells the other side (signal 99) and the server.
        binding.hangupButton.setOnClickListener(v -> ConfirmDialogs.showConfirm(ConfirmDialogs.INSTANCE, this,
                R.string.chat_call_hangup, R.string.chat_call_hangup_confirm, new CallHangupConfirmListener(this),
                R.string.chat_call_hangup, R.string.chat_call_cancel, 0));
        // Opens a text input limited to 200 characters; the listener receives what is typed.
        binding.textButton.setOnClickListener(v -> {
            InputSimpleXPop input = new InputSimpleXPop(this, getString(R.string.chat_call_say), 200, "");
            input.setMAction(new VideoCallInputListener(this));
            input.show();
        });
        binding.giftButton.setOnClickListener(v -> {
            CallInfo info = callInfo;
            // Before a call id exists, the gift list gets 0 as the call id.
            new GiftListXPop(this, true, 2, uid, info == null ? 0L : info.getCallId()).show();
        });
        binding.acceptButton.setOnClickListener(v -> requestPreCall());
        // Tapping the remote video toggles the controls.
        binding.remoteVideoView.setOnClickListener(v -> setControlsVisible(binding.controlsLayout.getVisibility() != View.VISIBLE));
    }

    @Override
    public void handleIntent(Intent intent) {
        // A missing or non-numeric extra parses as 0. A missing type therefore means 0, a received
        // call, despite the field's default.
        uid = parseLong(intent.getStringExtra("uid"));
        targetId = orEmpty(intent.getStringExtra("im_uid"));
        callMode = (int) parseLong(intent.getStringExtra("type"));
        imageUrl = orEmpty(intent.getStringExtra("image-url"));
        videoUrl = orEmpty(intent.getStringExtra("video-url"));
        source = orEmpty(intent.getStringExtra("source"));
        activityTag = "video_call-" + uid;
        // The other side's info arrives asynchronously and is kept for naming their texts; until
        // it arrives, targetUser stays null.
        MainThreads.wrapOnMainThread(SimpleUserCache.Companion.getInstance().load(uid))
                .subscribe(user -> targetUser = user, Functions.ERROR_CONSUMER);
        long callId = parseLong(intent.getStringExtra("call_id"));
        // A received call already knows its channel and token from the extras, so its CallInfo is
        // built here. An outgoing call gets its CallInfo from the server later.
        if (callMode == MODE_RECEIVED) {
            double coin = parseDouble(intent.getStringExtra("coin"));
            callInfo = new CallInfo(callId, uid, UserManager.Companion.getInstance().getUid(), coin, CallMessage.STATE_CALLING,
                    0, 0L, 0, orEmpty(intent.getStringExtra("channel")), orEmpty(intent.getStringExtra("token")),
                    0.0, 0.0, uid);
        }
        AgoraEngineManager manager = AgoraEngineManager.Companion.getInstance();
        // The manager holds the listener through a weak reference, and the EngineEvents instance
        // itself holds the activity weakly.
        manager.listeners.add(new WeakReference<>(engineEvents));
        manager.callListener = engineEvents;
        setCallState(STATE_PREVIEW);
        // A received call does not start automatically even with permissions granted; it waits for
        // the accept button.
        if (!hasPermissions()) {
            requestPermissions(PERMISSIONS.toArray(new String[0]), PERMISSION_REQUEST);
        } else if (callMode == MODE_OUTGOING) {
            requestPreCall();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for any other request code are not this screen's.
        if (requestCode != PERMISSION_REQUEST) {
            return;
        }
        if (hasPermissions()) {
            // Once permissions are granted, only an outgoing call moves on here; a received call
            // still waits for accept.
            if (callMode == MODE_OUTGOING) {
                handler.post(new VideoCallViewTask(this, 0));
            }
        } else {
            // No camera or microphone: the call cannot go on.
            hangUp(CallMessage.ETYPE_UNKNOWN);
            // hangUp runs first, so ended is already true when the runnable runs.
            runOnUiThread(new VideoCallActionRunnable(this, 0));
        }
    }

    public final boolean hasPermissions() {
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * An outgoing call asks the server for the call (its id, channel and token) and then starts
     * it; a received call starts with the call message's channel.
     */
    public final void requestPreCall() {
        // A late tap on accept or a late retry after the end is ignored.
        if (ended) {
            return;
        }
        // A received call with no CallInfo does nothing.
        if (callMode == MODE_RECEIVED) {
            CallInfo info = callInfo;
            if (info != null) {
                startCall(info);
            }
            return;
        }
        setCallState(STATE_PREVIEW);
        if (ChatApi.instance == null) {
            ChatApi.instance = new ChatApi();
        }
        // The request runs on the IO scheduler and its answer is observed on the main thread;
        // CallRequestObserver then calls startCall with the server's CallInfo.
        ChatApi.instance.api.callChat(ApiBase.buildEncryptedBody(ApiBase.formParam("to_user_id", String.valueOf(uid))))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CallRequestObserver(this));
    }

    /** Joins the call's channel with the local camera shown in the preview. */
    public final void startCall(CallInfo info) {
        if (ended) {
            return;
        }
        callInfo = info;
        AgoraEngineManager manager = AgoraEngineManager.Companion.getInstance();
        // The engine is created lazily. If it is still null afterwards, the call ends with a toast
        // and the state stays as it was.
        if (manager.rtcEngine == null) {
            manager.initEngine();
        }
        RtcEngine engine = manager.rtcEngine;
        if (engine == null) {
            runOnUiThread(new EndCallToastRunnable(R.string.n1, this));
            return;
        }
        engine.enableVideo();
        SurfaceView localView = RtcEngine.CreateRendererView(this);
        // Old renderer views are removed, so that a repeated start does not stack two previews.
        binding.bdCallPreviewView.removeAllViews();
        binding.bdCallPreviewView.addView(localView);
        engine.setupLocalVideo(new VideoCanvas(localView, RENDER_MODE_HIDDEN, 0));
        // The manager reports the join of this session's channel only.
        if (manager.statusInfo != null) {
            manager.statusInfo.channelName = orEmpty(info.getChannle());
        }
        // Joins with the own user id narrowed to an int, which is the uid type the engine takes.
        engine.joinChannel(info.getToken(), info.getChannle(), "", (int) UserManager.Companion.getInstance().getUid());
        // Waiting lasts until the engine reports the other side in the channel, through
        // addRemoteUser.
        setCallState(STATE_WAITING);
        if (callMode == MODE_OUTGOING) {
            CallMessage content = new CallMessage(UserManager.Companion.getInstance().getUid(), info.getCallId(),
                    CallMessage.TYPE_VIDEO_CALL, orEmpty(info.getChannle()), orEmpty(info.getToken()), info.getCoin(),
                    imageUrl, videoUrl);
            Message message = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, content);
            // The call's state travels in the message's expansion (the server sets 3 when it ends).
            Map<String, String> expansion = new HashMap<>();
            expansion.put(CallMessage.KEY_STATUS, String.valueOf(CallMessage.STATE_CALLING));
            message.setExpansion(expansion);
            RongIMClient.getInstance().sendMessage(message, null, null, new CallMessageCallback(this));
            // Only an outgoing call arms the timeout. Switching to talking clears the handler, so
            // the timeout does not fire after both sides are in.
            handler.postDelayed(new VideoCallStateRunnable(this, 0), CALL_TIMEOUT_MS);
        } else {
            // A received call tells the caller that it is connecting instead.
            sendSignal(CallSignalMessage.TYPE_CONNECTING);
        }
    }

    /** Nobody joined in time: an outgoing call ends as timed out. */
    public static void handleTimeout(VideoCallActivity activity) {
        // Does nothing once the call is talking or already ended; otherwise it tells the other
        // side first and then hangs up with the time-out type.
        if (!activity.ended && activity.callState != STATE_TALKING) {
            activity.sendSignal(CallSignalMessage.TYPE_END);
            activity.hangUp(CallMessage.ETYPE_TIME_OUT);
        }
    }

    /**
     * Back from a payment page opened during the call: the call goes on after a short pause
     * (isDelaying), once the new balance has reached the server.
     */
    public static void handleDelayedAction(VideoCallActivity activity) {
        // Clears closeAfterPayment and pauses the clock loop, then runs the reset runnable after
        // one second.
        activity.closeAfterPayment = false;
        activity.isDelaying = true;
        activity.handler.postDelayed(new CallResetRunnable(activity, 2), 1000L);
    }

    public final void continueCall() {
        if (ended) {
            return;
        }
        // Talking restarts the clock loop. With no call yet, the call is requested again. A call
        // that exists but is not talking is left as it is.
        if (callState == STATE_TALKING) {
            refreshUi();
        } else if (callInfo == null) {
            requestPreCall();
        }
    }

    public final void sendSignal(int type) {
        CallInfo info = callInfo;
        // Signals need a call id and a conversation, so without either nothing is sent.
        if (info == null || targetId.length() == 0) {
            return;
        }
        CallSignalMessage signal = CallSignalMessage.obtain(type, info.getCallId(), "");
        // Sent without any callback, so a failed send goes unnoticed here.
        RongIMClient.getInstance().sendMessage(Message.obtain(targetId, Conversation.ConversationType.PRIVATE, signal),
                null, null, null);
    }

    public final void addRemoteUser(int remoteUid) {
        // The engine's uid is an int; masking it reads it as unsigned, for example -2 becomes
        // 4294967294. getRemoteState and setRemoteVideoState use the same key.
        long key = remoteUid & 0xFFFFFFFFL;
        // A second join of the same uid is not added again, but its video is set up anew.
        if (!remoteUids.contains(key)) {
            remoteUids.add(key);
        }
        remoteStates.put(key, 1);
        setupRemoteVideo(remoteUid);
        // connectChat is sent only on the first switch into talking, so repeated joins do not
        // report the connection again.
        if (callState != STATE_TALKING && callInfo != null) {
            // Both sides are in the channel: the server starts the call's time from here.
            if (ChatApi.instance == null) {
                ChatApi.instance = new ChatApi();
            }
            // The server's answer is not observed on the main thread, and ConnectObserver does not
            // use it.
            ChatApi.instance.api.connectChat(ApiBase.buildEncryptedBody(ApiBase.formParam("call_id",
                    String.valueOf(callInfo.getCallId())))).subscribeOn(Schedulers.io()).subscribe(new ConnectObserver(callInfo.getCallId()));
        }
        setCallState(STATE_TALKING);
        // Only the answering side tells the caller that the talk has started.
        if (callMode == MODE_RECEIVED) {
            sendSignal(CallSignalMessage.TYPE_CHATTING);
        }
    }

    public final int getRemoteState(long remoteUid) {
        Integer state = remoteStates.get(remoteUid & 0xFFFFFFFFL);
        // An uid that has never joined reports 0.
        return state == null ? 0 : state;
    }

    public final void setupRemoteVideo(int remoteUid) {
        RtcEngine engine = AgoraEngineManager.Companion.getInstance().rtcEngine;
        // Skips setup when there is no engine or the screen is closing.
        if (engine == null || isFinishing()) {
            return;
        }
        SurfaceView remoteView = RtcEngine.CreateRendererView(this);
        binding.remoteVideoView.removeAllViews();
        binding.remoteVideoView.addView(remoteView);
        engine.setupRemoteVideo(new VideoCanvas(remoteView, RENDER_MODE_HIDDEN, remoteUid));
        setRemoteVideoState(remoteUid, true);
    }

    /** With the other side's video off, its cover picture shows in place of the video. */
    public final void setRemoteVideoState(int remoteUid, boolean on) {
        remoteVideoOn.put(remoteUid & 0xFFFFFFFFL, on);
        binding.remoteCover.setVisibility(on ? View.GONE : View.VISIBLE);
        // INVISIBLE keeps the video view's place in the layout, while the cover is laid out only
        // when the video is off.
        binding.remoteVideoView.setVisibility(on ? View.VISIBLE : View.INVISIBLE);
    }

    public final void setCallState(int state) {
        callState = state;
        switch (state) {
            case STATE_PREVIEW:
                binding.primaryLayout.setVisibility(View.VISIBLE);
                binding.secondaryLayout.setVisibility(View.GONE);
                binding.llConnecting.setVisibility(View.VISIBLE);
                binding.acceptButton.setVisibility(callMode == MODE_RECEIVED ? View.VISIBLE : View.GONE);
                binding.statusText.setText(callMode == MODE_RECEIVED ? R.string.chat_call_incoming : R.string.chat_call_calling);
                break;
            case STATE_WAITING:
                binding.primaryLayout.setVisibility(View.VISIBLE);
                binding.secondaryLayout.setVisibility(View.GONE);
                binding.llConnecting.setVisibility(View.VISIBLE);
                binding.acceptButton.setVisibility(View.GONE);
                binding.statusText.setText(R.string.chat_call_waiting);
                break;
            case STATE_TALKING:
                // Clears every pending callback, including the outgoing timeout, before the clock
                // and the controls post new ones.
                handler.removeCallbacksAndMessages(null);
                // A second switch to talking keeps the first start time, so the shown duration
                // does not reset.
                if (talkStartedAt == 0L) {
                    talkStartedAt = System.currentTimeMillis();
                }
                binding.llConnecting.setVisibility(View.GONE);
                handler.post(new VideoCallStateRunnable(this, 2));
                setControlsVisible(true);
                refreshUi();
                break;
            default:
                // Any state other than 0 to 2 is treated as ended.
                handler.removeCallbacksAndMessages(null);
                binding.primaryLayout.setVisibility(View.VISIBLE);
                binding.secondaryLayout.setVisibility(View.GONE);
                binding.llConnecting.setVisibility(View.GONE);
                binding.acceptButton.setVisibility(View.GONE);
                binding.statusText.setText(R.string.chat_call_ended);
                break;
        }
    }

    /** Shows the talk time; while talking it refreshes itself every second. */
    public final void refreshUi() {
        if (isFinishing() || binding == null) {
            return;
        }
        // For example, after 125 s the text reads "02:05"; after 6000 s it reads "100:00", since
        // %02d only pads and never cuts.
        long seconds = talkStartedAt == 0L ? 0L : (System.currentTimeMillis() - talkStartedAt) / 1000L;
        binding.durationText.setText(String.format(java.util.Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
        // Reschedules itself every second only while talking and not paused.
        if (callState == STATE_TALKING && !isDelaying) {
            handler.postDelayed(new CallHangupRunnable(this, 2), 1000L);
        }
    }

    /** Shown controls hide again after five seconds. */
    public final void setControlsVisible(boolean visible) {
        binding.controlsLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            // Each time the controls are shown, a runnable is posted to run five seconds later.
            handler.postDelayed(new CallHangupRunnable(this, 3), 5000L);
        }
    }

    /** Tells the server that this user hangs up (type: CallMessage.ETYPE_*), then ends the call. */
    public final void hangUp(int type) {
        CallInfo info = callInfo;
        // The server is told only for a real call id and only once, because endCall sets ended
        // right after. endCall runs either way.
        if (info != null && !ended && info.getCallId() > 0) {
            if (ChatApi.instance == null) {
                ChatApi.instance = new ChatApi();
            }
            // talked is fixed now, from whether the talk ever started, and is used later to decide
            // on the summary.
            ChatApi.instance.hangUp(info.getCallId(), type).subscribe(new HangUpObserver(info, talkStartedAt != 0L));
        }
        endCall();
    }

    public final void hangup(int type) {
        hangUp(type);
    }

    /** Leaves the channel, ends the engine session and closes the screen. */
    public final void endCall() {
        // Reached again from onDestroy and from late callbacks; only the first call does the
        // teardown.
        if (ended) {
            return;
        }
        // Set first, so that every guard above already sees the call as ended while the teardown
        // runs.
        ended = true;
        handler.removeCallbacksAndMessages(null);
        AgoraEngineManager manager = AgoraEngineManager.Companion.getInstance();
        RtcEngine engine = manager.rtcEngine;
        if (engine != null) {
            engine.leaveChannel();
        }
        manager.release();
        // The call listener is cleared only if it is still this screen's, so a listener installed
        // by a newer call screen stays.
        if (manager.callListener == engineEvents) {
            manager.callListener = null;
        }
        remoteUids.clear();
        finish();
    }

    public final void finishCall() {
        endCall();
    }

    @Override
    public void onReceiveEvent(Event event) {
        super.onReceiveEvent(event);
        // Texts both received and sent here reach addMessage, which filters them further.
        if (event instanceof MessageEvent && (event.code == ImManager.RECEIVED || event.code == MessageSender.SENT)) {
            addMessage(((MessageEvent) event).message);
        }
        if (!(event instanceof CallSignalEvent)) {
            return;
        }
        CallSignalMessage signal = ((CallSignalEvent) event).callSignal;
        CallInfo info = callInfo;
        // Signals of other calls, or signals arriving before this call has an id, are ignored.
        if (signal == null || info == null || signal.mCallId != info.getCallId()) {
            return;
        }
        if (signal.mType == CallSignalMessage.TYPE_END) {
            // The other side hung up.
            handler.removeCallbacksAndMessages(null);
            runOnUiThread(new CallHangupRunnable(this, 0));
        } else if (signal.mType == CallSignalMessage.TYPE_COIN_NOT_ENOUGH) {
            runOnUiThread(new EndCallToastRunnable(R.string.chat_call_coin_not_enough, this));
            // A coin-shortage signal shows its toast and ends the call with the normal type.
            hangUp(CallMessage.ETYPE_NORMAL);
        }
    }

    /** A text sent to or received from the other side becomes the newest row of the call's list. */
    public final void addMessage(Message message) {
        // Only custom messages of kind 1 from this call's conversation become rows.
        if (!targetId.equals(message.getTargetId()) || !(message.getContent() instanceof CustomMessage)
                || ((CustomMessage) message.getContent()).mType != 1) {
            return;
        }
        CustomMessageEntity row = ((CustomMessage) message.getContent()).getEntity();
        // Own texts get the own user's info; received texts get targetUser, which is still null if
        // the cache load has not finished.
        row.userInfo = message.getMessageDirection() == Message.MessageDirection.SEND
                ? UserManager.Companion.getInstance().getUserInfo().toSimple() : targetUser;
        messageAdapter.getDataList().add(0, row);
        messageAdapter.notifyItemInserted(0);
        runOnUiThread(new ScrollTopRunnable(this, 0));
    }

    /**
     * Back ends the call directly, without the confirmation the hang-up button asks for.
     */
    @Override
    public void onBackPressed() {
        hangUp(CallMessage.ETYPE_HUNGUP);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        // A screen destroyed without ending still reports a hang-up. After a normal end, ended
        // skips this.
        if (!ended) {
            hangUp(CallMessage.ETYPE_HUNGUP);
        }
        super.onDestroy();
    }

    private static long parseLong(String text) {
        try {
            // Returns 0 both for null and for text that is not a number, such as "abc".
            return text == null ? 0L : Long.parseLong(text);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    private static double parseDouble(String text) {
        try {
            return text == null ? 0.0 : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    private static String orEmpty(String text) {
        return text == null ? "" : text;
    }

    /** The views of the call screen (layout chat_video_call). */
    public static final class Binding {
        public final View root;
        public final RecyclerView recyclerView;
        public final View primaryLayout;
        public final View secondaryLayout;
        public final LinearLayout llConnecting;
        public final FrameLayout bdCallPreviewView;
        public final FrameLayout remoteVideoView;
        public final ImageView remoteCover;
        public final ImageView giftImage;
        public final TextView statusText;
        public final TextView durationText;
        public final View controlsLayout;
        public final View hangupButton;
        public final View acceptButton;
        public final View textButton;
        public final View giftButton;

        private Binding(View root) {
            this.root = root;
            recyclerView = root.findViewById(R.id.chat_call_messages);
            primaryLayout = root.findViewById(R.id.chat_call_primary);
            secondaryLayout = root.findViewById(R.id.chat_call_secondary);
            llConnecting = root.findViewById(R.id.chat_call_connecting);
            bdCallPreviewView = root.findViewById(R.id.chat_call_preview);
            remoteVideoView = root.findViewById(R.id.chat_call_remote_video);
            remoteCover = root.findViewById(R.id.chat_call_remote_cover);
            giftImage = root.findViewById(R.id.chat_call_gift);
            statusText = root.findViewById(R.id.chat_call_status);
            durationText = root.findViewById(R.id.chat_call_duration);
            controlsLayout = root.findViewById(R.id.chat_call_controls);
            hangupButton = root.findViewById(R.id.chat_call_hangup);
            acceptButton = root.findViewById(R.id.chat_call_accept);
            textButton = root.findViewById(R.id.chat_call_text);
            giftButton = root.findViewById(R.id.chat_call_gift_button);
        }

        public static Binding inflate(LayoutInflater inflater) {
            // Inflated without a parent, so the root's own layout parameters from the file are not
            // applied.
            return new Binding(inflater.inflate(R.layout.chat_video_call, null, false));
        }
    }

    /** The server's answer to the call request. */
    static final class CallRequestObserver extends ApiResultSubscriber<CallInfo> {
        final VideoCallActivity activity;

        CallRequestObserver(VideoCallActivity activity) {
            super("WF_video_call_" + activity.uid);
            this.activity = activity;
        }

        @Override
        public void handleData(CallInfo data) {
            // A missing call or a failed request both take the same exit runnable.
            if (data == null) {
                activity.runOnUiThread(new CallExitToastRunnable(1, activity));
                return;
            }
            // startCall is run through runOnUiThread, which runs it at once when already on the UI
            // thread.
            activity.runOnUiThread(() -> activity.startCall(data));
        }

        @Override
        public void logApiError(int code, String msg, CallInfo data) {
            super.logApiError(code, msg, data);
            activity.runOnUiThread(new CallExitToastRunnable(1, activity));
        }
    }

    /** The server's answer to the hang-up: a call that was talking gets its summary on the next page. */
    static final class HangUpObserver extends ApiResultSubscriber<HungUpInfo> {
        final CallInfo info;
        final boolean talked;

        HangUpObserver(CallInfo info, boolean talked) {
            super("WF_hung_up_" + info.getCallId());
            this.info = info;
            this.talked = talked;
        }

        @Override
        public void handleData(HungUpInfo data) {
            // A call that never reached talking gets no summary.
            if (data == null || !talked) {
                return;
            }
            // The server's duration, points and end type are written into the CallInfo captured at
            // hang-up, which the summary then shows.
            info.setDuration(data.getDuration());
            info.setChatPoint(data.getChatPoint());
            info.setEType(data.getEType());
            ChatApplication.Companion.getInstance().scheduleTask(new SummaryTask(info),
                    new String[]{VideoCallActivity.class.getName()}, new String[0]);
        }
    }

    /** Shows the call summary (CallCompleteXPop) over the page the user is back on. */
    static final class SummaryTask extends ChatApplication.ActivityTask {
        final CallInfo info;

        SummaryTask(CallInfo info) {
            this.info = info;
        }

        @Override
        public void run() {
            new CallCompleteXPop(activity, info).show();
        }
    }

    static final class ConnectObserver extends ApiResultSubscriber<String> {
        ConnectObserver(long callId) {
            super("WF_connect_chat_" + callId);
        }

        /**
         * The connect answer carries nothing this screen uses.
         */
        @Override
        public void handleData(String data) {
        }
    }

    /**
     * The call screen's engine listener (held weakly by AgoraEngineManager) and call listener:
     * each event goes to the UI thread as the matching app.chat runnable.
     */
    static final class EngineEvents extends IRtcEngineEventHandler implements AgoraEngineManager.CallListener {
        /**
         * Weak, so that the engine manager does not keep a closed screen alive; every event is
         * dropped once the activity is gone.
         */
        final WeakReference<VideoCallActivity> ref;

        EngineEvents(VideoCallActivity activity) {
            this.ref = new WeakReference<>(activity);
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            // Engine callbacks are not on the UI thread, so each one only looks up the activity
            // and posts its runnable.
            VideoCallActivity activity = ref.get();
            if (activity != null) {
                activity.runOnUiThread(new VideoCallViewTask(activity, 1));
            }
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            VideoCallActivity activity = ref.get();
            if (activity != null) {
                activity.runOnUiThread(new CallExitToastRunnable(activity, uid));
            }
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            VideoCallActivity activity = ref.get();
            if (activity != null) {
                activity.runOnUiThread(new EndCallToastRunnable(activity, uid));
            }
        }

        @Override
        public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
            VideoCallActivity activity = ref.get();
            if (activity != null) {
                activity.runOnUiThread(new VideoCallLabelTask(state, activity, uid));
            }
        }

        @Override
        public void onUserMuteVideo(int uid, boolean muted) {
            VideoCallActivity activity = ref.get();
            if (activity != null) {
                activity.runOnUiThread(new VideoCallToggleTask(activity, uid, muted));
            }
        }

        @Override
        public void onError(int err) {
            VideoCallActivity activity = ref.get();
            // Errors after the talk has started are ignored here.
            if (activity != null && activity.callState != STATE_TALKING) {
                activity.runOnUiThread(new CallExitToastRunnable(1, activity));
            }
        }

        /** 7: this user left the remote list, 8: the other side went away; both refresh the screen. */
        @Override
        public void onCallEvent(int event) {
            VideoCallActivity activity = ref.get();
            if (activity != null) {
                // The event code is not checked; every call event posts the same runnable.
                activity.runOnUiThread(new VideoCallMenuRunnable(activity, 1));
            }
        }
    }
}
