package com.zp.hotchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.zp.hotchat.activity.MainActivity;
import com.zp.hotchat.activity.PackageActivity;

import app.adapter.PackageListAdapter;
import app.main.chat.MeTabFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Step 9: the backpack screen from the Me tab. (A class of its own: the backpack keeps its pages
 * on a thread the app starts once per process.)
 */
@RunWith(RobolectricTestRunner.class)
public class BackpackTest {
    @BeforeClass
    public static void backend() throws Exception {
        AppTestSupport.startBackend();
    }

    @Before
    public void start() {
        GiftTest.newStart();
    }

    @Test
    public void theBackpackFromTheMeTabListsTheOwnedGifts() throws Exception {
        GiftTest.startSignedIn("tom@example.com", "user2001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GiftTest.click(main.getBinding().tabBar.getItemView(3));
        MeTabFragment me = (MeTabFragment) main.getFragments().get(3);
        assertTrue(AppTestSupport.await(me::isResumed));

        GiftTest.click(me.getBinding().giftRow);
        Intent intent = AppTestSupport.nextScreen();
        assertEquals(PackageActivity.class.getName(), intent.getComponent().getClassName());
        PackageActivity backpack = Robolectric.buildActivity(PackageActivity.class, intent).setup().get();

        PackageListAdapter list = (PackageListAdapter) backpack.binding.list.getAdapter();
        assertTrue(AppTestSupport.await(() -> list.dataList.size() == 1));
        assertEquals("Rose", list.dataList.get(0).getGift().getName());
        assertEquals(3, list.dataList.get(0).getCount());
        assertEquals(View.VISIBLE, backpack.binding.list.getVisibility());
    }
}
