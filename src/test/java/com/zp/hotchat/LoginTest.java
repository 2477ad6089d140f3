/*
 * Runs the login screen's flows through its real buttons and popups against the test backend:
 * e-mail log-in with its field checks, sign-up of a new address, password reset by code, guest
 * log-in and Google sign-in. Tests run in name order, a_ to e_. Before each one, openLogin revives
 * the user thread if needed, runs the splash, logs out, clears the static click guard and builds a
 * fresh login screen. The click helper waits out the app's click guard before each tap, while
 * toast and next read the screen's feedback: the last toast's text and the next started screen.
 */
package com.zp.hotchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.social.kp.pro.R;
import com.zp.hotchat.activity.MainActivity;
import com.zp.hotchat.activity.NewLoginActivity;
import com.zp.hotchat.activity.SplashActivity;
import com.zp.hotchat.activity.FirstEditUserActivity;
import com.zp.hotchat.dialog.LoginForgotPwdXPop;
import com.zp.hotchat.dialog.LoginSignUpXPop;
import com.zp.hotchat.dialog.LoginToXPop;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.popup.DebouncedClickListener;
import app.account.ChatApi;
import app.user.UserManager;
import app.util.CryptoUtils;

import java.lang.reflect.Field;
import java.util.Map;

import java.time.Duration;

/**
 * Step 3 from the login screen: e-mail login, sign-up, password reset and guest login, each as a
 * user does it (the popup opened by its button, its fields typed, its button clicked).
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LoginTest {
    /**
     * The login screen, built fresh for each test by openLogin.
     */
    NewLoginActivity login;

    @BeforeClass
    public static void backend() throws Exception {
        AppTestSupport.startBackend();
    }

    @Before
    public void openLogin() throws Exception {
        // Robolectric ends the app's "user" thread after each test; a real process keeps it.
        UserManager users = UserManager.getInstance();
        // If the handler's looper thread has ended, a newly started HandlerThread named user takes
        // its place.
        if (!users.handler.getLooper().getThread().isAlive()) {
            HandlerThread thread = new HandlerThread("user");
            thread.start();
            Field handler = UserManager.class.getField("handler");
            handler.setAccessible(true);
            // Swaps UserManager's handler, by reflection, for one on the new thread's looper, so
            // work posted to it runs again.
            handler.set(users, new Handler(thread.getLooper()));
        }
        // The splash runs first, then logout, so each test starts with no session whatever the
        // last test left.
        Robolectric.buildActivity(SplashActivity.class).setup();
        UserManager.getInstance().logout();
        // The click guard is static; its reset may have been queued on a looper of the last test.
        DebouncedClickListener.clickInProgress = false;
        login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
    }

    @Test
    public void a_emailLoginOpensMain() throws Exception {
        // R.id.rn opens the e-mail log-in popup.
        click(login.findViewById(R.id.rn));
        View popup = login.getPopupView();
        assertTrue(popup instanceof LoginToXPop);
        assertEquals("Log in to HotChat", ((TextView) popup.findViewById(R.id.a9y)).getText().toString());
        // a6z is the popup's log-in button; each click with a missing or bad field gives its own
        // toast, checked in order: no e-mail, an invalid one, then no password.
        click(popup.findViewById(R.id.a6z));
        assertEquals("Please enter your email", toast());
        type(popup, R.id.j0, "tom@");
        click(popup.findViewById(R.id.a6z));
        assertEquals("Please enter a valid email address", toast());
        type(popup, R.id.j0, "tom@example.com");
        click(popup.findViewById(R.id.a6z));
        assertEquals("Please enter your password", toast());
        type(popup, R.id.jc, "user2001");
        // With both fields valid the log-in goes through, and the main screen starts for uid 2001.
        click(popup.findViewById(R.id.a6z));

        assertEquals(MainActivity.class.getName(), next());
        assertEquals(2001L, UserManager.getInstance().getUid());
    }

    @Test
    public void b_signUpOfANewEmailOpensTheFirstProfile() throws Exception {
        click(login.findViewById(R.id.rn));
        // a99 in the log-in popup swaps it for the sign-up popup, which is awaited before its
        // fields are typed.
        click(login.getPopupView().findViewById(R.id.a99));
        assertTrue(AppTestSupport.await(() -> login.getPopupView() instanceof LoginSignUpXPop));
        View popup = login.getPopupView();
        // A nanoTime-based address is new on every run, so the sign-up never meets an existing
        // account.
        type(popup, R.id.j0, "new" + System.nanoTime() + "@example.com");
        type(popup, R.id.jb, "secret1");
        // The same id a99 is the sign-up popup's submit button.
        click(popup.findViewById(R.id.a99));

        assertEquals(FirstEditUserActivity.class.getName(), next());
        assertTrue(UserManager.getInstance().isLoggedIn());
    }

    @Test
    public void c_forgotPasswordSendsACodeAndResets() throws Exception {
        String email = "reset" + System.nanoTime() + "@example.com";
        // Calls the log-in API directly with the fresh address and an MD5-hashed old password,
        // blocking until it answers, so the backend knows the address before the reset.
        ChatApi.getInstance().api.loginEmail(Map.of("email", email,
                "password", CryptoUtils.md5("old1{Switches.MD5_PWD_END}"))).blockingGet();
        click(login.findViewById(R.id.a5d));
        View popup = login.getPopupView();
        assertTrue(popup instanceof LoginForgotPwdXPop);
        type(popup, R.id.j0, email);
        // a91 asks for a code; the backend keeps it per address, and the test reads it from there.
        click(popup.findViewById(R.id.a91));
        assertTrue(AppTestSupport.await(() -> AppTestSupport.server.state().resetCodeFor(email) != null));
        type(popup, R.id.iu, AppTestSupport.server.state().resetCodeFor(email));
        type(popup, R.id.jb, "new2");
        type(popup, R.id.ja, "new2");
        // a4o submits the code, the new password and its repeat; afterwards the backend holds no
        // code for the address.
        click(popup.findViewById(R.id.a4o));

        assertTrue(AppTestSupport.await(() -> AppTestSupport.server.state().resetCodeFor(email) == null));
        // Logging in with the new password gives a positive uid.
        assertTrue(AppTestSupport.logIn(email, "new2").getUid() > 0);
    }

    @Test
    public void d_guestLoginLooksUpTheCountry() throws Exception {
        // The device's id, which the guest account is made for.
        Settings.Secure.putString(login.getContentResolver(), Settings.Secure.ANDROID_ID, "device-" + System.nanoTime());
        click(login.findViewById(R.id.rs));

        // A new guest has no profile yet; the country is the one the backend's look-up gave.
        assertEquals(FirstEditUserActivity.class.getName(), next());
        assertTrue(UserManager.getInstance().isLoggedIn());
        assertEquals("us", UserManager.getInstance().userInfo.getCountry());
    }

    @Test
    public void e_googleLoginIsTheUserWhoBoundItElseANewUserWithTheGoogleName() throws Exception {
        AppTestSupport.logIn("ken@example.com", "user2002");
        // Binds the Google id google-ken to this account through grantAuth with type 1, then logs
        // out so the next log-in is by Google alone.
        ChatApi.getInstance().grantAuth(1, "google-ken", "ken@gmail.com").blockingGet(); // the account screen's bind
        UserManager.getInstance().logout();

        googleLogin(new GoogleSignInAccount("google-ken", "ken@gmail.com", "Kenneth", null));
        // A bound Google id logs into the account that bound it, uid 2002.
        assertTrue(AppTestSupport.await(() -> UserManager.getInstance().getUid() == 2002L));

        UserManager.getInstance().logout();
        // An unbound Google id creates a new user whose nickname is the sign-in's display name.
        googleLogin(new GoogleSignInAccount("google-new", "amy@gmail.com", "Amy", null));
        assertTrue(AppTestSupport.await(() -> UserManager.getInstance().isLoggedIn()));
        assertEquals("Amy", UserManager.getInstance().userInfo.getNickname());
        // Clears the sign-in test account so it does not reach later tests.
        GoogleSignIn.setTestAccount(null);
    }

    /** The Google button, and the sign-in's answer with this account. */
    private void googleLogin(GoogleSignInAccount account) throws Exception {
        GoogleSignIn.setTestAccount(account);
        click(login.findViewById(R.id.rr));
        // The Google button starts the sign-in for a result; the test answers it with RESULT_OK
        // and an empty intent.
        Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
        shadowOf(login).receiveResult(signIn, android.app.Activity.RESULT_OK, new Intent());
    }

    /** A tap after the app's 500 ms click guard has passed. */
    static void click(View view) throws InterruptedException {
        // The guard is cleared on the app's cache thread, whose clock the main looper moves on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Idling the main looper 600 ms, past the 500 ms guard, and then waiting for the flag to
        // clear makes each tap count as a new click.
        assertTrue(AppTestSupport.await(() -> !DebouncedClickListener.clickInProgress));
        view.performClick();
    }

    /** The text of the app's last toast (ToastHelper's own toast view). */
    static String toast() {
        // The app's toast uses its own view, so the text is read from its a76 TextView.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.a76)).getText().toString();
    }

    static void type(View popup, int id, String text) {
        ((EditText) popup.findViewById(id)).setText(text);
    }

    static String next() throws InterruptedException {
        // Fails with the message no next screen when nothing was started; otherwise returns the
        // started screen's class name.
        Intent next = AppTestSupport.nextScreen();
        assertNotNull("no next screen", next);
        return next.getComponent().getClassName();
    }
}
