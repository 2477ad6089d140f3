// Stand-in for Google Sign-In's com.google.android.gms.auth.api.signin.GoogleSignInClient
// (play-services-auth is not served), written from the app's call getSignInIntent(). The intent
// names the sign-in action inside the app's own package; no activity of this build answers it, so
// the result comes back empty (or as a test sets it) and GoogleSignIn reads it.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

public class GoogleSignInClient {
    static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.options = options;
    }

    public Intent getSignInIntent() {
        Intent intent = new Intent(ACTION_SIGN_IN);
        intent.setPackage(context.getPackageName());
        intent.putExtra("config", options.getServerClientId());
        return intent;
    }
}
