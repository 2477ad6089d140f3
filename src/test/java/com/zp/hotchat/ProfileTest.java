/*
 * Opens another user's page by uid under Robolectric against the backend and checks its title,
 * info and moments pages, gift wall, follow and report flows. Before each test the splash is
 * built, a fixed user signs in and the app config is awaited. openHost then builds the page and
 * waits until its bindInfo is set, which every test needs before reading the page. Results are
 * checked on screen and, for follow, also on the server.
 */
package com.zp.hotchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zp.hotchat.activity.GiftWallActivity;
import com.zp.hotchat.activity.SplashActivity;
import com.zp.hotchat.activity.UserDomainActivity;
import com.zp.hotchat.widget.user_domain.UserDynamicsPage;
import com.zp.hotchat.widget.user_domain.GiftWallItemWidget;
import com.zp.hotchat.widget.user_domain.UserInfoPage;

import app.account.ApiBase;
import app.account.ChatApi;
import config.AppConfigHolder;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Step 7: a host's page, follow, report, and editing my profile, against the backend. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    @BeforeClass
    public static void backend() throws Exception {
        // Runs once, before any test of the class, so all tests share one backend.
        AppTestSupport.startBackend();
    }

    /** The app starts as a signed-in user: the splash loads the app config once storage is allowed. */
    @Before
    public void logIn() throws Exception {
        AccountTest.reviveUserThread();
        // Builds the splash, signs in, then grants permissions; the wait for
        // AppConfigHolder.config matters because the report test reads its reasons from that
        // config.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppTestSupport.logIn("tom@example.com", "user2001");
        AppTestSupport.allowPermissions(splash);
        assertTrue(AppTestSupport.await(() -> AppConfigHolder.config != null));
    }

    /** Opens a host's page as the app's lists do: uid as text and a source. */
    static UserDomainActivity openHost(long uid) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserDomainActivity.class);
        // The uid goes in as a String, not a long, and source names where the page was opened
        // from.
        intent.putExtra("uid", String.valueOf(uid));
        intent.putExtra("source", "widget_mine_follow_item_1");
        UserDomainActivity page = Robolectric.buildActivity(UserDomainActivity.class, intent).setup().get();
        // Tests read the pages and the follow state only after bindInfo is set.
        assertTrue(AppTestSupport.await(() -> page.bindInfo != null));
        return page;
    }

    @Test
    public void hostPageShowsNameAndInfoPage() throws Exception {
        UserDomainActivity page = openHost(1001L);

        assertEquals("Lina", page.bd.title.getText().toString());
        assertTrue(page.pages.get(0) instanceof UserInfoPage);
        // The info page at index 0 shows the host's text in nameText and her height with " cm"
        // appended.
        assertEquals("Let's talk about music", ((UserInfoPage) page.pages.get(0)).getBd().nameText.getText().toString());
        assertEquals("168 cm", ((UserInfoPage) page.pages.get(0)).getBd().heightText.getText().toString());
    }

    @Test
    public void momentsTabListsTheHostsMoments() throws Exception {
        UserDomainActivity page = openHost(1001L);

        // The moments tab is found by its label text in the tab list, so the lookup depends on
        // that string.
        AccountTest.findText(page.bd.recyclerView, page.getString(com.social.kp.pro.R.string.screens2_domain_tab_moments)).performClick();

        UserDynamicsPage moments = (UserDynamicsPage) page.pages.get(1);
        // Moments load asynchronously; the wait is for exactly two, which are then checked in
        // their listed order.
        assertTrue(AppTestSupport.await(() -> moments.mAdapter.dataList.size() == 2));
        assertEquals("New dress", moments.mAdapter.dataList.get(0).getContent());
        assertEquals("Sunset at the pier", moments.mAdapter.dataList.get(1).getContent());
    }

    @Test
    public void giftWallOpensFromTheInfoPage() throws Exception {
        UserDomainActivity page = openHost(1001L);

        ((UserInfoPage) page.pages.get(0)).getBd().giftWallEntry.performClick();
        // Clicking the entry starts GiftWallActivity; the test takes that intent from the started
        // queue and builds the screen with it, so its extras reach the wall.
        Intent next = AppTestSupport.nextScreen();
        assertEquals(GiftWallActivity.class.getName(), next.getComponent().getClassName());
        GiftWallActivity wall = Robolectric.buildActivity(GiftWallActivity.class, next).setup().get();

        // every gift of the seed, lit or not
        assertTrue(AppTestSupport.await(() -> wall.userInfo != null && wall.getAdapter().getItemCount() == 5));
        // whose wall it is, apart from the count of gifts she sent
        assertTrue(wall.getBinding().nicknameView.getText().toString().startsWith("Lina"));
        // nameText must hold giftWall's sendNum as decimal text.
        assertEquals(String.valueOf(wall.giftWall.getSendNum()), wall.getBinding().nameText.getText().toString());
    }

    @Test
    public void aGiftSentToTheHostIsLitOnHerPage() throws Exception {
        // Sends one gift of id 1 to host 1001 through the API before the page opens, so the info
        // page loads with it already lit.
        ChatApi.getInstance().service.sendGift(ApiBase.buildBody(ApiBase.param("to_user_id", "1001"),
                ApiBase.param("gift_id", "1"), ApiBase.param("gift_num", "1"), ApiBase.param("type", "1"))).blockingGet();
        UserInfoPage info = (UserInfoPage) openHost(1001L).pages.get(0);

        // Waits until exactly one lit gift is shown; its name and count "x1" are read from that
        // single child.
        assertTrue(AppTestSupport.await(() -> info.getBd().tagContainer.getChildCount() == 1));
        GiftWallItemWidget lit = (GiftWallItemWidget) info.getBd().tagContainer.getChildAt(0);
        assertEquals("Rose", lit.getBd().nameText.getText().toString());
        assertEquals("x1", lit.getBd().timeText.getText().toString());
    }

    @Test
    public void followSendsTheRequestAndTheStateChanges() throws Exception {
        UserDomainActivity page = openHost(1003L);
        // isFollow is an int here: 0 before the click and 1 after.
        assertEquals(0, page.bindInfo.isFollow());

        page.bd.followButton.performClick();

        // Polled, since the follow request completes asynchronously; the hint is then hidden and
        // the server reports the follow too.
        assertTrue(AppTestSupport.await(() -> page.bindInfo.isFollow() == 1));
        assertEquals(View.GONE, page.bd.followHint.getVisibility());
        assertEquals(1, ChatApi.getInstance().getUserInfo(1003L).blockingGet().getData().isFollow());
    }

    @Test
    public void theMoreMenuReportsWithTheConfigReasons() throws Exception {
        UserDomainActivity page = openHost(1002L);
        View screen = page.getWindow().getDecorView();

        // Opens the more menu, then the item whose text is string eq.
        page.findViewById(com.social.kp.pro.R.id.screens2_domain_more).performClick(); // the menu: Refresh, Report
        AppTestSupport.clickableWith(screen, page.getString(com.social.kp.pro.R.string.eq)).performClick();
        // The report reasons appear asynchronously, so the wait is on one of them before all three
        // are looked up.
        assertTrue(AppTestSupport.await(() -> AccountTest.findText(screen, "Abuse") != null));
        TextView abuse = AccountTest.findText(screen, "Abuse");
        assertNotNull(AccountTest.findText(screen, "Spam"));
        assertNotNull(AccountTest.findText(screen, "Fake profile"));

        abuse.performClick();

        // Reporting ends in a toast whose text must be string q9.
        assertTrue(AppTestSupport.await(() -> ShadowToast.getLatestToast() != null));
        assertEquals(page.getString(com.social.kp.pro.R.string.q9), ShadowToast.getTextOfLatestToast());
    }
}
