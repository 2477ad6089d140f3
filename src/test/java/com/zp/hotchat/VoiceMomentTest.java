package com.zp.hotchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.zp.hotchat.activity.DynamicIssueActivity;
import com.zp.hotchat.activity.MainActivity;
import com.zp.hotchat.activity.SplashActivity;
import com.zp.hotchat.entity.AttachmentItem;
import com.zp.hotchat.entity.DynamicItem;
import com.zp.hotchat.widget.dynamic.VoiceInputWidget;

import java.nio.file.Files;
import java.time.Duration;

import app.account.ChatApi;
import app.main.chat.MomentTabsFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

/** A moment posted with one recorded voice clip: uploaded, then published. */
@RunWith(RobolectricTestRunner.class)
public class VoiceMomentTest {
    @BeforeClass
    public static void backend() throws Exception {
        AppTestSupport.startBackend();
    }

    @Test
    public void aMomentWithARecordedVoiceClipIsPublished() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        AppTestSupport.logIn("tom@example.com", "user2001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        LoginTest.click(main.getBinding().tabBar.getItemView(1));
        MomentTabsFragment moments = (MomentTabsFragment) main.getFragments().get(1);
        assertTrue(AppTestSupport.await(moments::isResumed));
        LoginTest.click(moments.getBinding().backIcon);
        Intent next = AppTestSupport.nextScreen();
        assertEquals(DynamicIssueActivity.class.getName(), next.getComponent().getClassName());
        DynamicIssueActivity issue = Robolectric.buildActivity(DynamicIssueActivity.class, next).setup().visible().get();

        // The voice button opens the recorder; the first tap asks for the microphone, the next one records.
        LoginTest.click((View) issue.getBinding().footerText);
        VoiceInputWidget voice = issue.getVoiceInput();
        assertEquals(View.VISIBLE, voice.getVisibility());
        LoginTest.click(voice.getMIvStatusBtn());
        AppTestSupport.allowPermissions(issue);
        record(voice, 1100);
        assertTrue(AppTestSupport.await(() -> issue.getVoiceView().getMRemotePath().length() > 0 && issue.mSelectedUploads.isEmpty()));

        LoginTest.click((View) issue.getBinding().linkText);
        assertTrue(AppTestSupport.await(issue::isFinishing));
        DynamicItem posted = ChatApi.getInstance().listDynamics(1, 10, 2001L).blockingGet().getData()[0];
        assertEquals(3, posted.getMediaType());
        AttachmentItem clip = posted.getAttachments()[0];
        assertEquals(3, clip.getType());
        assertEquals(1L, clip.getDuration());
        assertEquals(issue.getVoiceView().getMRemotePath(), clip.getUrl());
    }

    /** Start, the given time (the microphone fills the recorder's file), stop, then confirm. */
    static void record(VoiceInputWidget voice, long millis) throws Exception {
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
