package com.zp.hotchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.zp.hotchat.activity.LevelActivity;
import com.zp.hotchat.activity.MainActivity;
import com.zp.hotchat.activity.SplashActivity;
import com.zp.hotchat.activity.TaskCenterActivity;
import com.zp.hotchat.activity.UserEditNewActivity;
import com.zp.hotchat.dialog.CheckInXPop;
import com.zp.hotchat.dialog.ConfirmXPop;
import com.zp.hotchat.dialog.LevelUpXPop;
import com.zp.hotchat.dialog.MissionAccomplishedXPop;
import com.zp.hotchat.dialog.VipCenterXPopup;
import com.zp.hotchat.widget.task.TaskItemWidget;

import java.util.HashMap;
import java.util.Map;

import app.account.ChatApi;
import app.popup.DebouncedClickListener;
import app.main.chat.MeTabFragment;
import config.AppConfigHolder;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Step 10: the task centre, its rewards and links, the daily check-in (VIP only), levels. The
 * reward test runs first: its level-up comes through the app's user thread, which lives only
 * through the first test of a process.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TaskTest {
    @BeforeClass
    public static void backend() throws Exception {
        AppTestSupport.startBackend();
    }

    /**
     * The app starts signed in: the splash loads the app config, then the main screen shows its
     * Me tab. (Main is built here as the splash would open it: after the first test of a process
     * the splash no longer does, as the app's user thread is gone.)
     */
    static MeTabFragment meTab(String email, String password) throws Exception {
        // a new start of the app: no tap of an earlier test's process holds the click guard
        DebouncedClickListener.clickInProgress = false;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppTestSupport.logIn(email, password);
        AppTestSupport.allowPermissions(splash);
        assertTrue(AppTestSupport.await(() -> AppConfigHolder.config != null));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getBinding().tabBar.getItemView(3).performClick();
        MeTabFragment me = (MeTabFragment) main.getFragments().get(3);
        assertTrue(AppTestSupport.await(me::isResumed));
        return me;
    }

    /** The screen of this type the app started last, created as the app starts it. */
    static <T extends Activity> T open(Class<T> type) throws InterruptedException {
        return Robolectric.buildActivity(type, started(type)).setup().get();
    }

    /** The intent of the screen of this type the app started last. */
    static Intent started(Class<? extends Activity> type) throws InterruptedException {
        Intent[] found = new Intent[1];
        assertTrue(type.getSimpleName(), AppTestSupport.await(() -> {
            Intent intent;
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                    found[0] = intent;
                }
            }
            return found[0] != null;
        }));
        return found[0];
    }

    private static TaskCenterActivity taskCentre(MeTabFragment me) throws Exception {
        click(me.getBinding().giftText);
        TaskCenterActivity centre = open(TaskCenterActivity.class);
        assertTrue(AppTestSupport.await(() -> centre.getBinding().dailyList.getChildCount() == 4
                && centre.checkInItems != null));
        return centre;
    }

    /** Taps a view as a user does: after the app's click guard (500 ms after the last tap) is clear. */
    static void click(View view) throws InterruptedException {
        assertTrue(AppTestSupport.await(() -> !DebouncedClickListener.clickInProgress));
        view.performClick();
    }

    private static View decor(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    @Test
    public void taskCentreListsTheTasksOfTheUser() throws Exception {
        TaskCenterActivity centre = taskCentre(meTab("tom@example.com", "user2001"));

        assertEquals(3, centre.getBinding().newUserList.getChildCount());
        TaskItemWidget first = (TaskItemWidget) centre.getBinding().newUserList.getChildAt(0);
        assertEquals("Upload an avatar", first.getBd().rankText.getText().toString());
        assertEquals("0/1", first.getBd().statusText.getText().toString());
        assertEquals(7, centre.checkInItems.getItems().length);
    }

    @Test
    public void aDoneTaskGivesItsRewardWithTheDoneAndLevelUpPopups() throws Exception {
        Map<String, String> bind = new HashMap<>();
        bind.put("email", "ken@example.com");
        MeTabFragment me = meTab("ken@example.com", "user2002");
        ChatApi.getInstance().service.bindAccount(bind).blockingGet();
        TaskCenterActivity centre = taskCentre(me);
        TaskItemWidget bindEmail = (TaskItemWidget) centre.getBinding().newUserList.getChildAt(2);
        assertEquals("1/1", bindEmail.getBd().statusText.getText().toString());

        click(bindEmail.getBd().frame);

        assertTrue(AppTestSupport.await(() -> bindEmail.getMTaskItem().isReceive() == 1));
        assertEquals(View.VISIBLE, bindEmail.getBd().badge.getVisibility());
        assertEquals(30.0, ChatApi.getInstance().service.getUserInfo().blockingGet().getData().getCoin(), 0.001);
        assertNotNull(AppTestSupport.find(decor(centre), MissionAccomplishedXPop.class));
        // exp 95 + 5 reaches level 2
        assertTrue(AppTestSupport.await(() -> AppTestSupport.find(decor(centre), LevelUpXPop.class) != null));
        assertEquals(2, AppTestSupport.find(decor(centre), LevelUpXPop.class).getLevel());
    }

    @Test
    public void aTaskNotDoneOpensItsLink() throws Exception {
        TaskCenterActivity centre = taskCentre(meTab("tom@example.com", "user2001"));
        TaskItemWidget avatar = (TaskItemWidget) centre.getBinding().newUserList.getChildAt(0);

        click(avatar.getBd().frame);

        assertNotNull(started(UserEditNewActivity.class));
    }

    @Test
    public void aVipUserChecksInAndSeesTodaysResult() throws Exception {
        TaskCenterActivity centre = taskCentre(meTab("tom@example.com", "user2001"));
        assertEquals(0, centre.checkInItems.isChecked());

        click(centre.getBinding().overlayFrame);

        assertTrue(AppTestSupport.await(() -> centre.checkInItems.isChecked() == 1));
        assertEquals(1, centre.checkInItems.getItems()[0].isChecked());
        assertEquals(1, ChatApi.getInstance().service.rxApi().blockingGet().getData().isChecked());
        assertTrue(AppTestSupport.await(() -> AppTestSupport.find(decor(centre), CheckInXPop.class) != null));
        CheckInXPop result = AppTestSupport.find(decor(centre), CheckInXPop.class);
        assertTrue(AppTestSupport.await(() -> result.getBd().layoutResult.getVisibility() == View.VISIBLE));
    }

    @Test
    public void aUserWhoIsNotVipGetsTheVipDialogAndNoCheckIn() throws Exception {
        TaskCenterActivity centre = taskCentre(meTab("ken@example.com", "user2002"));

        click(centre.getBinding().overlayFrame);

        assertTrue(AppTestSupport.await(() -> AppTestSupport.find(decor(centre), ConfirmXPop.class) != null));
        assertNull(AppTestSupport.find(decor(centre), CheckInXPop.class));
        assertEquals(0, centre.checkInItems.isChecked());
        assertEquals(0, ChatApi.getInstance().service.rxApi().blockingGet().getData().isChecked());

        // its "Become VIP" opens the VIP center
        ConfirmXPop dialog = AppTestSupport.find(decor(centre), ConfirmXPop.class);
        assertEquals("Become VIP", dialog.getCommitBtnString());
        click(dialog.getMVConfirm());
        assertTrue(AppTestSupport.await(() -> AppTestSupport.find(decor(centre), VipCenterXPopup.class) != null));
    }

    @Test
    public void theLevelPageShowsTheLevelsAndWhereTheUserStands() throws Exception {
        click(meTab("lina@example.com", "host1001").getBinding().tagText);
        LevelActivity level = open(LevelActivity.class);

        assertEquals(6, level.getBinding().levelTable.getMRows().size()); // the title row and the five levels
        assertEquals("Level.03", level.getBinding().nameText.getText().toString());
        assertEquals("420 / 1000", level.getBinding().locationText.getText().toString());
        assertEquals(3, level.getBinding().currentLevelWidget.level);
    }
}
