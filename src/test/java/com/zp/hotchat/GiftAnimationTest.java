/*
 * Opens Tom's chat with host hc-1001 through an intent like a user card's, then has Lina send a
 * GiftMessage of two roses. It checks the gift row and the SVGA playback. The rose is read from
 * the backend's gift list handler with Lina's token, so the message carries an item the server
 * knows. A callback wrapped around the chat's SVGAImageView counts finished plays and stamps the
 * cached file after the first. Cache entries are found by their remote URL.
 */
package com.zp.hotchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.zp.hotchat.activity.ChatActivity;
import com.zp.hotchat.entity.GiftItem;
import com.zp.hotchat.imextend.GiftMessage;
import com.zp.hotchat.widget.chat_item.ChatItemGift;

import java.io.File;
import java.util.Map;

import app.im.ImManager;
import app.user.SvgaCache;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** Step 9: a gift's animation in the chat: its row, its SVGA file fetched once into SvgaCache and played. */
@RunWith(RobolectricTestRunner.class)
public class GiftAnimationTest {
    @BeforeClass
    public static void backend() throws Exception {
        AppTestSupport.startBackend();
    }

    @Test
    public void aGiftArrivingInAChatShowsItsRowAndPlaysItsAnimationTwiceFromOneDownload() throws Exception {
        // The SVGA cache writes the downloaded file to storage, which is reported as mounted from
        // here on.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ChatTest.startAsTom();
        assertTrue(AppTestSupport.await(() -> ImManager.getInstance().isConnected()));
        JsonObject linaLogin = ChatTest.login("lina@example.com", "host1001");
        RongIMClient lina = new RongIMClient();
        lina.connectUser(linaLogin.get("rc_token").getAsString(), 5, null);
        assertTrue(AppTestSupport.await(() -> lina.getCurrentUserId() != null));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
        intent.putExtra("uid", "1001");
        intent.putExtra("im_uid", "hc-1001");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        // The chat user must be loaded before the gift arrives, so the incoming message has a
        // conversation screen to render into.
        assertTrue(AppTestSupport.await(() -> chat.chatUser != null));

        // each play that ends: after the first, the cached file is marked, so a fetch again would show
        int[] played = {0};
        String url = AppTestSupport.server.url() + "svga/gift_1.svga";
        SVGAImageView player = chat.binding.svgaPlayer;
        // The chat's own callback is kept and called after counting, so its handling of an ended
        // play still runs, including what clears svgaPlaying.
        SVGACallback own = player.getCallback();
        player.setCallback(new SVGACallback() {
            @Override
            public void onFinished() {
                // Post-increment: the first finish sees 0 and stamps the file, and the second sees
                // 1 and only forwards.
                if (played[0]++ == 0) {
                    // setLastModified returns true only when the file exists and its time changed,
                    // so this also proves the download landed at localPath.
                    assertTrue(new File(entry(url).localPath).setLastModified(1000L));
                }
                own.onFinished();
            }
        });

        // Lina sends two roses, as her gift list names the rose
        GiftItem rose = new Gson().fromJson(AppTestSupport.server.state().handle("GET", "/api/v1/gift",
                Map.of("type", "1"), linaLogin.get("token").getAsString()).data.getAsJsonArray().get(0), GiftItem.class);
        lina.sendMessage(Message.obtain("hc-2001", Conversation.ConversationType.PRIVATE, GiftMessage.obtain(rose, 2)),
                null, null, null);

        // played equal to 2 from a count of 2, with svgaPlaying false, means no third play is
        // still running.
        assertTrue(AppTestSupport.await(() -> played[0] == 2 && !chat.svgaPlaying));
        ChatItemGift row = AppTestSupport.find(chat.binding.commentList, ChatItemGift.class);
        assertEquals("Rose", row.getBd().couponTitle.getText().toString());
        // false marks the row as received, not sent by Tom.
        assertFalse(row.getSender());
        assertTrue(MainScreenTest.texts(chat.binding.commentList).contains("x2"));
        assertTrue(player.getDrawable() instanceof SVGADrawable);
        SvgaCache.SvgaInfo cached = entry(url);
        // Progress 100 marks the download as complete.
        assertEquals(100, cached.progress);
        // A time still at 1000 after the second play shows the file was not written again, so both
        // plays used one download.
        assertEquals(1000L, new File(cached.localPath).lastModified());
        lina.disconnect();
    }

    private static SvgaCache.SvgaInfo entry(String url) {
        // Linear search by remotePath, since the map's keys are not the URL used here.
        for (SvgaCache.SvgaInfo info : SvgaCache.companion.getInstance().infos.values()) {
            if (info.remotePath.equals(url)) {
                return info;
            }
        }
        throw new AssertionError("no cache entry for " + url);
    }
}
