/*
 * Records a voice clip on the new-moment screen and publishes it, checking the stored attachment
 * on the server. It also checks that leaving the screen mid-recording stops the recorder.
 * openRecorder brings the screen up to a recorder with the microphone granted. record then runs
 * one start, wait, stop and confirm cycle, and VoiceProfileTest reuses it.
 */
package com.zp.hotchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import app.popup.DebouncedClickListener;
import app.main.chat.MomentTabsFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

/** A moment posted with one recorded voice clip: uploaded, then published. */
@RunWith(RobolectricTestRunner.class)
public class VoiceMomentTest {
    @BeforeClass
    public static void backend() throws Exception {
        AppTestSupport.startBackend();
    }

    /** The new-moment screen, opened from the Moments tab, with its recorder shown and the microphone allowed. */
    static ActivityController<DynamicIssueActivity> openRecorder() throws Exception {
        DebouncedClickListener.clickInProgress = false; // its reset may have been queued on a looper of the last test
        // The splash runs first and the main looper is drained, so its startup work is done before
        // logging in.
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        AppTestSupport.logIn("tom@example.com", "user2001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // Tab item 1 opens the Moments tab; the wait below keeps the next tap from landing on a
        // fragment not yet resumed.
        LoginTest.click(main.getBinding().tabBar.getItemView(1));
        MomentTabsFragment moments = (MomentTabsFragment) main.getFragments().get(1);
        assertTrue(AppTestSupport.await(moments::isResumed));
        LoginTest.click(moments.getBinding().backIcon);
        // nextScreen hands back the intent the tab started. Building the activity from it keeps
        // any extras the app put there.
        Intent next = AppTestSupport.nextScreen();
        assertEquals(DynamicIssueActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<DynamicIssueActivity> screen = Robolectric.buildActivity(DynamicIssueActivity.class, next).setup().visible();
        DynamicIssueActivity issue = screen.get();

        // The voice button opens the recorder; the first tap asks for the microphone, the next one records.
        LoginTest.click((View) issue.getBinding().footerText);
        VoiceInputWidget voice = issue.getVoiceInput();
        assertEquals(View.VISIBLE, voice.getVisibility());
        // This first tap only triggers the permission request. Recording starts on a later tap,
        // after the grant below.
        LoginTest.click(voice.getMIvStatusBtn());
        AppTestSupport.allowPermissions(issue);
        // The controller is returned rather than the activity, so a test can also drive the
        // screen's lifecycle, as the leaving test does.
        return screen;
    }

    @Test
    public void aMomentWithARecordedVoiceClipIsPublished() throws Exception {
        DynamicIssueActivity issue = openRecorder().get();
        VoiceInputWidget voice = issue.getVoiceInput();
        // Records 1100 ms on the looper clock; the stored duration asserted below is 1.
        record(voice, 1100);
        // Both the remote path and an empty upload queue are awaited, so publishing does not race
        // the upload.
        assertTrue(AppTestSupport.await(() -> issue.getVoiceView().getMRemotePath().length() > 0 && issue.mSelectedUploads.isEmpty()));

        LoginTest.click((View) issue.getBinding().linkText);
        assertTrue(AppTestSupport.await(issue::isFinishing));
        DynamicItem posted = ChatApi.getInstance().listDynamics(1, 10, 2001L).blockingGet().getData()[0];
        // The test expects 3 both as the moment's media type and as the attachment's type for a
        // voice clip.
        assertEquals(3, posted.getMediaType());
        AttachmentItem clip = posted.getAttachments()[0];
        assertEquals(3, clip.getType());
        assertEquals(1L, clip.getDuration());
        // The published URL must be the one the voice view received from its upload.
        assertEquals(issue.getVoiceView().getMRemotePath(), clip.getUrl());
    }

    @Test
    public void leavingTheScreenWhileRecordingStopsTheRecorder() throws Exception {
        ActivityController<DynamicIssueActivity> screen = openRecorder();
        VoiceInputWidget voice = screen.get().getVoiceInput();
        // The permission was already granted in openRecorder, so this tap starts recording right
        // away.
        LoginTest.click(voice.getMIvStatusBtn());
        assertTrue(voice.getMMediaRecorderUtils().isRecording);
        // Tearing the activity down through its full lifecycle is what must stop the recorder.
        screen.pause().stop().destroy();
        assertFalse(voice.getMMediaRecorderUtils().isRecording);
        // State 2 is the same state record() reaches after a stop tap.
        assertEquals(2, voice.getMState());
    }

    /** Start, the given time (the microphone fills the recorder's file), stop, then confirm. */
    static void record(VoiceInputWidget voice, long millis) throws Exception {
        ShadowChoreographer.setPaused(true); // the minute-long recording ring moves with the clock, not ahead of it
        LoginTest.click(voice.getMIvStatusBtn());
        // State 1 is the recording state that the first tap must reach before the clock is
        // advanced.
        assertEquals(1, voice.getMState());
        // Only the main looper's clock moves, so the recorded length equals millis exactly.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        // The write comes after the start tap, when currentFile is set. It comes before the stop
        // tap, so the stop sees a non-empty clip.
        Files.write(voice.getMMediaRecorderUtils().currentFile.toPath(), VoiceChatTest.CLIP);
        LoginTest.click(voice.getMIvStatusBtn());
        assertEquals(2, voice.getMState());
        // Frames are resumed before the confirm tap, so the screen's drawing and callbacks after
        // the recording can run again.
        ShadowChoreographer.setPaused(false);
        // The confirm button hands the finished clip on for upload.
        LoginTest.click(voice.getMIvConfirmVoice());
    }
}
