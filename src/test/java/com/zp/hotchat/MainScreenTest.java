package com.zp.hotchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zp.hotchat.activity.MainActivity;
import com.zp.hotchat.activity.SplashActivity;
import com.zp.hotchat.activity.VideoCallActivity;
import com.zp.hotchat.widget.recommend.PeopleRecomPage;
import com.zp.hotchat.widget.recommend.PeopleRecomView;

import java.util.ArrayList;
import java.util.List;

import app.main.chat.MainImFragment;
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
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        AppTestSupport.logIn("tom@example.com", "user2001");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void a_showsFourTabsWithTheTabBar() {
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
        for (int i = 3; i >= 0; i--) {
            main.getBinding().tabBar.getItemView(i).performClick();
            int page = i;
            assertTrue(AppTestSupport.await(() -> main.getBinding().viewPager.getCurrentItem() == page
                    && main.getFragments().get(page).isResumed()));
            assertEquals(i, main.currentTab);
            assertTrue(main.getFragments().get(i).getView().isShown());
        }
    }

    @Test
    public void c_theRecommendListShowsHostsWithTheirPictures() throws Exception {
        PeopleRecomPage page = (PeopleRecomPage) recommend().pageCache.get(0);
        assertTrue(AppTestSupport.await(() -> row(page.getMRvMain(), "Lina") != null));
        assertEquals(3, page.getMAdapter().getDataList().size());
        assertTrue(texts(page).containsAll(java.util.Arrays.asList("Lina, 30", "Mia, 28", "Sofia, 32")));
        PeopleRecomView lina = (PeopleRecomView) row(page.getMRvMain(), "Lina");
        // Glide loads the cover picture from the backend replacement: a 96 px placeholder PNG.
        assertTrue(AppTestSupport.await(() -> lina.mIvBackground.getDrawable() instanceof android.graphics.drawable.BitmapDrawable));
        System.out.println("PROBE " + lina.mIvBackground.getDrawable() + " " + lina.mSivAvatar.getDrawable() + " video=" + lina.mData.getAVideo() + " playing=" + lina.mIsPlay + " state=" + lina.getPlayerState());
    }

    @Test
    public void d_theCallButtonOfARecommendedHostStartsAVideoCall() throws Exception {
        PeopleRecomPage page = (PeopleRecomPage) recommend().pageCache.get(0);
        assertTrue(AppTestSupport.await(() -> row(page.getMRvMain(), "Mia") != null));
        ((PeopleRecomView) row(page.getMRvMain(), "Mia")).mIvCall.performClick();
        Intent call = AppTestSupport.nextScreen();
        assertNotNull(call);
        assertEquals(VideoCallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("1002", call.getStringExtra("uid"));
    }

    private RecommendFragment recommend() {
        return (RecommendFragment) main.getFragments().get(0);
    }

    /** The row of the list whose texts begin with the name (a shown one), else null. */
    static View row(RecyclerView list, String name) {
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

    static void dump(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String name = "";
        try {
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
