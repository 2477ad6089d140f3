/*
 * Exercises video calls end to end between the signed-in user and a host played by a second IM
 * client and a second RTC engine inside the test. signIn logs the host in through the API for her
 * tokens, logs the user in, waits for the app config, builds the main screen and connects both IM
 * clients. Every message the host receives lands in toHost, and her engine's join and leave events
 * land in hostSees. callHostAndConnect builds on callFromRecommendRow; CallGiftTest drives a
 * CallTest instance through both by hand. Tests run in name order, a_ to g_, and end tears down
 * whatever each one set up.
 */
package com.zp.hotchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.account.ChatApi;
import com.zp.hotchat.activity.MainActivity;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.activity.SplashActivity;
import com.zp.hotchat.activity.VideoCallActivity;
import com.zp.hotchat.dialog.CallAppraiseXPop;
import com.zp.hotchat.dialog.CallCompleteXPop;
import com.zp.hotchat.dialog.ConfirmXPop;
import com.zp.hotchat.dialog.InputSimpleXPop;
import com.zp.hotchat.entity.HCUserInfo;
import com.zp.hotchat.imextend.CallMessage;
import com.zp.hotchat.imextend.CallSignalMessage;
import com.zp.hotchat.imextend.CustomMessage;
import com.zp.hotchat.widget.recommend.PeopleRecomView;
import config.AppConfigHolder;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Step 6: video calls between Tom (the app) and the host Lina (a second IM client and RTC engine). */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CallTest {
    /**
     * The host's user id; it is also her RTC uid (cast to int) and the uid the call is expected to
     * target.
     */
    private static final long HOST = 1001L;

    @BeforeClass
    public static void backend() throws Exception {
        AppTestSupport.startBackend();
    }

    /**
     * Kept as a controller so a test can pause and resume the main screen.
     */
    private ActivityController<MainActivity> main;
    private HCUserInfo tom;
    private String hostImToken;
    private String hostToken;
    private RongIMClient hostIm;
    private RtcEngine hostEngine;
    private VideoCallActivity call;
    /**
     * Copy-on-write lists let callbacks add entries while await polls them and awaitContent
     * removes them; toHost is package-private so CallGiftTest can read the host's inbox.
     */
    final List<Message> toHost = new CopyOnWriteArrayList<>();
    private final List<String> hostSees = new CopyOnWriteArrayList<>();

    /** Tom signed in, on the main screen, his IM connected; Lina's IM client connected. */
    @Before
    public void signIn() throws Exception {
        // the other side's user info (naming the call's texts) is read on the app's storage thread
        AccountTest.revive(app.country.LocalStorage.companion.getInstance(), "storage_thread");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        java.util.Map<String, String> args = new java.util.HashMap<>();
        args.put("email", "lina@example.com");
        args.put("password", app.util.CryptoUtils.md5("host1001{Switches.MD5_PWD_END}"));
        // The host's tokens come from a plain API login; she never runs the app's screens.
        HCUserInfo host = ChatApi.getInstance().service.login(args).blockingGet().getData();
        hostImToken = host.getImToken();
        hostToken = host.getToken();
        tom = AppTestSupport.logIn("tom@example.com", "user2001");
        AppTestSupport.allowPermissions(splash);
        // The main screen needs the app config, which also supplies the RTC app id for the host's
        // engine.
        assertTrue(AppTestSupport.await(() -> AppConfigHolder.config != null));
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // The app's shared IM client connects with the user's token and the host's own instance
        // with hers; the wait below needs both to report CONNECTED.
        RongIMClient.connect(tom.getImToken(), 10, null);
        hostIm = new RongIMClient();
        hostIm.setReceiveListener((message, left) -> toHost.add(message));
        hostIm.connectUser(hostImToken, 10, null);
        assertTrue(AppTestSupport.await(() -> RongIMClient.getInstance().getCurrentConnectionStatus()
                == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED
                && hostIm.getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED));
    }

    @After
    public void end() throws Exception {
        // The app's click guard is static: let its reset run before this test's threads stop
        assertTrue(AppTestSupport.await(() -> !app.popup.DebouncedClickListener.clickInProgress));
        // call is set only by callFromRecommendRow and by c_, so a test that never places a call
        // skips endCall.
        if (call != null) {
            call.endCall();
        }
        // In d_ the field holds the engine from the second call, since the first one already left
        // mid-test.
        if (hostEngine != null) {
            hostEngine.leaveChannel();
        }
        if (hostIm != null) {
            hostIm.disconnect();
        }
    }

    /** Tom taps the call button of Lina's recommend row: the call screen he gets. */
    VideoCallActivity callFromRecommendRow() throws Exception {
        // Fetches the host's profile from the API to feed a recommend row, which is built and
        // bound off-screen against the main activity.
        HCUserInfo host = ChatApi.getInstance().getUserInfo(HOST).blockingGet().getData();
        PeopleRecomView row = (PeopleRecomView) com.zp.hotchat.widget.BaseWidget.bind(new PeopleRecomView(main.get()));
        row.setMData(host);
        // Drains every activity start already recorded, so the next screen taken after the tap is
        // the one the call button opened.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens the start opened before
        }
        row.getMIvCall().performClick();
        Intent intent = AppTestSupport.nextScreen();
        assertEquals(VideoCallActivity.class.getName(), intent.getComponent().getClassName());
        // Stores the built call screen in the field so later steps and end can reach it.
        call = Robolectric.buildActivity(VideoCallActivity.class, intent).setup().get();
        return call;
    }

    /** Tom calls Lina from her recommend row; Lina's phone gets the call message and joins its channel. */
    VideoCallActivity callHostAndConnect() throws Exception {
        callFromRecommendRow();
        // Permissions are granted only if the screen asked for them; g_ uses callFromRecommendRow
        // on its own so that it can deny them instead.
        if (shadowOf(call).getLastRequestedPermission() != null) {
            AppTestSupport.allowPermissions(call);
        }

        // Takes the first CallMessage the host holds and removes it, so a second call in the same
        // test waits for its own offer.
        CallMessage offer = (CallMessage) awaitContent(toHost, CallMessage.class);
        assertEquals(call.callInfo.getCallId(), offer.mCallId);
        // The offer states the call's price, 60 coins, the same amount a_ expects to be charged on
        // hang-up.
        assertEquals(60.0, offer.mCoin, 0.0);
        // The host's engine uses the app id from the app config and records joins and leaves as
        // text such as "joined " followed by the uid.
        hostEngine = new RtcEngine(RuntimeEnvironment.getApplication(),
                AppConfigHolder.config.getAppConfigBase().getAgoraAppId(), new IRtcEngineEventHandler() {
                    @Override
                    public void onUserJoined(int uid, int elapsed) {
                        hostSees.add("joined " + uid);
                    }

                    @Override
                    public void onUserOffline(int uid, int reason) {
                        hostSees.add("offline " + uid);
                    }
                });
        // joinChannel returns 0 on success; the host joins with the offer's token and channel
        // under her own user id.
        assertEquals(0, hostEngine.joinChannel(offer.mToken, offer.mChannel, "", (int) HOST));
        // Waits for the call screen to move to talking once the host has joined; the connecting
        // panel must then be hidden and the host must see the user join.
        assertTrue(AppTestSupport.await(() -> call.callState == VideoCallActivity.STATE_TALKING));
        assertEquals(View.GONE, call.binding.llConnecting.getVisibility());
        assertTrue(AppTestSupport.await(() -> hostSees.contains("joined " + tom.getUid())));
        return call;
    }

    @Test
    public void b_callFromARecommendRowConnectsWithTheHost() throws Exception {
        VideoCallActivity call = callHostAndConnect();

        assertEquals(HOST, call.callInfo.getToUid());
        // remoteUids holds the uids the call screen has seen in the channel; the host's id must be
        // among them, with her video view shown.
        assertTrue(call.remoteUids.contains(HOST));
        assertEquals(View.VISIBLE, call.binding.remoteVideoView.getVisibility());
    }

    @Test
    public void a_hangUpTellsTheHostChargesTheCallerAndShowsTheSummary() throws Exception {
        VideoCallActivity call = callHostAndConnect();
        // The balance before hanging up; the charge is then awaited as an exact drop of 60 below
        // it.
        double coins = ChatApi.getInstance().service.getUserInfo().blockingGet().getData().getCoin();

        // Hanging up first asks for confirmation; confirming sends the end signal to the host and
        // finishes the screen.
        call.binding.hangupButton.performClick();
        ConfirmXPop confirm = popup(call, ConfirmXPop.class);
        confirm.getMVConfirm().performClick();

        CallSignalMessage bye = (CallSignalMessage) awaitContent(toHost, CallSignalMessage.class);
        assertEquals(CallSignalMessage.TYPE_END, bye.mType);
        assertTrue(call.isFinishing());
        assertTrue(AppTestSupport.await(() -> hostSees.contains("offline " + tom.getUid())));
        // Polls the server balance because the charge is awaited only after the screen has already
        // finished.
        assertTrue(AppTestSupport.await(() -> ChatApi.getInstance().service.getUserInfo().blockingGet()
                .getData().getCoin() == coins - 60.0));

        // Back on the main screen: the call's summary, then the rating Tom sends with a tag he picks
        assertTrue(AppTestSupport.await(() -> !ChatApplication.getInstance().pendingTasks.isEmpty()));
        main.pause().resume();
        CallCompleteXPop summary = popup(main.get(), CallCompleteXPop.class);
        assertEquals(call.callInfo.getCallId(), summary.getCallInfo().getCallId());
        // The info row stays hidden, and the name line is checked only after the target user has
        // loaded.
        assertEquals(View.GONE, summary.getBd().infoRow.getVisibility());
        assertTrue(AppTestSupport.await(() -> summary.getMTargetUser() != null));
        assertTrue(summary.getBd().nameText.getText().toString().startsWith("Lina"));
        CallAppraiseXPop rating = popup(main.get(), CallAppraiseXPop.class);
        // The rating's tag chips load asynchronously, so the test waits for the "Funny" chip
        // before tapping it.
        assertTrue(AppTestSupport.await(() -> AppTestSupport.clickableWith(rating.bd.labelShow, "Funny") != null));
        AppTestSupport.clickableWith(rating.bd.labelShow, "Funny").performClick();
        rating.bd.level0.performClick();
        rating.bd.submit.performClick();
        assertTrue(AppTestSupport.await(rating::isDismiss));
        // The server's record for this call must hold only the picked tag, written as the list
        // "[3]".
        assertEquals("[3]", AppTestSupport.server.state().rankLabelsOf(call.callInfo.getCallId()));
    }

    @Test
    public void d_theHostsSignalsEndTheCall() throws Exception {
        VideoCallActivity hungUp = callHostAndConnect();
        // The first call ends on the host's end signal; her engine leaves before
        // callHostAndConnect builds a new one for the second call.
        signal(CallSignalMessage.TYPE_END);
        assertTrue(AppTestSupport.await(hungUp::isFinishing));
        assertTrue(AppTestSupport.await(() -> hostSees.contains("offline " + tom.getUid())));
        hostEngine.leaveChannel();

        VideoCallActivity noCoins = callHostAndConnect();
        // A coin-shortage signal also ends the call, with its own toast, and the server must then
        // record the call as ended.
        signal(CallSignalMessage.TYPE_COIN_NOT_ENOUGH);
        assertTrue(AppTestSupport.await(noCoins::isFinishing));
        assertEquals("Not enough coins, the call has ended", ShadowToast.getTextOfLatestToast());
        long callId = noCoins.callInfo.getCallId();
        // getCallInfos takes the ids as a bracketed list such as "[42]"; element 0 is this call.
        assertTrue(AppTestSupport.await(() -> ChatApi.getInstance().getCallInfos("[" + callId + "]").blockingGet()
                .getData()[0].getStatus() == CallMessage.STATE_ENDED));
    }

    /**
     * Sends a call signal from the host to the user's IM id. It uses the call field, so it always
     * refers to the call stored most recently.
     */
    private void signal(int type) {
        hostIm.sendMessage(Message.obtain(tom.getImUid(), Conversation.ConversationType.PRIVATE,
                CallSignalMessage.obtain(type, call.callInfo.getCallId(), "")), null, null, null);
    }

    @Test
    public void e_textsOfTheCallReachTheHostAndShowInTheCallsList() throws Exception {
        VideoCallActivity call = callHostAndConnect();

        call.binding.textButton.performClick();
        InputSimpleXPop input = popup(call, InputSimpleXPop.class);
        input.getMEtInput().setText("hello Lina");
        input.getMIvSend().performClick();
        // A custom message of type 1 carries the text; the content is checked by containment
        // because it holds more than the bare text, as the host's JSON-wrapped reply below shows.
        CustomMessage text = (CustomMessage) awaitContent(toHost, CustomMessage.class);
        assertEquals(1, text.mType);
        assertTrue(text.mContent.contains("hello Lina"));
        // The user's own line is shown with "Me:" before it.
        assertTrue(AppTestSupport.await(() -> "Me:hello Lina".equals(row(call, 0))));

        hostIm.sendMessage(Message.obtain(tom.getImUid(), Conversation.ConversationType.PRIVATE, CustomMessage.obtain(1,
                new com.google.gson.Gson().toJson(new app.chat.entity.TextMessage2("hi Tom")))), null, null, null);
        // Lina's text is named by her name and age, as Tom's by "Me"
        assertTrue(AppTestSupport.await(() -> row(call, 0) != null && row(call, 0).matches("Lina, \\d+:hi Tom")
                && "Me:hello Lina".equals(row(call, 1))));
    }

    @Test
    public void g_refusingTheCameraEndsTheCallSayingSo() throws Exception {
        // Denies every permission the call screen asks for, before the screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(VideoCallActivity.PERMISSIONS.toArray(new String[0]));
        VideoCallActivity call = callFromRecommendRow();

        ShadowActivity.PermissionsRequest request = shadowOf(call).getLastRequestedPermission();
        // Feeds the denial back by hand; -1 is PackageManager.PERMISSION_DENIED for each result.
        call.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1, -1});
        assertTrue(AppTestSupport.await(call::isFinishing));
        assertEquals("The call has ended", ShadowToast.getTextOfLatestToast());
    }

    /** The text of the call list's row at that position (0: the newest), null while it isn't laid out. */
    private static String row(VideoCallActivity call, int position) {
        // findViewHolderForAdapterPosition returns null for a row that isn't laid out; a laid-out
        // row's item view is a single TextView.
        androidx.recyclerview.widget.RecyclerView.ViewHolder holder = call.binding.recyclerView.findViewHolderForAdapterPosition(position);
        return holder == null ? null : ((android.widget.TextView) holder.itemView).getText().toString();
    }

    @Test
    public void f_theWaitingStateShowsWhenTheHostLeaves() throws Exception {
        VideoCallActivity call = callHostAndConnect();
        // Only the host's engine leaves; the user's screen is expected to fall back to waiting and
        // show the connecting panel again.
        hostEngine.leaveChannel();
        assertTrue(AppTestSupport.await(() -> call.callState == VideoCallActivity.STATE_WAITING));
        assertEquals(View.VISIBLE, call.binding.llConnecting.getVisibility());
        assertEquals("Connecting…", call.binding.statusText.getText().toString());
    }

    /** Lina's app asks the server for a call to Tom and sends him the call message. */
    private long hostCallsTom() throws Exception {
        // Creates the call on the server with the host's token, then sends the offer over her IM
        // client with status "1" in the expansion. It returns the server's call id so that callers
        // can query the call's record.
        java.util.Map<String, String> p = new java.util.HashMap<>();
        p.put("to_user_id", String.valueOf(tom.getUid()));
        com.google.gson.JsonObject c = AppTestSupport.server.state().handle("POST", "/api/v1/chat/call", p, hostToken)
                .data.getAsJsonObject();
        CallMessage offer = CallMessage.obtain(HOST, c.get("call_id").getAsLong(), CallMessage.TYPE_VIDEO_CALL,
                c.get("channel_name").getAsString(), c.get("rtc_token").getAsString(), 60.0, "", "");
        Message message = Message.obtain(tom.getImUid(), Conversation.ConversationType.PRIVATE, offer);
        message.setExpansion(new java.util.HashMap<>(Collections.singletonMap("status", "1")));
        hostIm.sendMessage(message, null, null, null);
        return offer.mCallId;
    }

    @Test
    public void c_anIncomingCallIsAcceptedAndASecondOneIsHungUpAsBusy() throws Exception {
        long callId = hostCallsTom();

        Intent intent = AppTestSupport.nextScreen();
        assertEquals(VideoCallActivity.class.getName(), intent.getComponent().getClassName());
        call = Robolectric.buildActivity(VideoCallActivity.class, intent).setup().get();
        // The screen opens with its accept button showing; it is granted permissions before the
        // host joins.
        AppTestSupport.allowPermissions(call);
        assertEquals(View.VISIBLE, call.binding.acceptButton.getVisibility());
        // The host joins the accepted call's channel with an empty token and a handler that
        // ignores events, so hostSees stays empty in this test.
        hostEngine = new RtcEngine(RuntimeEnvironment.getApplication(),
                AppConfigHolder.config.getAppConfigBase().getAgoraAppId(), new IRtcEngineEventHandler() {
                });
        hostEngine.joinChannel("", call.callInfo.getChannle(), "", (int) HOST);
        call.binding.acceptButton.performClick();
        assertTrue(AppTestSupport.await(() -> call.callState == VideoCallActivity.STATE_TALKING));
        assertEquals(callId, call.callInfo.getCallId());

        // A second offer arriving while talking must be recorded by the server as ETYPE_BUSY,
        // while the current call keeps talking.
        long busyId = hostCallsTom();
        assertTrue(AppTestSupport.await(() -> ChatApi.getInstance().getCallInfos("[" + busyId + "]").blockingGet()
                .getData()[0].getEType() == CallMessage.ETYPE_BUSY));
        assertEquals(VideoCallActivity.STATE_TALKING, call.callState);
    }

    /**
     * Polls until a message with content of the given type appears, removes that message from the
     * list and returns its content; the earliest match in list order wins. The one-element array
     * carries the result out of the lambda.
     */
    static MessageContent awaitContent(List<Message> received, Class<?> type) throws Exception {
        MessageContent[] found = new MessageContent[1];
        assertTrue(AppTestSupport.await(() -> {
            for (Message message : received) {
                if (type.isInstance(message.getContent())) {
                    found[0] = message.getContent();
                    received.remove(message);
                    return true;
                }
            }
            return false;
        }));
        return found[0];
    }

    /** The popup of the given type shown over the activity, waiting for it. */
    static <T> T popup(Activity activity, Class<T> type) throws Exception {
        Object[] found = new Object[1];
        assertTrue(AppTestSupport.await(() -> {
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            for (int i = 0; i < decor.getChildCount(); i++) {
                if (type.isInstance(decor.getChildAt(i))) {
                    found[0] = decor.getChildAt(i);
                    return true;
                }
            }
            return false;
        }));
        return type.cast(found[0]);
    }
}
