/*
 * Robolectric tests that sign in, open the main screen on its Me tab and check that tab's
 * counters, links and the follow lists it opens, all against the test backend started once for the
 * class. Before each test, openMeTab builds a new main screen and waits until the Me fragment is
 * resumed and shown. Tests run in name order, so the a_ to f_ prefixes fix the sequence. They
 * share the backend's data, which is why the first test undoes its follow before it ends. The pull
 * helper turns a drag into raw touch events.
 */
package com.zp.hotchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.social.kp.pro.R;
import com.zp.hotchat.activity.FollowListNewActivity;
import com.zp.hotchat.activity.MainActivity;
import com.zp.hotchat.activity.UserDomainActivity;
import com.zp.hotchat.dialog.ConfirmXPop;
import com.zp.hotchat.widget.follow.FollowUserPagePage;
import com.zp.hotchat.widget.layout.TopLoadingMoreLinearLayout;
import com.zp.hotchat.widget.mine.FollowItemWidget;

import java.util.HashMap;
import java.util.Map;

import app.account.ChatApi;
import app.main.chat.MeTabFragment;
import app.popup.DebouncedClickListener;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Me tab of the main screen after a stored login, and the follow lists it opens. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MeTabTest {
    /**
     * Runs once before any test of the class, so every test talks to the same backend and its
     * stored data.
     */
    @BeforeClass
    public static void backend() throws Exception {
        AppTestSupport.startBackend();
    }

    /**
     * Replaced before each test by openMeTab, so no test sees another test's screen.
     */
    private MainActivity main;
    private MeTabFragment me;

    @Before
    public void openMeTab() throws Exception {
        main = MainScreenTest.openMainAsTom();
        // Index 3 of the tab bar selects the Me tab, and the same index picks its fragment from
        // getFragments below.
        main.getBinding().tabBar.getItemView(3).performClick();
        me = (MeTabFragment) main.getFragments().get(3);
        // The tab switch completes asynchronously, so the assertions only read the fragment's
        // views after this wait has passed.
        assertTrue(AppTestSupport.await(() -> me.isResumed() && me.getView().isShown()));
    }

    /** First: the user thread that answers a refresh lives until the first test ends. */
    @Test
    public void a_pullingTheMeTabDownShowsTheServersNewCounts() throws Exception {
        // Baseline before the follow below: the refresh must move this from 2 to 3.
        assertEquals("2", me.getBinding().fansCountText.getText().toString());
        // The request goes straight to the service, not through the UI, so the fragment only
        // learns the new count when it is refreshed.
        Map<String, String> follow = new HashMap<>();
        follow.put("to_user_id", "1003");
        follow.put("type", "1");
        assertEquals(200, ChatApi.getInstance().service.followUser(follow).blockingGet().getCode());

        // A 300 px drag followed by a release is what makes the layout ask the server for fresh
        // counts.
        pull(me.getBinding().topLoadingMore, 300);
        assertTrue(AppTestSupport.await(() -> "3".equals(me.getBinding().fansCountText.getText().toString())));
        // The same map is sent again with type "0" so that the counter is back at 2 for the tests
        // that follow. Its response is not checked.
        follow.put("type", "0");
        ChatApi.getInstance().service.followUser(follow).blockingGet();
    }

    @Test
    public void b_theMeTabShowsTheProfileVipAndCoins() {
        // Each assertion pairs a binding field with the backend's value for the signed-in user,
        // exactly as the fields are named.
        assertEquals("Tom", me.getBinding().ageText.getText().toString());
        assertEquals("500", me.getBinding().nicknameText.getText().toString());
        assertTrue(me.getBinding().nicknameText.isShown());
        assertTrue(me.getBinding().roomText.isShown());
        assertEquals(main.getString(R.string.en), me.getBinding().heightText.getText().toString());
        assertEquals("2", me.getBinding().fansCountText.getText().toString());
        assertEquals("1", me.getBinding().followCountText.getText().toString());
        assertEquals("1", me.getBinding().likeCountText.getText().toString());
    }

    @Test
    public void c_theMeTabLinksOpenTheirScreens() throws Exception {
        // links and screens are parallel arrays: clicking links[i] must open the activity named
        // screens[i].
        View[] links = {me.getBinding().shareIcon, me.getBinding().videoRow, me.getBinding().tagText,
                me.getBinding().giftText, me.getBinding().schoolText};
        String[] screens = {"SystemSettingActivity", "UserEditNewActivity", "LevelActivity", "TaskCenterActivity", "BillActivity"};
        for (int i = 0; i < links.length; i++) {
            // A click made while the tap guard is still set would be dropped, so each link waits
            // for the previous click's guard to clear.
            assertTrue(AppTestSupport.await(() -> !DebouncedClickListener.clickInProgress));
            links[i].performClick();
            Intent next = AppTestSupport.nextScreen();
            // The message is the expected screen name, so a failure names the link that opened
            // nothing.
            assertNotNull(screens[i], next);
            assertEquals("com.zp.hotchat.activity." + screens[i], next.getComponent().getClassName());
        }
    }

    @Test
    public void d_theFollowCountersOpenTheFollowListsThreeTabs() throws Exception {
        GiftTest.newStart(); // the rows load their users' state on the storage thread
        me.getBinding().fansRow.performClick();
        Intent next = AppTestSupport.nextScreen();
        assertEquals(FollowListNewActivity.class.getName(), next.getComponent().getClassName());
        // Robolectric records the intent but does not start the activity, so it is built here from
        // the recorded intent.
        FollowListNewActivity lists = Robolectric.buildActivity(FollowListNewActivity.class, next).setup().get();
        // Expected names for each of the three tabs, in tab order: two names in tab 0, one in each
        // of tabs 1 and 2.
        String[][] names = {{"Lina", "Mia"}, {"Lina"}, {"Lina"}};
        for (int tab = 0; tab < 3; tab++) {
            lists.getBinding().switchBar.getItemView(tab).performClick();
            // An effectively final copy of tab, so the lambda below can capture it.
            int page = tab;
            assertTrue(AppTestSupport.await(() -> lists.pages[page] != null
                    && MainScreenTest.texts(((FollowUserPagePage) lists.pages[page]).getBd().recyclerView).size() > 0));
            FollowUserPagePage list = (FollowUserPagePage) lists.pages[tab];
            for (String name : names[tab]) {
                assertTrue(AppTestSupport.await(() -> MainScreenTest.texts(list.getBd().recyclerView).contains(name)));
            }
            // Equality with the expected name count shows that the tab holds no rows beyond the
            // named users.
            assertEquals(names[tab].length, list.adapter.getDataList().size());
            assertEquals("No one here yet", ((TextView) list.getBd().headerBinding.reloadText).getText().toString());
            // Lina's row shows her state as the server answers it: online (R.drawable.dr, green)
            assertTrue(AppTestSupport.await(() -> {
                // The row is found by uid 1001, not by name, and the search is repeated on each
                // poll because rows can be rebound.
                FollowItemWidget row = AppTestSupport.find(list.getBd().recyclerView, FollowItemWidget.class,
                        w -> w.userInfo != null && w.userInfo.getUid() == 1001L);
                return row != null && row.getBd().coverImage.getDrawable() instanceof GradientDrawable
                        && ((GradientDrawable) row.getBd().coverImage.getDrawable()).getColor().getDefaultColor() == 0xFF4CAF50;
            }));
        }
    }

    @Test
    public void e_followingSomeoneFromTheirPageShowsTheNewCountOnTheMeTab() throws Exception {
        Intent intent = new Intent(main, UserDomainActivity.class);
        intent.putExtra("uid", "1003");
        UserDomainActivity page = Robolectric.buildActivity(UserDomainActivity.class, intent).setup().get();
        // bindInfo being set marks the profile as loaded. Before that, the follow button has
        // nothing to act on.
        assertTrue(AppTestSupport.await(() -> page.bindInfo != null && !DebouncedClickListener.clickInProgress));

        page.bd.followButton.performClick();

        // The main screen from openMeTab is still alive and must pick up the follow made on the
        // other screen without a pull.
        assertTrue(AppTestSupport.await(() -> "3".equals(me.getBinding().fansCountText.getText().toString())));
    }

    /** In the Followers tab the badge toggles the follow: unfollowing Lina there shows the follow icon (jg, pink) again. */
    @Test
    public void f_unfollowingAFollowerFromHerBadgeShowsTheFollowIconAgain() throws Exception {
        GiftTest.newStart();
        me.getBinding().fansRow.performClick();
        FollowListNewActivity lists = Robolectric.buildActivity(FollowListNewActivity.class, AppTestSupport.nextScreen()).setup().get();
        lists.getBinding().switchBar.getItemView(1).performClick();
        // A one-element array, so the polling lambda can store the row it finds for the steps
        // after the wait.
        FollowItemWidget[] lina = new FollowItemWidget[1];
        assertTrue(AppTestSupport.await(() -> lists.pages[1] != null && (lina[0] = AppTestSupport.find(((FollowUserPagePage) lists.pages[1])
                .getBd().recyclerView, FollowItemWidget.class, w -> w.userInfo != null && w.userInfo.getUid() == 1001L)) != null));

        LoginTest.click(lina[0].getBd().badgeImage);
        // Confirms the dialog that the badge tap opened, through the dialog's button with id a4o.
        AccountTest.click(AccountTest.find(lists, ConfirmXPop.class), R.id.a4o);

        // isFollow reaching 0 shows that the server accepted the unfollow before the badge colour
        // is read.
        assertTrue(AppTestSupport.await(() -> lina[0].userInfo.isFollow() == 0));
        assertEquals(0xFFFF4F7B, ((GradientDrawable) lina[0].getBd().badgeImage.getDrawable()).getColor().getDefaultColor());
    }

    /** Drags the view down by dy pixels and lets go, as a finger does. */
    private static void pull(TopLoadingMoreLinearLayout view, float dy) {
        // All events share this down time t. Moves follow at 10 ms steps and the release at t +
        // 120.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100f, 10f, 0));
        // Ten moves, each dy/10 further down. With dy = 300 the y values are 40, 70, …, 310.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100f, 10f + dy * i / 10, 0));
        }
        // The release lands at the last move's position, 10 + dy, so the layout sees a drag of
        // exactly dy.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100f, 10f + dy, 0));
    }
}
