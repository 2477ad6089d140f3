/*
 * Starts the backend before the class runs and points the app's API and IM URL system properties
 * at it, then launches the app's launcher intent. Each screen is built, given run.seconds of real
 * time, granted any permission it requested, and printed as a tree of visible views. The next
 * in-app activity it started becomes the next screen, for at most five screens. The static server
 * is shared by the class hooks and stopped after the test.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The README's start command: starts the backend replacement, then launches the app's launcher
 * activity under Robolectric through the manifest (ChatApplication first), follows the activities
 * it starts, and prints what each screen shows. Not a test: surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        // backend.port picks the port, 9081 when unset.
        server = new BackendServer(Integer.getInteger("backend.port", 9081));
        server.start();
        // Both properties are set here, before start() launches any activity.
        System.setProperty("hotchat.api.url", server.url());
        System.setProperty("im.server.url", server.url());
        System.out.println("backend at " + server.url());
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // run.seconds sets each wait, 8 when unset, so each wait is 8000 ms.
        long seconds = Long.getLong("run.seconds", 8);
        // The loop ends after five screens, or earlier when no launch intent exists or no further
        // in-app activity was started.
        for (int screens = 0; intent != null && screens < 5; screens++) {
            // asSubclass throws if the started component is not an Activity.
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            // setup() takes the activity through create, start and resume before the wait.
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            run(seconds * 1000L);
            // The host answers a permission request as a user who allows it.
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            if (request != null) {
                System.out.println("(permissions allowed: " + String.join(", ", request.requestedPermissions) + ")");
                shadowOf(app).grantPermissions(request.requestedPermissions);
                // A new int array holds only zeros, and zero is PackageManager.PERMISSION_GRANTED,
                // so every permission is reported as allowed.
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                        new int[request.requestedPermissions.length]);
                // A second wait lets the work the grant triggers run.
                run(seconds * 1000L);
            }
            System.out.println("== " + activity.getClass().getName()
                    + (activity.isFinishing() ? " (finished)" : ""));
            print(activity.getWindow().getDecorView(), "  ");
            intent = nextScreen(app);
        }
    }

    /** The next activity of this app the screens started; others (a browser, settings) are named. */
    private static Intent nextScreen(Application app) {
        Intent intent;
        // Drains the queue of started intents: ones with no component or another package are
        // printed and skipped, and the first one of this app is returned; intents queued after it
        // stay for the next call.
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null
                    && app.getPackageName().equals(intent.getComponent().getPackageName())) {
                return intent;
            }
            System.out.println("(opens outside the app: " + intent + ")");
        }
        return null;
    }

    /** Lets the main looper and the app's background work run for the given real time. */
    private static void run(long millis) throws InterruptedException {
        // Each pass moves the looper clock 100 ms and sleeps 50 ms so background threads progress;
        // 8000 ms allows at most about 160 passes.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private static void print(View view, String indent) {
        // GONE and INVISIBLE views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // Ids without a resource entry make the lookup throw, and the numeric id is
                // printed instead.
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                line.append(" #").append(view.getId());
            }
        }
        // Any TextView subclass with non-empty text also shows that text in quotes.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Each level of children is indented two more spaces.
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
