/*
 * Drives the new-moment screen end to end against the test backend. It types text, inserts the
 * first emoji from the emoji popup, and feeds a video into the media picker's static result
 * listener. It then waits for the upload, publishes, and reads the moment back through ChatApi to
 * check its text and attachment.
 */
package com.zp.hotchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.GridView;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.zp.hotchat.activity.DynamicIssueActivity;
import com.zp.hotchat.entity.AttachmentItem;
import com.zp.hotchat.entity.DynamicItem;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import app.account.ChatApi;
import app.main.chat.MomentTabsFragment;
import emojidata.Emoji;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/** Posting a moment with a video and an emoji in its text. */
@RunWith(RobolectricTestRunner.class)
public class VideoPostTest {
    @BeforeClass
    public static void backend() throws Exception {
        AppTestSupport.startBackend();
    }

    @Test
    public void postingAVideoWithAnEmojiPublishesBoth() throws Exception {
        // The fragment at index 1 of the main screen is the Moments tab, so the cast holds only
        // while that tab order stays the same.
        MomentTabsFragment moments = (MomentTabsFragment) MomentsTest.openMain("tom@example.com", "user2001", 1).getFragments().get(1);
        // Despite its name, backIcon is the button that opens the new-moment screen, which the
        // next line picks up.
        MomentsTest.tap(moments.getBinding().backIcon);
        DynamicIssueActivity issue = (DynamicIssueActivity) MomentsTest.open(DynamicIssueActivity.class);
        EditText text = (EditText) issue.getBinding().hintText;
        text.setText("Dance night ");
        // The cursor goes to the end (index 12 of "Dance night "), so the emoji is appended there.
        // This gives "Dance night " + emoji, the exact content asserted below.
        text.setSelection(text.length());

        // The emoji button opens the emoji popup; a tapped emoji goes into the text.
        MomentsTest.tap(issue.getBinding().addImage);
        GridView emojis = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Captured before the click so the expected content can be built without knowing which
        // emoji comes first.
        String emoji = ((Emoji) emojis.getAdapter().getItem(0)).unicode;
        emojis.performItemClick(emojis.getAdapter().getView(0, null, emojis), 0, 0);

        // The picker hands back a video; the device reads its first frame for the cover.
        MomentsTest.tap(issue.getMediaAddBtn());
        // Consumes the picker's start intent. The picker itself is skipped, and its result is
        // delivered by hand below.
        AppTestSupport.nextScreen();
        File clip = new File(issue.getFilesDir(), "dance.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            // The file only needs to exist with some bytes; the cover comes from the frame
            // registered for its path on the next line.
            out.write(new byte[4096]);
        }
        ShadowMediaMetadataRetriever.addFrame("file://" + clip.getAbsolutePath(), 1L, Bitmap.createBitmap(32, 18, Bitmap.Config.ARGB_8888));
        LocalMedia media = new LocalMedia();
        media.setPath(clip.getAbsolutePath());
        media.setMimeType("video/mp4");
        // The static listener is the one the picker would call, so this delivers a single video
        // result exactly as a real pick would.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        // Publishing before the upload queue empties and the cover's remote URL is set would post
        // without the video.
        assertTrue(AppTestSupport.await(() -> issue.mSelectedUploads.isEmpty() && !issue.getVideoView().getMCoverRemote().isEmpty()));

        // linkText acts as the publish button; the screen finishing is the sign the post went
        // through.
        MomentsTest.tap((android.view.View) issue.getBinding().linkText);

        assertTrue(AppTestSupport.await(issue::isFinishing));
        // The first entry of page 1 (page size 10) for user 2001 is taken as the moment just
        // posted.
        DynamicItem posted = ChatApi.getInstance().listDynamics(1, 10, 2001L).blockingGet().getData()[0];
        assertEquals("Dance night " + emoji, posted.getContent());
        AttachmentItem video = posted.getAttachments()[0];
        // The test expects type 4 for this video attachment, with an .mp4 URL and a non-empty
        // cover.
        assertEquals(4, video.getType());
        assertTrue(video.getUrl().endsWith(".mp4") && !video.getCover().isEmpty());
    }
}
