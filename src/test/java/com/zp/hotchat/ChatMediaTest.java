/*
 * Checks that a picture picked from the gallery is sent as an image message whose remote address
 * points at the test server. ChatTest.chatFromLina opens the chat with the host's client and
 * collects what she receives into a list. The gallery button is tapped and the picker's start is
 * checked. The picker's result is then fed in by calling the selection listener directly with a
 * small PNG written to the app's files.
 */
package com.zp.hotchat;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.zp.hotchat.activity.ChatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/** The chat's media: a picture picked in the gallery reaches the other user. */
@RunWith(RobolectricTestRunner.class)
public class ChatMediaTest {
    @BeforeClass
    public static void backend() throws Exception {
        AppTestSupport.startBackend();
    }

    @Test
    public void aPickedPictureReachesTheOtherUser() throws Exception {
        // Marks external storage as mounted before the chat opens.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        List<Message> atB = new ArrayList<>();
        RongIMClient lina = new RongIMClient();
        ChatActivity chat = ChatTest.chatFromLina(ChatTest.startAsTom(), lina, atB, "Send a photo");

        // The gallery button opens the picker (a device with storage); the picker hands back a picture file.
        ChatTest.nextClick();
        chat.binding.galleryButton.performClick();
        Intent picker = AppTestSupport.nextScreen();
        assertTrue(picker.getComponent().getClassName().startsWith("com.luck.picture.lib.PictureSelector"));
        File file = new File(chat.getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 40 by 30 PNG is written so the picked entry points at a real image file.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(file.getAbsolutePath());
        media.setRealPath(file.getAbsolutePath());
        media.setMimeType("image/png");
        List<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // Calls the picker's static result listener directly with the one picked item, as the
        // picker would on returning.
        PictureSelectionConfig.listener.onResult(picked);
        assertTrue(AppTestSupport.await(() -> !atB.isEmpty()));
        // The image must have been uploaded: its remote URI starts with the test server's address.
        assertTrue(((ImageMessage) atB.get(0).getContent()).getRemoteUri().toString().startsWith(AppTestSupport.server.url()));
        lina.disconnect();
    }
}
