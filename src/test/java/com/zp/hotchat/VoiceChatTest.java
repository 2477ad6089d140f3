package com.zp.hotchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.social.kp.pro.R;
import com.zp.hotchat.activity.ChatActivity;
import com.zp.hotchat.widget.chat_item.ChatItemAudio;
import com.zp.hotchat.widget.chat_item.VoiceInputWidget;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.user.AudioPlayerManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.HQVoiceMessage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** A voice clip held down in the chat reaches the other user and plays from its row. */
@RunWith(RobolectricTestRunner.class)
public class VoiceChatTest {
    /** What the microphone hands the recorder (Robolectric's recorder writes nothing): an AMR-WB header and a frame. */
    static final byte[] CLIP = "#!AMR-WB\n\u0004voice".getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);

    @BeforeClass
    public static void backend() throws Exception {
        AppTestSupport.startBackend();
    }

    @Test
    public void aHeldVoiceClipReachesTheOtherUserAndPlays() throws Exception {
        List<Message> atB = new ArrayList<>();
        RongIMClient lina = new RongIMClient();
        ChatActivity chat = ChatTest.chatFromLina(ChatTest.startAsTom(), lina, atB, "Say hi");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        VoiceInputWidget voice = chat.binding.voiceInput;

        // Let go before the first second: too short, refused.
        hold(voice, 600);
        assertEquals(chat.getString(R.string.hf), voice.getMTvNotice().getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // Held for over a second while the microphone fills the recorder's file: sent as a one-second clip.
        hold(voice, 1400);
        assertTrue(AppTestSupport.await(() -> !atB.isEmpty()));
        HQVoiceMessage clip = (HQVoiceMessage) atB.get(0).getContent();
        assertEquals(1, atB.size());
        assertEquals(1, clip.getDuration());
        try (InputStream in = new URL(clip.getMediaUrl().toString()).openStream()) {
            assertEquals(new String(CLIP, "ISO-8859-1"), new String(in.readAllBytes(), "ISO-8859-1"));
        }

        // The clip's row plays it through the app's one player.
        assertTrue(AppTestSupport.await(() -> AppTestSupport.find(chat.binding.commentList, ChatItemAudio.class) != null));
        ChatItemAudio row = AppTestSupport.find(chat.binding.commentList, ChatItemAudio.class);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(row.getMAudioPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ChatTest.nextClick();
        row.getMIvPlayBtn().performClick();
        assertTrue(AppTestSupport.await(() -> AudioPlayerManager.getInstance().player != null
                && AudioPlayerManager.getInstance().player.isPlaying()));
        assertEquals(row.getMAudioPath(), AudioPlayerManager.getInstance().currentPath);
        lina.disconnect();
    }

    /** A finger on the microphone button for the given time; past the recorder's start, the microphone fills its file. */
    private static void hold(VoiceInputWidget voice, long millis) throws Exception {
        View button = voice.getMIvAction();
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        assertTrue(voice.getMMediaRecorderUtils().isRecording);
        Files.write(voice.getMMediaRecorderUtils().currentFile.toPath(), CLIP);
        button.dispatchTouchEvent(MotionEvent.obtain(0, millis, MotionEvent.ACTION_UP, 10f, 10f, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
