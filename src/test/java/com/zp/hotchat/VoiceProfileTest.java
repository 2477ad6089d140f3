/*
 * Records the profile's voice intro through the popup that the edit screen's voice row opens. A
 * zero-length recording must be dropped and leave the row empty. A 1100 ms one must be uploaded,
 * and after saving it must show up in the user's server profile. The recording steps come from
 * VoiceMomentTest.record.
 */
package com.zp.hotchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zp.hotchat.activity.UserEditNewActivity;
import com.zp.hotchat.dialog.VoiceInputPopup;
import com.zp.hotchat.entity.AttachmentItem;
import com.zp.hotchat.widget.dynamic.VoiceInputWidget;

import app.account.ChatApi;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        // Waits until the screen's getInitialized turns false and the voice row exists, so the row
        // can be tapped.
        assertTrue(AppTestSupport.await(() -> !edit.getInitialized() && edit.getAudioItemBtn() != null));

        // The empty voice row opens the recorder; its first tap asks for the microphone.
        LoginTest.click(edit.getAudioItemBtn().getMCardView());
        VoiceInputWidget voice = AccountTest.find(edit, VoiceInputPopup.class).getMVoiceInputWidget();
        LoginTest.click(voice.getMIvStatusBtn());
        AppTestSupport.allowPermissions(edit);
        // Recording for 0 ms stays under one second, so the popup should close without attaching
        // anything.
        VoiceMomentTest.record(voice, 0);
        assertTrue(AppTestSupport.await(() -> AccountTest.find(edit.getWindow().getDecorView(), VoiceInputPopup.class) == null));
        // The row still has no media after the refused clip.
        assertTrue(edit.getAudioItemBtn().hasNoMedia());

        // A fresh tap opens a new popup, so its widget is looked up again below instead of reusing
        // the old one.
        LoginTest.click(edit.getAudioItemBtn().getMCardView());
        // The grant from the first popup still holds, so this cycle records straight away.
        VoiceMomentTest.record(AccountTest.find(edit, VoiceInputPopup.class).getMVoiceInputWidget(), 1100);
        // audioAttachment is set once the upload finishes, which must happen before saving.
        assertTrue(AppTestSupport.await(() -> edit.audioAttachment != null));
        LoginTest.click(edit.getBinding().tvSave);

        // The server is polled until the saved profile carries the audio, since saving completes
        // asynchronously.
        assertTrue(AppTestSupport.await(() -> ChatApi.getInstance().getUserInfo(2001L).blockingGet().getData().getAudio() != null));
        AttachmentItem intro = ChatApi.getInstance().getUserInfo(2001L).blockingGet().getData().getAudio();
        assertEquals(edit.getAudioItemBtn().getMRemotePath(), intro.getUrl());
        // The 1100 ms recording is stored with a duration of 1.
        assertEquals(1L, intro.getDuration());
    }
}
