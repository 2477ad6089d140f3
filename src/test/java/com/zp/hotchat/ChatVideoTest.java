/*
 * Drives Tom's chat with Lina through picking a video. The chat opens from Lina's first text, and
 * the gallery tap leads to the picker's screen. The test then hands the picker's result listener a
 * small file whose duration and first frame are registered with Robolectric's media retriever
 * shadow. It checks what Lina's second IM client receives, then taps the video row and looks for
 * the viewer popup over the window.
 */
package com.zp.hotchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Environment;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.zp.hotchat.activity.ChatActivity;
import com.zp.hotchat.dialog.VideoPopup.VideoViewerXPop;
import com.zp.hotchat.imextend.VideoMessage;
import com.zp.hotchat.widget.chat_item.ChatItemVideo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/** The chat's video: a picked video reaches the other user as a video message, and its row opens the viewer. */
@RunWith(RobolectricTestRunner.class)
public class ChatVideoTest {
    @BeforeClass
    public static void backend() throws Exception {
        AppTestSupport.startBackend();
    }

    @Test
    public void aPickedVideoReachesTheOtherUserAndItsRowOpensTheViewer() throws Exception {
        List<Message> atLina = new ArrayList<>();
        RongIMClient lina = new RongIMClient();
        // Makes Environment report external storage as mounted for everything started after this
        // line, the chat screen included.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ChatActivity chat = ChatTest.chatFromLina(ChatTest.startAsTom(), lina, atLina, "Send a photo");
        // Waits out the debounce left by the row tap inside chatFromLina; while clickInProgress is
        // still set, the gallery tap would be dropped.
        ChatTest.nextClick();
        chat.binding.galleryButton.performClick();
        // The picker's intent is taken but its activity is never built; its result goes straight
        // to PictureSelectionConfig.listener below.
        AppTestSupport.nextScreen();

        // The picker hands back a video file; the device reads its length (12.5 s) and first frame.
        File clip = new File(chat.getFilesDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            // Only a file at that path is needed: duration and frame come from the shadow's tables
            // keyed by the path, not from the bytes.
            out.write(new byte[2048]);
        }
        // The duration is given in milliseconds; the assertion below expects 12, so 12500 ms
        // arrives as whole seconds with the half second dropped.
        ShadowMediaMetadataRetriever.addMetadata(clip.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "12500");
        // Registers a 32×18 bitmap as the clip's frame at time 1, so a frame read of the file
        // returns an image.
        ShadowMediaMetadataRetriever.addFrame(clip.getAbsolutePath(), 1L, Bitmap.createBitmap(32, 18, Bitmap.Config.ARGB_8888));
        LocalMedia media = new LocalMedia();
        media.setPath(clip.getAbsolutePath());
        media.setMimeType("video/mp4");
        // Calls the statically held result listener as the picker would on confirm, with one
        // LocalMedia typed as video.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));

        assertTrue(AppTestSupport.await(() -> !atLina.isEmpty()));
        VideoMessage received = (VideoMessage) atLina.get(0).getContent();
        assertEquals(12, received.getDuration());
        assertTrue(new File(received.getThumbUri().getPath()).exists());
        assertTrue(received.getMediaUrl().toString().startsWith(AppTestSupport.server.url()));
        // A one-element array lets the lambda given to await keep the row it finds, since lambdas
        // capture only effectively final locals.
        ChatItemVideo[] row = new ChatItemVideo[1];
        assertTrue(AppTestSupport.await(() -> (row[0] = AppTestSupport.find(chat.binding.commentList, ChatItemVideo.class)) != null));
        ChatTest.nextClick();
        row[0].performClick();
        // The viewer is looked up from the decor view because it is not a child of commentList.
        assertTrue(AppTestSupport.await(() -> AppTestSupport.find(chat.getWindow().getDecorView(), VideoViewerXPop.class) != null));
        lina.disconnect();
    }
}
