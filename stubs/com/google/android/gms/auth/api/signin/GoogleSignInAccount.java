// Stand-in for Google Sign-In's com.google.android.gms.auth.api.signin.GoogleSignInAccount
// (play-services-auth is not served), written from the app's calls in AccountNewActivity and
// NewLoginActivity: getId, getEmail, getDisplayName, getPhotoUrl. Sign-in is not rebuilt, so an
// account exists only when a test makes one and hands it to GoogleSignIn.setTestAccount.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public class GoogleSignInAccount {
    private final String id;
    private final String email;
    private final String displayName;
    private final Uri photoUrl;

    public GoogleSignInAccount(String id, String email, String displayName, Uri photoUrl) {
        this.id = id;
        this.email = email;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
    }

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }
}
