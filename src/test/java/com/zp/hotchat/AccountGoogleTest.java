package com.zp.hotchat;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.lxj.xpopup.impl.BottomListPopupView;
import com.social.kp.pro.R;
import com.zp.hotchat.activity.AccountNewActivity;
import com.zp.hotchat.activity.MainActivity;
import com.zp.hotchat.activity.SplashActivity;
import com.zp.hotchat.activity.SystemSettingActivity;
import com.zp.hotchat.entity.BaseResult;
import com.zp.hotchat.entity.HCUserInfo;

import app.account.ChatApi;
import app.chat.event.EmptyEvent201;
import app.main.chat.MeTabFragment;
import app.user.UserManager;
import config.AppConfigHolder;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * Unbinding Google on the account screen, reached from the app's start (Me tab, settings,
 * account). A class of its own: the screen's refresh after the unbind must not reach another
 * test, where it would hold the bind-info request's key and refuse that test's own load.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountGoogleTest {
    @BeforeClass
    public static void backend() throws Exception {
        AppTestSupport.startBackend();
    }

    @Test
    public void guestUnbindsGoogleOnlyWhileAnotherLoginIsBound() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // A guest of this device, with the Google account bound on the backend.
        Map<String, String> device = new HashMap<>();
        device.put("open_id", "device-" + System.nanoTime());
        BaseResult<HCUserInfo> guest = ChatApi.getInstance().service.login(device).blockingGet();
        UserManager.getInstance().applyUserInfo(guest.getData(), new EmptyEvent201(), guest.getSec());
        Map<String, String> google = new HashMap<>();
        google.put("grant_type", "1");
        google.put("open_id", "google-" + System.nanoTime());
        google.put("account", "guest@gmail.com");
        ChatApi.getInstance().service.bindAuth(google).blockingGet();
        AppTestSupport.allowPermissions(splash);
        assertTrue(AppTestSupport.await(() -> AppConfigHolder.config != null));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getBinding().tabBar.getItemView(3).performClick();
        MeTabFragment me = (MeTabFragment) main.getFragments().get(3);
        assertTrue(AppTestSupport.await(() -> me.isResumed() && me.getView().isShown()));
        LoginTest.click(me.getBinding().shareIcon);
        SystemSettingActivity settings = Robolectric.buildActivity(SystemSettingActivity.class,
                AppTestSupport.nextScreen()).setup().get();

        // Google is the guest's one login: it stays.
        AccountNewActivity only = openAccount(settings);
        LoginTest.click(only.bd.bottomLayout);
        String stays = only.getString(R.string.mh);
        assertTrue(AppTestSupport.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream().anyMatch(toast ->
                toast.getView() != null && stays.contentEquals(((TextView) toast.getView().findViewById(R.id.a76)).getText()))));

        Map<String, String> email = new HashMap<>();
        email.put("email", "guest" + System.nanoTime() + "@example.com");
        email.put("password", "guestpw");
        ChatApi.getInstance().service.bindAccount(email).blockingGet();
        AccountNewActivity account = openAccount(settings);
        LoginTest.click(account.bd.bottomLayout);
        AccountTest.tap(AccountTest.findText(AccountTest.find(account, BottomListPopupView.class), account.getString(R.string.zl)));

        // The screen fetches its rows again and shows Google as not bound.
        String unbound = account.getString(R.string.mi);
        assertTrue(AppTestSupport.await(() -> unbound.contentEquals(account.bd.ageText.getText())));
        assertNull(ChatApi.getInstance().service.getAuthInfo().blockingGet().getData().getGoogle());
    }

    /** The settings screen's account row, and the account screen once it has loaded the bindings. */
    private static AccountNewActivity openAccount(SystemSettingActivity settings) throws Exception {
        LoginTest.click(settings.bd.switchRowFour);
        AccountNewActivity account = Robolectric.buildActivity(AccountNewActivity.class,
                AppTestSupport.nextScreen()).setup().get();
        assertTrue(AppTestSupport.await(() -> account.bindInfo != null));
        return account;
    }
}
