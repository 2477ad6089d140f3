// Stand-in for Google Sign-In's com.google.android.gms.auth.api.signin.GoogleSignInOptions
// (play-services-auth is not served), written from the app's call in ChatApplication:
// new GoogleSignInOptions.Builder(DEFAULT_SIGN_IN).requestIdToken(id).requestEmail().build().
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    /**
     * This stub keeps only a server client ID and an email flag, and its DEFAULT_SIGN_IN carries
     * no scopes, unlike Google Sign-In, whose default requests the user's ID and basic profile.
     */
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(null, false);

    private final String serverClientId;
    private final boolean emailRequested;

    private GoogleSignInOptions(String serverClientId, boolean emailRequested) {
        this.serverClientId = serverClientId;
        this.emailRequested = emailRequested;
    }

    String getServerClientId() {
        return serverClientId;
    }

    public static final class Builder {
        private String serverClientId;
        private boolean emailRequested;

        public Builder(GoogleSignInOptions options) {
            serverClientId = options.serverClientId;
            emailRequested = options.emailRequested;
        }

        public Builder requestIdToken(String serverClientId) {
            if (serverClientId == null || serverClientId.isEmpty()) {
                throw new IllegalArgumentException("given String is empty or null");
            }
            this.serverClientId = serverClientId;
            return this;
        }

        public Builder requestEmail() {
            emailRequested = true;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(serverClientId, emailRequested);
        }
    }
}
