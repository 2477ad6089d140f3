/*
 * Drives the first-profile and profile-edit screens under Robolectric against the backend the
 * class setup starts, and checks both what the screens show and what the server returns for the
 * user afterwards. Each test begins with startApp, which builds the splash, signs a user in
 * through the given callable, grants permissions and waits for config and user loading to settle;
 * openEdit builds on it to open the edit screen. Screen changes are read from the application's
 * queue of started intents. Asynchronous results are awaited by polling with AppTestSupport.await.
 */
package com.zp.hotchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.EditText;

import com.luck.picture.lib.PictureSelectorWeChatStyleActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.social.kp.pro.R;
import com.zp.hotchat.activity.FirstEditUserActivity;
import com.zp.hotchat.activity.MainActivity;
import com.zp.hotchat.activity.SplashActivity;
import com.zp.hotchat.activity.UserEditNewActivity;
import com.zp.hotchat.dialog.ChosePhotoXPop;
import com.zp.hotchat.dialog.ConfirmXPop;
import com.zp.hotchat.dialog.HeightInputPopup;
import com.zp.hotchat.dialog.InputFullXPop;
import com.zp.hotchat.dialog.LabelSelectXPop;
import com.zp.hotchat.entity.AppConfigHobbyLabel;
import com.zp.hotchat.entity.BaseResult;
import com.zp.hotchat.entity.HCUserInfo;
import com.zp.hotchat.widget.user_edit.Step2Page;
import com.zkk.view.rulerview.RulerView;

import app.account.ChatApi;
import app.chat.event.EmptyEvent201;
import app.user.UserManager;
import app.util.CacheStore;
import backend.PlaceholderPng;
import config.AppConfigHolder;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Step 3's first profile and step 7's profile editing, against the backend. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {
    @BeforeClass
    public static void backend() throws Exception {
        // Runs once, before any test of the class, so every test talks to the same backend.
        AppTestSupport.startBackend();
    }

    @Before
    public void start() throws Exception {
        // Runs before each test, ahead of startApp or openEdit, whose loading goes through
        // UserManager's thread.
        AccountTest.reviveUserThread();
    }

    /**
     * The app starts as the user the call signs in: the splash loads the app config once storage
     * is allowed, and then the user (as it does for a stored login).
     */
    static HCUserInfo startApp(Callable<HCUserInfo> logIn) throws Exception {
        // The splash is set up first, the callable then signs in, and only after that are
        // permissions granted, so the login is in place when the splash goes on to load config and
        // then the user.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        HCUserInfo user = logIn.call();
        AppTestSupport.allowPermissions(splash);
        // The wait ends once the config is loaded and the cache entry keyed "WF_user-info_" plus
        // the uid no longer counts as valid, e.g. "WF_user-info_2001" for the user the edit tests
        // read back.
        assertTrue(AppTestSupport.await(() -> AppConfigHolder.config != null
                && !CacheStore.instance.isValid("WF_user-info_" + user.getUid())));
        // The splash then loads the user (its event is posted from the user thread) and moves on.
        AppTestSupport.nextScreen();
        // Waits up to five seconds for a countdown posted through UserManager to run. It then
        // idles the main looper, so whatever the user thread has posted there is handled before
        // the user is returned.
        CountDownLatch drained = new CountDownLatch(1);
        UserManager.getInstance().post(drained::countDown);
        assertTrue(drained.await(5, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
        return user;
    }

    @Test
    public void firstProfileTakesSexNameAndAnUploadedAvatar() throws Exception {
        // A new guest, as the login screen's guest button makes one, is sent to the first profile.
        HCUserInfo guest = startApp(ProfileEditTest::newGuest);
        FirstEditUserActivity first = Robolectric.buildActivity(FirstEditUserActivity.class).setup().get();

        // These two clicks move the form from step 1 to step 2, which is page index 1 of
        // first.pages.
        LoginTest.click(first.findViewById(R.id.k7));
        LoginTest.click((android.view.View) first.bd.panel);
        Step2Page step2 = (Step2Page) first.pages.get(1);
        // The pager turns to step 2 as the screen draws its frames (Robolectric draws none itself).
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        android.view.View screen = first.getWindow().getDecorView();
        // Draws the whole window once into an off-screen ARGB_8888 bitmap of the window's own
        // size, so work that waits on a drawn frame runs; the looper is then idled to handle what
        // that drawing queued.
        screen.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(step2.findViewById(R.id.a4u).getHeight() > 0); // the pager takes step 2's height, down to its last field
        ((EditText) step2.findViewById(R.id.j6)).setText("Anna");
        // Cleared first, so the later wait succeeds only once this screen's gallery launch has set
        // a new listener, not one left by an earlier test.
        PictureSelectionConfig.listener = null;
        LoginTest.click(step2.findViewById(R.id.q8));
        // Opens the photo chooser popup from step 2 and clicks one of its views, which starts the
        // gallery.
        LoginTest.click(AccountTest.find(first, ChosePhotoXPop.class).findViewById(R.id.a39));
        // The gallery picks a file; it hands it to the listener the screen gave it.
        File picked = File.createTempFile("avatar", ".png");
        // Writes PlaceholderPng's bytes for the name "avatar" into the temp file; both the real
        // path and the path of the LocalMedia point at that file.
        Files.write(picked.toPath(), PlaceholderPng.forName("avatar", 64));
        LocalMedia media = new LocalMedia();
        media.setRealPath(picked.getPath());
        media.setPath(picked.getPath());
        assertTrue(AppTestSupport.await(() -> PictureSelectionConfig.listener != null));
        // Hands over the single picked item as the gallery would, after which step 2's avatar path
        // changes to the form awaited next.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        // Polls until the path starts with "files/"; the server must hold this same value as the
        // avatar at the end.
        assertTrue(AppTestSupport.await(() -> step2.getMAvatarPath().startsWith("files/")));
        LoginTest.click((android.view.View) first.bd.panel);

        // Skips intents for the gallery screen the photo pick started, so the first other screen
        // started after the submit must be the main screen.
        String next;
        do {
            next = LoginTest.next();
        } while (next.equals(PictureSelectorWeChatStyleActivity.class.getName()));
        assertEquals(MainActivity.class.getName(), next);
        long uid = guest.getUid();
        // Polls the server until the new nickname is stored, since the save is asynchronous; the
        // other fields are then read once from a fresh fetch.
        assertTrue(AppTestSupport.await(() -> "Anna".equals(ChatApi.getInstance().getUserInfo(uid).blockingGet().getData().getNickname())));
        HCUserInfo saved = ChatApi.getInstance().getUserInfo(uid).blockingGet().getData();
        assertEquals(2, saved.getSex());
        assertEquals(step2.getMAvatarPath(), saved.getAvatar());
    }

    /** A new guest, as the login screen's guest button makes one. */
    private static HCUserInfo newGuest() {
        Map<String, String> args = new HashMap<>();
        // A nanoTime suffix gives each call a different open_id, so each test signs in a new
        // guest.
        args.put("open_id", "device-" + System.nanoTime());
        BaseResult<HCUserInfo> login = ChatApi.getInstance().service.login(args).blockingGet();
        // Applies the login result to UserManager with the session value from getSec; startApp
        // then continues with this user signed in.
        UserManager.getInstance().applyUserInfo(login.getData(), new EmptyEvent201(), login.getSec());
        return login.getData();
    }

    /** A first profile the server takes opens the main screen once: the 3 s fallback is dropped. */
    @Test
    public void firstProfileSavedOpensTheMainScreenOnce() throws Exception {
        startApp(ProfileEditTest::newGuest);
        FirstEditUserActivity first = Robolectric.buildActivity(FirstEditUserActivity.class).setup().get();
        LoginTest.click(first.findViewById(R.id.k7));
        LoginTest.click((android.view.View) first.bd.panel);
        ((EditText) first.pages.get(1).findViewById(R.id.j6)).setText("Mia");
        // Drains every intent started so far, so the count below sees only screens started after
        // the second panel click.
        while (shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the screens started so far are not this submit's
        }
        LoginTest.click((android.view.View) first.bd.panel);
        // Waits for the submit to finish the screen, then advances the clock 4 s, past the 3 s
        // fallback, so a fallback start of the main screen would be counted as well.
        assertTrue(AppTestSupport.await(first::isFinishing));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));

        int mains = 0;
        // Counts MainActivity intents among everything started since the drain; the test passes
        // only at exactly one, so two would mean both the save and the fallback opened it.
        for (Intent i; (i = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            mains += MainActivity.class.getName().equals(i.getComponent().getClassName()) ? 1 : 0;
        }
        assertEquals(1, mains);
    }

    @Test
    public void userEditSavesANewNicknameAndHeight() throws Exception {
        UserEditNewActivity edit = openEdit("tom@example.com", "user2001");

        // Opens the nickname input popup, sets its text field and clicks a view of the popup to
        // apply it.
        LoginTest.click(edit.getBinding().rowNickname);
        InputFullXPop input = AccountTest.find(edit, InputFullXPop.class);
        ((EditText) input.findViewById(R.id.j3)).setText("Tommy");
        LoginTest.click(input.findViewById(R.id.a8t));
        // The edit screen shows the new nickname in etSignature, so the wait is on that view.
        assertTrue(AppTestSupport.await(() -> "Tommy".equals(edit.getBinding().etSignature.getText().toString())));
        // Height: the ruler dragged five ticks towards higher values, then the sheet closed.
        LoginTest.click(edit.getBinding().rowHeight);
        HeightInputPopup height = AccountTest.find(edit, HeightInputPopup.class);
        RulerView ruler = height.findViewById(R.id.xe);
        // Ticks are 8 dp apart. At density 1 that is 8 px, so the finger goes down at 44 px and
        // moves to x 0, dragging the ruler 44 px leftwards.
        float tick = 8f * ruler.getResources().getDisplayMetrics().density;
        ruler.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5.5f * tick, 1f, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0f, 1f, 0));
        height.dismiss();
        // contentEquals compares the characters, so the check holds whatever CharSequence type
        // tvHeight returns.
        assertTrue(AppTestSupport.await(() -> "185 cm".contentEquals(edit.getBinding().tvHeight.getText())));
        LoginTest.click(edit.getBinding().tvSave);

        // One save sends both changes. The nickname is polled on the server first, then the
        // screen's closing, and only after that is the height read once.
        assertTrue(AppTestSupport.await(() -> "Tommy".equals(ChatApi.getInstance().getUserInfo(2001L).blockingGet().getData().getNickname())));
        assertTrue(AppTestSupport.await(edit::isFinishing));
        assertEquals(185, ChatApi.getInstance().getUserInfo(2001L).blockingGet().getData().getHeight());
    }

    @Test
    public void userEditSavesHobbiesPickedFromTheConfigLabels() throws Exception {
        UserEditNewActivity edit = openEdit("tom@example.com", "user2001");
        LoginTest.click(edit.getBinding().rowHobbies);
        LabelSelectXPop labels = AccountTest.find(edit, LabelSelectXPop.class);
        assertTrue(AppTestSupport.await(() -> AccountTest.findText(labels, "Games") != null));
        LoginTest.click(AccountTest.findText(labels, "Music"));
        LoginTest.click(AccountTest.findText(labels, "Games"));
        LoginTest.click(labels.findViewById(R.id.a8t));
        // The picked labels appear joined by a comma, in the order they were clicked.
        assertTrue(AppTestSupport.await(() -> "Music,Games".contentEquals(edit.getBinding().tvHobby.getText())));
        // Back with an unsaved change asks first; cancel keeps the screen.
        LoginTest.click(edit.getBinding().ivBack);
        LoginTest.click(AccountTest.find(edit, ConfirmXPop.class).findViewById(R.id.a42));
        // Checked right after the dialog's click: the screen is still open, so the back tap did
        // not finish it with the change unsaved.
        assertFalse(edit.isFinishing());
        LoginTest.click(edit.getBinding().tvSave);

        assertTrue(AppTestSupport.await(edit::isFinishing));
        // Both picked labels are stored in the order tapped; the first is checked by its content,
        // the second by its label id.
        AppConfigHobbyLabel[] saved = ChatApi.getInstance().getUserInfo(2001L).blockingGet().getData().getHobbies();
        assertEquals(2, saved.length);
        assertEquals("Music", saved[0].getContent());
        assertEquals(3, saved[1].getLabelId());
    }

    /** The app starts signed in and opens the edit screen, as the Me tab does. */
    static UserEditNewActivity openEdit(String email, String password) throws Exception {
        // Signs in with the given email and password through startApp, then builds the edit screen
        // from an explicit intent for UserEditNewActivity.
        startApp(() -> AppTestSupport.logIn(email, password));
        UserEditNewActivity edit = Robolectric.buildActivity(UserEditNewActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), UserEditNewActivity.class)).setup().get();
        // Returns only after the screen's getInitialized() reports false.
        assertTrue(AppTestSupport.await(() -> !edit.getInitialized()));
        return edit;
    }

}
