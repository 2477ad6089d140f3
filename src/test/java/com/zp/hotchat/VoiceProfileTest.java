package com.zp.hotchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.zp.hotchat.activity.UserEditNewActivity;
import com.zp.hotchat.dialog.VoiceInputPopup;
import com.zp.hotchat.entity.AttachmentItem;
import com.zp.hotchat.widget.dynamic.VoiceInputWidget;

import java.nio.file.Files;
import java.time.Duration;

import app.account.ChatApi;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

/** The profile's voice intro, recorded in VoiceInputPopup: a clip under a second is dropped, a longer one saved. */
@RunWith(RobolectricTestRunner.class)
public class VoiceProfileTest {
    @BeforeClass
    public static void backend() throws Exception {
        AppTestSupport.startBackend();
    }

    @Test
    public void aRecordedVoiceIntroIsUploadedAndSaved() throws Exception {
        ChatTest.startAsTom();
        UserEditNewActivity edit = Robolectric.buildActivity(UserEditNewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserEditNewActivity.class)).setup().get();
        assertTrue(AppTestSupport.await(() -> !edit.getInitialized() && edit.getAudioItemBtn() != null));

        // The empty voice row opens the recorder; its first tap asks for the microphone.
        LoginTest.click(edit.getAudioItemBtn().getMCardView());
        VoiceInputWidget voice = AccountTest.find(edit, VoiceInputPopup.class).getMVoiceInputWidget();
        LoginTest.click(voice.getMIvStatusBtn());
        AppTestSupport.allowPermissions(edit);
        record(voice, 0);
        assertTrue(AppTestSupport.await(() -> AccountTest.find(edit.getWindow().getDecorView(), VoiceInputPopup.class) == null));
        assertTrue(edit.getAudioItemBtn().hasNoMedia());

        LoginTest.click(edit.getAudioItemBtn().getMCardView());
        record(AccountTest.find(edit, VoiceInputPopup.class).getMVoiceInputWidget(), 1100);
        assertTrue(AppTestSupport.await(() -> edit.audioAttachment != null));
        LoginTest.click(edit.getBinding().tvSave);

        assertTrue(AppTestSupport.await(() -> ChatApi.getInstance().getUserInfo(2001L).blockingGet().getData().getAudio() != null));
        AttachmentItem intro = ChatApi.getInstance().getUserInfo(2001L).blockingGet().getData().getAudio();
        assertEquals(edit.getAudioItemBtn().getMRemotePath(), intro.getUrl());
        assertEquals(1L, intro.getDuration());
    }

    /** Start, the given time (the microphone fills the recorder's file), stop, then confirm. */
    private static void record(VoiceInputWidget voice, long millis) throws Exception {
        ShadowChoreographer.setPaused(true); // the minute-long recording ring moves with the clock, not ahead of it
        LoginTest.click(voice.getMIvStatusBtn());
        assertEquals(1, voice.getMState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        Files.write(voice.getMMediaRecorderUtils().currentFile.toPath(), VoiceChatTest.CLIP);
        LoginTest.click(voice.getMIvStatusBtn());
        assertEquals(2, voice.getMState());
        ShadowChoreographer.setPaused(false);
        LoginTest.click(voice.getMIvConfirmVoice());
    }
}
