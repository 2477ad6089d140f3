/*
 * Opens the main screen as a user with a stored login and checks its tabs, the three people lists
 * of the recommend tab, video playback on return to that tab, and deep links that pick a tab.
 * Before each test, openMainAsTom runs the splash, a log-in, granted permissions and the loading
 * of the app config, then builds MainActivity. The static helpers row and texts find list rows and
 * shown texts by walking the view tree, while dump prints the visible tree for inspection. Tests
 * run in name order, a_ to i_.
 */
package com.zp.hotchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zp.hotchat.activity.MainActivity;
import com.zp.hotchat.activity.SplashActivity;
import com.zp.hotchat.activity.VideoCallActivity;
import com.zp.hotchat.widget.recommend.PeopleFollowPage;
import com.zp.hotchat.widget.recommend.PeopleNearbyPage;
import com.zp.hotchat.widget.recommend.PeopleRecomPage;
import com.zp.hotchat.widget.recommend.PeopleRecomView;

import java.util.ArrayList;
import java.util.List;

import app.main.chat.MainImFragment;
import app.popup.DebouncedClickListener;
import app.user.DeepLinkRouter;
import app.user.LocationTracker;
import config.AppConfigHolder;
import app.main.chat.MeTabFragment;
import app.main.chat.MomentTabsFragment;
import app.main.chat.RecommendFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main screen after a stored login: its four tabs, the people lists, the Me tab, follows. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MainScreenTest {
    @BeforeClass
    public static void backend() throws Exception {
        AppTestSupport.startBackend();
    }

    private MainActivity main;

    @Before
    public void openMain() throws Exception {
        main = openMainAsTom();
    }

    /** The splash with Tom's stored login, then the main screen it opens. */
    static MainActivity openMainAsTom() throws Exception {
        // A new process has no click in progress (the app's static flag outlives a test's application).
        DebouncedClickListener.clickInProgress = false;
        // Builds the splash and runs its posted main-looper work before the log-in.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Logs in the seeded user account through AppTestSupport.
        AppTestSupport.logIn("tom@example.com", "user2001");
        // The splash's start loads the app config (the image host among it).
        AppTestSupport.allowPermissions(splash);
        // Granting the splash its permissions lets its start go on to load the app config, awaited
        // here.
        assertTrue(AppTestSupport.await(() -> AppConfigHolder.config != null));
        // MainActivity is built only after the config is set, and its looper work runs before it
        // is returned.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void a_showsFourTabsWithTheTabBar() {
        // Four fragments in tab order: recommend, moments, chat, Me.
        assertEquals(4, main.getFragments().size());
        assertTrue(main.getFragments().get(0) instanceof RecommendFragment);
        assertTrue(main.getFragments().get(1) instanceof MomentTabsFragment);
        assertTrue(main.getFragments().get(2) instanceof MainImFragment);
        assertTrue(main.getFragments().get(3) instanceof MeTabFragment);
        assertTrue(main.getBinding().tabBar.isShown());
        assertTrue(main.getFragments().get(0).getView().isShown());
    }

    @Test
    public void b_theTabBarSwitchesPages() throws Exception {
        // Goes from tab 3 down to 0, so with page 0 shown after opening, every click moves to a
        // different page.
        for (int i = 3; i >= 0; i--) {
            main.getBinding().tabBar.getItemView(i).performClick();
            // An effectively final copy of i for the lambda.
            int page = i;
            // Both the pager's current item and the fragment's resumed state have to follow the
            // click.
            assertTrue(AppTestSupport.await(() -> main.getBinding().viewPager.getCurrentItem() == page
                    && main.getFragments().get(page).isResumed()));
            assertEquals(i, main.currentTab);
            assertTrue(main.getFragments().get(i).getView().isShown());
        }
    }

    @Test
    public void c_theRecommendListShowsHostsWithTheirPictures() throws Exception {
        // pageCache index 0 is the recommend page.
        PeopleRecomPage page = (PeopleRecomPage) recommend().pageCache.get(0);
        assertTrue(AppTestSupport.await(() -> row(page.getMRvMain(), "Lina") != null));
        // Three hosts are seeded, and each row shows name and age.
        assertEquals(3, page.getMAdapter().getDataList().size());
        assertTrue(texts(page).containsAll(java.util.Arrays.asList("Lina, 30", "Mia, 28", "Sofia, 32")));
        PeopleRecomView lina = (PeopleRecomView) row(page.getMRvMain(), "Lina");
        // Glide loads the cover picture from the backend replacement: a 96 px placeholder PNG.
        assertTrue(AppTestSupport.await(() -> lina.mIvBackground.getDrawable() instanceof android.graphics.drawable.BitmapDrawable));
    }

    @Test
    public void d_theCallButtonOfARecommendedHostStartsAVideoCall() throws Exception {
        PeopleRecomPage page = (PeopleRecomPage) recommend().pageCache.get(0);
        assertTrue(AppTestSupport.await(() -> row(page.getMRvMain(), "Mia") != null));
        ((PeopleRecomView) row(page.getMRvMain(), "Mia")).mIvCall.performClick();
        // The call button starts VideoCallActivity with the host's uid 1002 as a string extra.
        Intent call = AppTestSupport.nextScreen();
        assertNotNull(call);
        assertEquals(VideoCallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("1002", call.getStringExtra("uid"));
    }

    @Test
    public void e_theCoverVideoOfAHostPlaysWhenTheRecommendTabIsShownAgain() throws Exception {
        PeopleRecomPage page = (PeopleRecomPage) recommend().pageCache.get(0);
        assertTrue(AppTestSupport.await(() -> row(page.getMRvMain(), "Lina") != null));
        // Switching to tab 1 and back to tab 0 makes the first row's cover video start.
        main.getBinding().tabBar.getItemView(1).performClick();
        assertTrue(AppTestSupport.await(() -> main.currentTab == 1));
        main.getBinding().tabBar.getItemView(0).performClick();

        PeopleRecomView lina = (PeopleRecomView) row(page.getMRvMain(), "Lina");
        assertTrue(AppTestSupport.await(() -> lina.mIsPlay));
        // The player's URL is the row's video, the helper's selected view is that row, and the
        // second row's player state stays 0.
        assertEquals(lina.mData.getAVideo(), lina.mPlayer.mUrl);
        assertEquals(lina, page.getMPlayerHelper().getSelectedView());
        assertEquals(0, ((PeopleRecomView) row(page.getMRvMain(), "Mia")).getPlayerState());
    }

    @Test
    public void f_theFollowTabListsTheFollowedUsers() throws Exception {
        // switchBar item 1 opens the follow page, cached at index 1.
        recommend().getBinding().switchBar.getItemView(1).performClick();
        PeopleFollowPage page = (PeopleFollowPage) recommend().pageCache.get(1);
        assertTrue(AppTestSupport.await(() -> row(page.getMRvMain(), "Mia") != null));
        // Two users are followed, and a host that is not followed is not listed.
        assertEquals(2, page.getMAdapter().getDataList().size());
        assertNotNull(row(page.getMRvMain(), "Lina"));
        assertNull(row(page.getMRvMain(), "Sofia"));
    }

    @Test
    public void g_theNearbyTabListsUsersByDistanceFromTheDevicesLocation() throws Exception {
        // The device allows the app its coarse location, which the network provider gives.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        // The network provider is enabled so the tracker can ask it for a location.
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        recommend().getBinding().switchBar.getItemView(2).performClick();
        PeopleNearbyPage page = (PeopleNearbyPage) recommend().pageCache.get(2);
        Location london = new Location(LocationManager.NETWORK_PROVIDER);
        london.setLatitude(51.5);
        london.setLongitude(-0.12);
        // Waits until the tracker is requesting before simulating the fix, so a listener is
        // registered to receive it.
        assertTrue(AppTestSupport.await(() -> LocationTracker.instance != null && LocationTracker.instance.requesting));
        shadowOf(locations).simulateLocation(london);

        assertTrue(AppTestSupport.await(() -> row(page.getMRvMain(), "Mia") != null));
        // The first laid-out row begins with the same name, and four users are listed in all.
        assertTrue(texts(page.getMRvMain().getChildAt(0)).stream().anyMatch(t -> t.startsWith("Mia")));
        assertEquals(4, page.getMAdapter().getDataList().size());
    }

    @Test
    public void h_aDeepLinkSwitchesTheTabOfTheOpenMainScreen() throws Exception {
        // type=3 selects tab 3 of the main screen that is already open.
        DeepLinkRouter.Companion.getInstance().navigate(Uri.parse("kokopeli://com.social.kp.pro/main/?type=3"), null);
        assertTrue(AppTestSupport.await(() -> main.currentTab == 3 && main.getFragments().get(3).isResumed()));
        assertTrue(main.getFragments().get(3).getView().isShown());
    }

    @Test
    public void i_aDeepLinkWhoseTypeIsNoNumberLeavesTheTab() throws Exception {
        main.getBinding().tabBar.getItemView(1).performClick();
        assertTrue(AppTestSupport.await(() -> main.currentTab == 1 && main.getFragments().get(1).isResumed()));

        // type=abc is no number, so the tab set above stays.
        DeepLinkRouter.Companion.getInstance().navigate(Uri.parse("kokopeli://com.social.kp.pro/main/?type=abc"), null);

        // Idling the main looper runs any work the link posted before the tab is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, main.currentTab);
        assertEquals(1, main.getBinding().viewPager.getCurrentItem());
    }

    private RecommendFragment recommend() {
        return (RecommendFragment) main.getFragments().get(0);
    }

    /** The row of the list whose texts begin with the name (a shown one), else null. */
    static View row(RecyclerView list, String name) {
        // Only rows laid out as children count; a null list or no match gives null.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).stream().anyMatch(t -> t.startsWith(name))) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Every text the shown views under the given one display. */
    static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        // A null or hidden view adds nothing, and neither do its children.
        if (view == null || !view.isShown()) {
            return found;
        }
        if (view instanceof TextView) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    /**
     * Prints the tree of visible views with two more spaces of indent per level, each with its
     * class, resource name and any text.
     */
    static void dump(View view, String indent) {
        // Only the view's own visibility is checked, unlike the isShown check in texts.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String name = "";
        try {
            // NO_ID gives no name; an id with no resource entry makes getResourceEntryName throw,
            // and the number is printed instead.
            name = view.getId() != View.NO_ID ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        } catch (RuntimeException e) {
            name = " #" + view.getId();
        }
        System.out.println(indent + view.getClass().getSimpleName() + name
                + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : ""));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
