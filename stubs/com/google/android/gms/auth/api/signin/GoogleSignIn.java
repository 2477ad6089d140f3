// Stand-in for Google Sign-In's com.google.android.gms.auth.api.signin.GoogleSignIn
// (play-services-auth is not served), written from the app's calls getClient(context, options) and
// getSignedInAccountFromIntent(intent). The Google sign-in service is not rebuilt: the sign-in
// result is a failed Task (ApiException with status SIGN_IN_FAILED, 12500), unless a test's own
// call set an account through setTestAccount. Tasks are the real play-services-tasks ones.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    /** GoogleSignInStatusCodes.SIGN_IN_FAILED. */
    private static final int SIGN_IN_FAILED = 12500;

    private static volatile GoogleSignInAccount testAccount;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        GoogleSignInAccount account = testAccount;
        if (account != null) {
            return Tasks.forResult(account);
        }
        return Tasks.forException(new ApiException(new Status(SIGN_IN_FAILED, "Google sign-in is not available")));
    }

    /** The account sign-in answers with from now on; null makes it fail again. Only tests call this. */
    public static void setTestAccount(GoogleSignInAccount account) {
        testAccount = account;
    }
}
