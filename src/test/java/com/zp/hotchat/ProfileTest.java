package com.zp.hotchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zp.hotchat.activity.SplashActivity;
import com.zp.hotchat.activity.UserDomainActivity;
import com.zp.hotchat.widget.user_domain.UserInfoPage;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Step 7: a host's page, follow, report, and editing my profile, against the backend. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    @BeforeClass
    public static void backend() throws Exception {
        AppTestSupport.startBackend();
    }

    @Before
    public void logIn() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        AppTestSupport.logIn("tom@example.com", "user2001");
    }

    /** Opens a host's page as the app's lists do: uid as text and a source. */
    private static UserDomainActivity openHost(long uid) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserDomainActivity.class);
        intent.putExtra("uid", String.valueOf(uid));
        intent.putExtra("source", "widget_mine_follow_item_1");
        UserDomainActivity page = Robolectric.buildActivity(UserDomainActivity.class, intent).setup().get();
        assertTrue(AppTestSupport.await(() -> page.bindInfo != null));
        return page;
    }

    @Test
    public void hostPageShowsNameAndInfoPage() throws Exception {
        UserDomainActivity page = openHost(1001L);

        assertEquals("Lina", page.bd.title.getText().toString());
        assertTrue(page.pages.get(0) instanceof UserInfoPage);
        assertNotNull(((UserInfoPage) page.pages.get(0)).getBd());
    }
}
