/*
 * Exercises the app's request path end to end against the backend started for the class. A login
 * body sealed by ApiBase is sent through ChatApi's service and read back. Then the
 * ApiResultSubscriber base class is driven with a success, a refused login and an expired session.
 * Each test first opens SplashActivity, so requests run with a screen present. Recorder collects
 * what the subscriber passes on, and the tests poll it with AppTestSupport.await because subscribe
 * returns before the answer arrives.
 */
package com.zp.hotchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.zp.hotchat.activity.SplashActivity;
import com.zp.hotchat.entity.AppConfig;
import com.zp.hotchat.entity.BaseResult;
import com.zp.hotchat.entity.HCUserInfo;

import java.util.ArrayList;
import java.util.List;

import app.account.ApiBase;
import app.account.ChatApi;
import app.chat.event.EmptyEvent201;
import app.net.ApiResultSubscriber;
import app.user.UserManager;
import app.util.CryptoUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's network path against the backend replacement: ApiBase and CryptoUtils seal the
 * request, the server opens it, and AuthInterceptor opens the sealed answer through OkHttp; then
 * the result codes ApiResultSubscriber tells apart.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    @BeforeClass
    public static void backend() throws Exception {
        AppTestSupport.startBackend();
    }

    /** The app makes its requests from a screen: the launcher screen is open. */
    @Before
    public void openTheApp() {
        Robolectric.buildActivity(SplashActivity.class).setup();
    }

    @Test
    public void aSealedLoginIsOpenedByTheServerAndItsAnswerByTheInterceptor() {
        // blockingGet waits on the calling thread for the single answer, so this test needs no
        // polling; the password is hashed with CryptoUtils.md5 before the body is sealed.
        BaseResult<HCUserInfo> result = ChatApi.getInstance().service.login(ApiBase.buildEncryptedBody(
                ApiBase.formParam("email", "lina@example.com"),
                ApiBase.formParam("password", CryptoUtils.md5("host1001{Switches.MD5_PWD_END}")))).blockingGet();

        // Code 200 with the expected uid and nickname shows that the sealed answer was opened and
        // parsed into HCUserInfo.
        assertEquals(200, result.getCode());
        assertEquals(1001L, result.getData().getUid());
        assertEquals("Lina", result.getData().getNickname());
    }

    @Test
    public void resultCodesTakeTheirPaths() throws Exception {
        Recorder<AppConfig> ok = new Recorder<>();
        ChatApi.getInstance().api.getAppConfig().subscribe(ok);
        // subscribe returns at once; await polls until exactly one value has been handed to
        // handleData.
        assertTrue(AppTestSupport.await(() -> ok.data.size() == 1));
        assertTrue(ok.errors.isEmpty());

        // A 4xx answer is an error the app shows, 200 ms later.
        Recorder<HCUserInfo> refused = new Recorder<>();
        // Same login, but with the hash of a wrong password, which the backend refuses with code
        // 401.
        ChatApi.getInstance().service.login(ApiBase.buildEncryptedBody(
                ApiBase.formParam("email", "lina@example.com"),
                ApiBase.formParam("password", CryptoUtils.md5("wrong")))).subscribe(refused);
        // Both conditions are awaited together because the toast shows only after the error is
        // logged.
        assertTrue(AppTestSupport.await(() -> refused.errors.size() == 1 && ShadowToast.getLatestToast() != null));
        assertEquals(401, (int) refused.errors.get(0));
        assertEquals("wrong email or password", ShadowToast.getTextOfLatestToast());
        assertTrue(refused.data.isEmpty());

        // 2001 signs the user out.
        HCUserInfo stale = new Gson().fromJson("{\"user_id\":2001,\"token\":\"expired\"}", HCUserInfo.class);
        // Sets the local user to uid 2001 with the token "expired" without a server call, so
        // isLoggedIn turns true before the request.
        UserManager.getInstance().applyUserInfo(stale, new EmptyEvent201(), 0L);
        assertTrue(UserManager.getInstance().isLoggedIn());
        Recorder<HCUserInfo> expired = new Recorder<>();
        ChatApi.getInstance().api.getCurrentUser().subscribe(expired);
        assertTrue(AppTestSupport.await(() -> expired.errors.size() == 1));
        // Code 2001 reaches logApiError, and afterwards the user is no longer logged in.
        assertEquals(2001, (int) expired.errors.get(0));
        assertFalse(UserManager.getInstance().isLoggedIn());
    }

    /** Records what the app's subscriber hands to the screens. */
    static final class Recorder<T> extends ApiResultSubscriber<T> {
        /**
         * Values passed to handleData, in arrival order.
         */
        final List<T> data = new ArrayList<>();
        /**
         * Codes passed to logApiError; a 200 answer leaves this empty, as the first check of
         * resultCodesTakeTheirPaths relies on.
         */
        final List<Integer> errors = new ArrayList<>();

        Recorder() {
            // The base constructor takes a tag string, and the nanoTime suffix makes each
            // Recorder's tag distinct.
            super("test_" + System.nanoTime());
        }

        @Override
        public void handleData(T value) {
            data.add(value);
        }

        @Override
        public void logApiError(int code, String msg, T value) {
            // The base handling runs first, so the app's own reaction to the code (toast,
            // sign-out) still happens; the Recorder only adds the recording.
            super.logApiError(code, msg, value);
            errors.add(code);
        }
    }
}
