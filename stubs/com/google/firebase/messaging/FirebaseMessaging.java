// Stand-in for Firebase's com.google.firebase.messaging.FirebaseMessaging (used without a Firebase
// project here, and it would reach Google's servers), written from the app's call in
// app/dispatch/UserForAnchorBinding: FirebaseMessaging.getInstance().lllIlllllI1.lllIlllll11(), the
// push-token task, spelled as the app's R8 left that inlined token request (the instance-id field
// and its token-task method). Push messaging is not rebuilt: the token task fails with
// SERVICE_NOT_AVAILABLE, which the app only logs. Tasks are the real play-services-tasks ones.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;

    /** The instance-id part that hands out push tokens. */
    public final TokenSource lllIlllllI1 = new TokenSource();

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public static final class TokenSource {
        TokenSource() {
        }

        /** The push token task; no push service is reachable, so it fails. */
        public Task<String> lllIlllll11() {
            return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
        }
    }
}
