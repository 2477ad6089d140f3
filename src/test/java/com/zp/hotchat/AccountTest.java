/*
 * Drives the login, settings and account security screens as a user would, against the local
 * backend that startBackend points the app at. Before each test the app's per-process state is
 * rebuilt (threads, in-flight request keys, click guard, event bus). The splash is then built, a
 * fresh guest or a stored e-mail login is applied, storage permission is answered, and the test
 * waits for the app config. Tests click views by id, find popups in the decor view, and read
 * results from prefs, toasts, the backend's state or a new login. The static helpers for tapping
 * rows and finding popups and texts are also called from the Google unbind test.
 */
package com.zp.hotchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.BottomListPopupView;
import com.social.kp.pro.R;
import com.zp.hotchat.activity.AccountNewActivity;
import com.zp.hotchat.activity.NewLoginActivity;
import com.zp.hotchat.activity.SplashActivity;
import com.zp.hotchat.activity.SystemSettingActivity;
import com.zp.hotchat.dialog.ConfirmXPop;
import com.zp.hotchat.dialog.InvitationCodeXPop;
import com.zp.hotchat.dialog.LoginBindEmailXPop;
import com.zp.hotchat.dialog.LoginChangePwdXPop;
import com.zp.hotchat.entity.BaseResult;
import com.zp.hotchat.entity.HCUserInfo;

import app.account.ChatApi;
import app.chat.event.EmptyEvent201;
import app.country.LocalStorage;
import app.country.PrefsStore;
import app.popup.DebouncedClickListener;
import app.user.UserManager;
import app.util.CacheStore;
import app.util.ToastHelper;
import config.AppConfigHolder;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/** Step 3's account jobs: Google sign-in, the settings screen and the account security screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Holds the running test's method name, which start reads to choose between a guest and an
     * e-mail login.
     */
    @Rule
    public TestName test = new TestName();

    @BeforeClass
    public static void backend() throws Exception {
        AppTestSupport.startBackend();
    }

    /** The app starts as Tom: the splash loads the app config once storage is allowed. */
    @Before
    public void start() throws Exception {
        // Runs first, so the threads, request keys and event bus are renewed before the splash or
        // any login uses them.
        reviveUserThread();
        ToastHelper.toast = null;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Of this class's tests only guestBindsAnEmailAndGoogleBindFailsPlainly starts with
        // "guest"; every other test runs as the e-mail user whose uid the later assertions expect
        // to be 2001.
        if (test.getMethodName().startsWith("guest")) {
            // A guest account (one per device) has no e-mail yet.
            Map<String, String> args = new HashMap<>();
            // The nanoTime suffix gives each run a new device id, so the login gets the guest of a
            // device no earlier test has used.
            args.put("open_id", "device-" + System.nanoTime());
            BaseResult<HCUserInfo> guest = ChatApi.getInstance().service.login(args).blockingGet();
            // Stores the returned user in UserManager the same way AppTestSupport.logIn does, so
            // the app sees a logged-in guest.
            UserManager.getInstance().applyUserInfo(guest.getData(), new EmptyEvent201(), guest.getSec());
        } else {
            AppTestSupport.logIn("tom@example.com", "user2001");
        }
        // Answering the request lets the splash go on to load the config; await runs the main
        // looper until AppConfigHolder.config is set and gives false after its 15-second limit,
        // which fails the test.
        AppTestSupport.allowPermissions(splash);
        assertTrue(AppTestSupport.await(() -> AppConfigHolder.config != null));
    }

    /**
     * Robolectric ends the app's own threads ("user", "storage_thread") after each test; a real
     * process keeps them. It also starts its clock again, by which the app times its in-flight
     * request keys (CacheStore), and gives each test a new main looper, which the event bus (made
     * once) would still post to and on which the click guard's reset may still wait.
     */
    static void reviveUserThread() throws Exception {
        // Drops the stored in-flight request keys, whose times came from the clock Robolectric has
        // restarted, so a key left by the previous test cannot refuse this test's identical
        // request.
        CacheStore.entries.clear();
        // Clears the click guard in case the previous test ended before its reset ran.
        DebouncedClickListener.clickInProgress = false;
        // With EventBus's static default instance set to null, the next EventBus.getDefault()
        // builds a new bus, which posts to this test's main looper.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        revive(UserManager.getInstance(), "user");
        revive(LocalStorage.companion.getInstance(), "storage_thread");
    }

    /**
     * Replaces the owner's handler field with a handler on a newly started HandlerThread of the
     * given name, but only when the thread behind the current handler has ended; a live thread is
     * kept, so a second call in the same test starts nothing. getField finds only public fields,
     * so the owner must declare handler public.
     */
    static void revive(Object owner, String thread) throws Exception {
        Field handler = owner.getClass().getField("handler");
        if (!((Handler) handler.get(owner)).getLooper().getThread().isAlive()) {
            HandlerThread started = new HandlerThread(thread);
            started.start();
            handler.setAccessible(true);
            handler.set(owner, new Handler(started.getLooper()));
        }
    }

    @Test
    public void loginScreenPicksALanguageAndItsGoogleSignInFailsPlainly() throws Exception {
        // Logging out first makes the login screen start signed out, which the last assertion
        // checks is unchanged after the failed sign-in.
        UserManager.getInstance().logout();
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();

        LoginTest.click(login.findViewById(R.id.a4d));
        // Picking the Indonesia row must store the language code that is read back from
        // PrefsStore.
        tap(findText(find(login, BottomListPopupView.class), "Indonesia"));
        assertEquals("in-rID", PrefsStore.instance.getString("language", ""));

        LoginTest.click(login.findViewById(R.id.rr));
        // The view rr starts the Google sign-in; answering it as cancelled must give the plain
        // failure toast.
        signInCancelled(login);

        assertEquals("Google sign in failed", ShadowToast.getTextOfLatestToast());
        assertFalse(UserManager.getInstance().isLoggedIn());
    }

    @Test
    public void settingsPickLanguageSwitchNotificationsAndSendInviteCode() throws Exception {
        SystemSettingActivity settings = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();

        LoginTest.click(settings.bd.iconOne);
        BottomListPopupView list = find(settings, BottomListPopupView.class);
        tap(findText(list, "Malay"));
        // An await whose condition is already true still idles the main looper once for 20 ms, so
        // the language choice is stored before the pref is read.
        AppTestSupport.await(() -> true);
        assertEquals("ms-rMY", PrefsStore.instance.getString("language", ""));

        // A new settings screen is built for the remaining steps. show_message_notify is read with
        // a default of true, so false shows that the switch click wrote it.
        settings = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        settings.bd.switchOne.performClick();
        assertFalse(PrefsStore.instance.getBoolean2("show_message_notify", true));

        LoginTest.click(settings.bd.switchRowTwo);
        InvitationCodeXPop invite = find(settings, InvitationCodeXPop.class);
        LoginTest.click(invite.bd.hintText);
        // With the input still empty, the first click must leave user 2001's invite code on the
        // backend empty.
        assertEquals("", AppTestSupport.server.state().inviteCodeOf(2001L));
        invite.bd.inputField.setText("AB12CD");
        LoginTest.click(invite.bd.hintText);
        // After the code is typed, the same click sends it; the backend state is polled until it
        // holds that code.
        assertTrue(AppTestSupport.await(() -> "AB12CD".equals(AppTestSupport.server.state().inviteCodeOf(2001L))));
    }

    @Test
    public void settingsClearCacheAndLogOut() throws Exception {
        SystemSettingActivity settings = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();

        // switchRowOne opens a ConfirmXPop; after its view a4o is clicked, the test waits until
        // the screen's clear-cache task exists and has been disposed.
        LoginTest.click(settings.bd.switchRowOne);
        SystemSettingActivity shown = settings;
        click(find(settings, ConfirmXPop.class), R.id.a4o);
        assertTrue(AppTestSupport.await(() -> shown.clearCacheDisposable != null && shown.clearCacheDisposable.isDisposed()));

        // switchRowThree opens the same kind of popup; going through it must start the login
        // screen and end the login.
        LoginTest.click(settings.bd.switchRowThree);
        click(find(settings, ConfirmXPop.class), R.id.a4o);
        assertEquals(NewLoginActivity.class.getName(), LoginTest.next());
        assertFalse(UserManager.getInstance().isLoggedIn());
    }

    @Test
    public void accountChangesPasswordAfterAWrongOne() throws Exception {
        AccountNewActivity account = Robolectric.buildActivity(AccountNewActivity.class).setup().get();
        // bindInfo is set once the screen's bindings have loaded; the name row then shows the
        // login's e-mail with part of it masked.
        assertTrue(AppTestSupport.await(() -> account.bindInfo != null));
        assertEquals("tom***@example.com", account.bd.nameText.getText().toString());

        LoginChangePwdXPop pop = openChangePassword(account);
        // A wrong current password comes first and any toast counts as the refusal. Only the field
        // jc is retyped after it, while jb and ja keep the values from the first attempt.
        LoginTest.type(pop, R.id.jc, "wrong");
        LoginTest.type(pop, R.id.jb, "user2001b");
        LoginTest.type(pop, R.id.ja, "user2001b");
        LoginTest.click(pop.findViewById(R.id.a4o));
        assertTrue(AppTestSupport.await(() -> ShadowToast.getLatestToast() != null));
        LoginTest.type(pop, R.id.jc, "user2001");
        LoginTest.click(pop.findViewById(R.id.a4o));

        // The popup closing and a new login with the changed password giving uid 2001 show that
        // the change reached the backend.
        assertTrue(AppTestSupport.await(() -> pop.isDismiss()));
        assertTrue(AppTestSupport.logIn("tom@example.com", "user2001b").getUid() == 2001L);
    }

    @Test
    public void accountKeepsThePasswordWhenTheConfirmationLacksATrailingSpace() throws Exception {
        AccountNewActivity account = Robolectric.buildActivity(AccountNewActivity.class).setup().get();
        assertTrue(AppTestSupport.await(() -> account.bindInfo != null));

        LoginChangePwdXPop pop = openChangePassword(account);
        LoginTest.type(pop, R.id.jc, "user2001");
        // The new password in jb ends with a space and the confirmation in ja does not, so they
        // differ by that space alone. The popup must show string oe and stay open, and the old
        // password must still log in.
        LoginTest.type(pop, R.id.jb, "secret1 ");
        LoginTest.type(pop, R.id.ja, "secret1");
        LoginTest.click(pop.findViewById(R.id.a4o));

        assertTrue(AppTestSupport.await(() -> ShadowToast.getLatestToast() != null));
        assertEquals(account.getString(R.string.oe), LoginTest.toast());
        assertFalse(pop.isDismiss());
        assertEquals(2001L, AppTestSupport.logIn("tom@example.com", "user2001").getUid());
    }

    /** The account screen's top row, then "change password" in its menu. */
    private static LoginChangePwdXPop openChangePassword(AccountNewActivity account) throws Exception {
        LoginTest.click(account.bd.topLayout);
        // The menu row is matched by the exact text of string w5.
        tap(findText(find(account, BottomListPopupView.class), account.getString(R.string.w5)));
        return find(account, LoginChangePwdXPop.class);
    }

    @Test
    public void guestBindsAnEmailAndGoogleBindFailsPlainly() throws Exception {
        // Runs as a new guest (see start), so the bottom row starts a Google bind and the top row
        // opens the bind-email popup.
        AccountNewActivity account = Robolectric.buildActivity(AccountNewActivity.class).setup().get();
        assertTrue(AppTestSupport.await(() -> account.bindInfo != null));

        LoginTest.click(account.bd.bottomLayout);
        signInCancelled(account);
        assertEquals("Google sign in failed", ShadowToast.getTextOfLatestToast());

        LoginTest.click(account.bd.topLayout);
        LoginBindEmailXPop pop = find(account, LoginBindEmailXPop.class);
        String email = "guest" + System.nanoTime() + "@example.com";
        LoginTest.type(pop, R.id.j0, email);
        LoginTest.type(pop, R.id.jb, "guestpw");
        // Clicking a3o sends the e-mail and password; the screen's name row then shows the bound
        // address.
        LoginTest.click(pop.findViewById(R.id.a3o));

        assertTrue(AppTestSupport.await(() -> account.bd.nameText.getText().toString().endsWith("example.com")));
        long uid = UserManager.getInstance().getUid();
        // Logging in with the new e-mail must give back the guest's own uid, so the address was
        // bound to that account and no other account was made.
        assertEquals(uid, AppTestSupport.logIn(email, "guestpw").getUid());
    }

    /** The Google sign-in the screen started comes back without an account. */
    static void signInCancelled(Activity activity) {
        // Skips other activities started for a result until the Google sign-in intent;
        // assertNotNull fails the test if the queue runs out first.
        ShadowActivity.IntentForResult signIn;
        do {
            signIn = shadowOf(activity).getNextStartedActivityForResult();
            assertNotNull("no sign-in started", signIn);
        } while (!"com.google.android.gms.auth.GOOGLE_SIGN_IN".equals(signIn.intent.getAction()));
        // A cancelled result with no data intent is what the screen gets when no account is
        // chosen.
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
    }

    /** Taps a list row by the text it shows (the row, not its label, listens). */
    static void tap(View label) {
        // Walks up from the label to the first ancestor with a click listener; the label must have
        // such an ancestor, because the label itself does not listen.
        View row = label;
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    static void click(View popup, int id) throws InterruptedException {
        // The popup may still be inflating, so this waits until the id can be found under it.
        AppTestSupport.await(() -> popup.findViewById(id) != null);
        LoginTest.click(popup.findViewById(id));
    }

    static <T extends View> T find(Activity activity, Class<T> type) throws InterruptedException {
        // A one-element array carries the match out of the lambda, which cannot assign a local
        // variable.
        Object[] found = new Object[1];
        assertTrue("no " + type.getSimpleName(), AppTestSupport.await(() ->
                (found[0] = find(activity.getWindow().getDecorView(), type)) != null));
        return type.cast(found[0]);
    }

    static <T extends View> T find(View view, Class<T> type) {
        // A popup of the type that is dismissed but still attached is skipped, so a closing popup
        // is not returned in place of the one now shown.
        if (type.isInstance(view) && !(view instanceof BasePopupView && ((BasePopupView) view).isDismiss())) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            // Children are searched from last to first, so when several matches are attached the
            // most recently added, topmost one wins.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static TextView findText(View view, String text) {
        // contentEquals needs the shown text to match exactly; the search is depth-first from the
        // first child and returns the first match.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
