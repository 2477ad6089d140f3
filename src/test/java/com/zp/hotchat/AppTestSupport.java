package com.zp.hotchat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;
import java.util.function.BooleanSupplier;

import app.account.ChatApi;
import app.chat.event.EmptyEvent201;
import app.user.UserManager;
import app.util.CryptoUtils;
import backend.BackendServer;
import com.zp.hotchat.entity.BaseResult;
import com.zp.hotchat.entity.HCUserInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Starts the backend replacement once and points the app at it; waits as a host does. */
final class AppTestSupport {
    static BackendServer server;

    private AppTestSupport() {
    }

    /** Before the application is created: the app reads these settings when it starts. */
    static synchronized void startBackend() throws Exception {
        if (server == null) {
            server = new BackendServer(0);
            server.start();
        }
        System.setProperty("hotchat.api.url", server.url());
        System.setProperty("im.server.url", server.url());
    }

    /** Runs the main looper and the app's background work until the condition holds. */
    static boolean await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000L;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20L);
        }
        return false;
    }

    /** Answers the activity's last permission request as a user who allows it. */
    static void allowPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
    }

    /** The next screen of the app that was started, waiting for it. */
    static Intent nextScreen() throws InterruptedException {
        Intent[] found = new Intent[1];
        await(() -> {
            Intent intent;
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The first view of this type (and, where given, that matches) under the given one: a popup in an activity's decor view. */
    @SafeVarargs
    static <T extends android.view.View> T find(android.view.View view, Class<T> type, java.util.function.Predicate<T>... which) {
        if (type.isInstance(view) && (which.length == 0 || which[0].test(type.cast(view)))) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) view).getChildAt(i), type, which);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Logs in through the app's own API call and keeps the user as the app's login does. */
    static HCUserInfo logIn(String email, String password) {
        Map<String, String> args = new java.util.HashMap<>();
        args.put("email", email);
        args.put("password", CryptoUtils.md5(password + "{Switches.MD5_PWD_END}"));
        BaseResult<HCUserInfo> result = ChatApi.getInstance().service.login(args).blockingGet();
        UserManager.getInstance().applyUserInfo(result.getData(), new EmptyEvent201(), result.getSec());
        return result.getData();
    }

    /** The shown view under root that takes clicks and shows the text (as a finger would find it). */
    static android.view.View clickableWith(android.view.View root, String text) {
        if (root.hasOnClickListeners() && MainScreenTest.texts(root).contains(text)) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                android.view.View found = clickableWith(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
