/*
 * Drives profile editing as uid 1001 against the backend: the photo wall screen, the unsaved
 * preview and the remaining edit rows. Each result is checked against what the server stores. pick
 * plays the gallery: it writes a small PNG to a temp file and hands it to the listener the screen
 * set on PictureSelectionConfig. It then clears that static listener, so the next pick waits for a
 * fresh one. photo finds the wall's nth photo button, and input fills and confirms the full-screen
 * text popup.
 */
package com.zp.hotchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.impl.BottomListPopupView;
import com.social.kp.pro.R;
import com.zp.hotchat.activity.EditPhotoWallActivity;
import com.zp.hotchat.activity.UserDomainActivity;
import com.zp.hotchat.activity.UserEditNewActivity;
import com.zp.hotchat.dialog.InputFullXPop;
import com.zp.hotchat.dialog.PhotoOptionXPop;
import com.zp.hotchat.entity.AttachmentItem;
import com.zp.hotchat.entity.HCUserInfo;
import com.zp.hotchat.widget.dynamic.ImageItemBtn;

import app.account.ChatApi;
import app.util.CacheStore;
import backend.PlaceholderPng;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

/** Step 7's photo wall and the rest of the profile editing, against the backend. */
@RunWith(RobolectricTestRunner.class)
public class PhotoWallTest {
    @BeforeClass
    public static void backend() throws Exception {
        AppTestSupport.startBackend();
    }

    @Before
    public void start() throws Exception {
        // Runs before each test, ahead of any screen being opened.
        AccountTest.reviveUserThread();
    }

    /** The gallery picks a new picture file; the test hands it to the listener the screen gave the picker. */
    private static void pick(EditPhotoWallActivity wall, String name) throws Exception {
        // The screen sets its listener when it opens the picker, so waiting for it shows the
        // picker was opened.
        assertTrue(AppTestSupport.await(() -> PictureSelectionConfig.listener != null));
        File picked = File.createTempFile(name, ".png");
        // The PNG bytes are generated from the name and written to the temp file, so each pick is
        // a real file that can be uploaded.
        Files.write(picked.toPath(), PlaceholderPng.forName(name, 64));
        LocalMedia media = new LocalMedia();
        media.setRealPath(picked.getPath());
        media.setPath(picked.getPath());
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        PictureSelectionConfig.listener = null;
        // The wall takes no new picks while an upload runs.
        assertTrue(wall == null || AppTestSupport.await(() -> wall.pendingCallbacks.isEmpty()));
    }

    private static ImageItemBtn photo(EditPhotoWallActivity wall, int index) {
        // Non-photo children such as the add button are skipped; get throws NoSuchElementException
        // when there are too few photos.
        return (ImageItemBtn) wall.getBinding().imagePicker.getMChildList().stream()
                .filter(v -> v instanceof ImageItemBtn).skip(index).findFirst().get();
    }

    @Test
    public void wallPhotosReplacedDeletedAndAddedAreSavedAsTheBanners() throws Exception {
        UserEditNewActivity edit = ProfileEditTest.openEdit("lina@example.com", "host1001");
        LoginTest.click(edit.getBinding().rowBanners);
        // The edit screen started the wall for a result; the same Intent is needed again below to
        // deliver that result.
        Intent wallIntent = shadowOf(edit).getNextStartedActivityForResult().intent;
        EditPhotoWallActivity wall = Robolectric.buildActivity(EditPhotoWallActivity.class, wallIntent).setup().get();
        // Cleared so that the first await in pick sees only a listener set after this point.
        PictureSelectionConfig.listener = null;

        // A tap on a photo opens its options: the gallery replaces it, delete takes it off.
        LoginTest.click(photo(wall, 0).getMItemImage());
        LoginTest.click(AccountTest.find(wall, PhotoOptionXPop.class).findViewById(R.id.a5y));
        pick(wall, "replaced");
        LoginTest.click(photo(wall, 1).getMItemImage());
        LoginTest.click(AccountTest.find(wall, PhotoOptionXPop.class).findViewById(R.id.a53));
        // The add button appends one (the picker opens once per 800 ms of wall-clock time).
        Thread.sleep(800);
        LoginTest.click(wall.getMediaAddBtn());
        pick(wall, "added");
        // Tapping the divider makes the wall finish, which is awaited next.
        LoginTest.click(wall.getBinding().divider);
        assertTrue(AppTestSupport.await(wall::isFinishing));
        // Robolectric's Activity.onBackPressed finishes without the activity's finish(), where
        // the wall puts its result: the platform's back calls it.
        wall.finish();
        // Hands the wall's result code and Intent to the edit screen, as the platform would on
        // return.
        shadowOf(edit).receiveResult(wallIntent, shadowOf(wall).getResultCode(), shadowOf(wall).getResultIntent());
        // After one photo is replaced, one deleted and one added, the edit screen shows two
        // children in its left column.
        assertEquals(2, edit.getBinding().leftColumn.getChildCount());
        LoginTest.click(edit.getBinding().tvSave);

        // Saving finishes the edit screen; only then are the banners read from the server.
        assertTrue(AppTestSupport.await(edit::isFinishing));
        AttachmentItem[] banners = ChatApi.getInstance().getUserInfo(1001L).blockingGet().getData().getBanners();
        assertEquals(2, banners.length);
        // Both banners point to uploaded files, whose URLs start with "files/".
        assertTrue(banners[0].getUrl().startsWith("files/") && banners[1].getUrl().startsWith("files/"));
    }

    /** Types the text into the open InputFullXPop and saves it. */
    private static void input(UserEditNewActivity edit, String text) throws Exception {
        InputFullXPop input = AccountTest.find(edit, InputFullXPop.class);
        ((EditText) input.findViewById(R.id.j3)).setText(text);
        LoginTest.click(input.findViewById(R.id.a8t));
    }

    @Test
    public void previewShowsTheUnsavedNickname() throws Exception {
        UserEditNewActivity edit = ProfileEditTest.openEdit("lina@example.com", "host1001");
        LoginTest.click(edit.getBinding().rowNickname);
        input(edit, "Lina B");
        // The typed nickname is read back from the screen's signature field.
        assertTrue(AppTestSupport.await(() -> "Lina B".equals(edit.signature)));
        LoginTest.click(edit.getBinding().rowOpenId);
        Intent preview;
        // A row click may record other screens first, so Intents are drawn until the profile page
        // appears.
        do {
            preview = AppTestSupport.nextScreen();
        } while (!UserDomainActivity.class.getName().equals(preview.getComponent().getClassName()));
        UserDomainActivity page = Robolectric.buildActivity(UserDomainActivity.class, preview).setup().get();

        // The page shows the passed profile and loads none over it.
        assertTrue(AppTestSupport.await(() -> !CacheStore.instance.isValid("WF_user_domain_1001")));
        assertEquals("Lina B", page.getBinding().title.getText().toString());
        // The server keeps the old nickname because nothing was saved.
        assertEquals("Lina", ChatApi.getInstance().getUserInfo(1001L).blockingGet().getData().getNickname());
    }

    @Test
    public void editRowsTakeAvatarSexBirthdaySignatureAndCountry() throws Exception {
        UserEditNewActivity edit = ProfileEditTest.openEdit("lina@example.com", "host1001");
        PictureSelectionConfig.listener = null;
        LoginTest.click(edit.getBinding().rowAvatar);
        AccountTest.tap(AccountTest.findText(AccountTest.find(edit, BottomListPopupView.class), edit.getString(R.string.df)));
        pick(null, "avatar");
        // The uploaded avatar's path, read from edit.nickname, starts with "files/" once the
        // upload is done.
        assertTrue(AppTestSupport.await(() -> edit.nickname.startsWith("files/")));
        LoginTest.click(edit.getBinding().rowGender);
        AccountTest.tap(AccountTest.findText(AccountTest.find(edit, BottomListPopupView.class), edit.getString(R.string.vh)));
        LoginTest.click(edit.getBinding().rowBirthday);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so month 4 is May, and the save is checked below as
        // 1995-05-20.
        date.updateDate(1995, 4, 20);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LoginTest.click(edit.getBinding().rowSignature);
        input(edit, "Hello there");
        LoginTest.click(edit.getBinding().rowCountry);
        AccountTest.tap(AccountTest.findText(AccountTest.find(edit, BottomListPopupView.class), "India"));
        LoginTest.click(edit.getBinding().tvSave);

        assertTrue(AppTestSupport.await(edit::isFinishing));
        HCUserInfo saved = ChatApi.getInstance().getUserInfo(1001L).blockingGet().getData();
        assertEquals(edit.nickname, saved.getAvatar());
        // The gender option chosen above is saved as sex 1.
        assertEquals(1, saved.getSex());
        // The saved timestamp is formatted in the default time zone to compare the calendar date
        // only.
        assertEquals("1995-05-20", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(saved.getBirthdayTs())));
        assertEquals("Hello there", saved.getSignature());
        // The country chosen as "India" in the list is saved as the code "in".
        assertEquals("in", saved.getCountry());
    }
}
