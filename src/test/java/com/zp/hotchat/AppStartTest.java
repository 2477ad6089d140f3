/*
 * Runs the launch path as the manifest declares it: the application object, the splash and its
 * permission request, then the screen the splash starts. start builds the splash, sets or clears
 * the stored login, answers the storage request and returns the next started screen. The two
 * routing tests check that screen against the login and main activities. Name order puts
 * loggedInTheSplashOpensMain ahead of the other two.
 */
package com.zp.hotchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.social.kp.pro.R;
import com.zp.hotchat.activity.MainActivity;
import com.zp.hotchat.activity.NewLoginActivity;
import com.zp.hotchat.activity.SplashActivity;

import app.user.UserManager;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start through its manifest: ChatApplication, the splash, then login or main. The
 * signed-in start runs first: the user thread the app makes once per process is gone after the
 * first test's sandbox reset.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AppStartTest {
    @BeforeClass
    public static void backend() throws Exception {
        AppTestSupport.startBackend();
    }

    @Test
    public void splashShowsItsLayoutAndAsksForStorage() {
        // The application object Robolectric created from the manifest must be ChatApplication.
        assertTrue(RuntimeEnvironment.getApplication() instanceof ChatApplication);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idling the main looper runs work the splash posted during setup before its views and
        // request are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(splash.findViewById(R.id.ou));
        assertEquals(splash.getString(R.string.app_name), ((TextView) splash.findViewById(R.id.a9o)).getText().toString());
        // The splash's storage request must use request code 1024; allowPermissions answers
        // whatever code the last request carried.
        assertEquals(1024, shadowOf(splash).getLastRequestedPermission().requestCode);
    }

    @Test
    public void withoutStoredLoginTheSplashOpensLogin() throws Exception {
        Intent next = start(false);

        assertEquals(NewLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void loggedInTheSplashOpensMain() throws Exception {
        Intent next = start(true);

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(UserManager.getInstance().isLoggedIn());
    }

    /** Opens the splash (as the launcher does), with a stored login or none, and allows storage. */
    private static Intent start(boolean storedLogin) throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The login is set or cleared after the splash exists but before the permission answer, so
        // it is in place when that answer lets the splash go on.
        if (storedLogin) {
            AppTestSupport.logIn("tom@example.com", "user2001");
        } else {
            UserManager.getInstance().logout();
        }
        AppTestSupport.allowPermissions(splash);
        // nextScreen returns null once its wait runs out, which the assertion reports as no screen
        // opened.
        Intent next = AppTestSupport.nextScreen();
        assertNotNull("the splash opened no screen", next);
        return next;
    }
}
