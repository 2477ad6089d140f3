// Stand-in for Stripe Android's com.stripe.android.googlepaylauncher.DefaultGooglePayRepository (the Stripe SDK is not
// served), written from the app's calls: app/callbacks/DispatchingCallback hands it the completed
// isReadyToPay task through the static llllIllllll1 (a Stripe lambda that R8 merged into the app's class).
// The stand-in PaymentSheet shows no Stripe screens, so no repository is ever made and the members below
// are never reached from it; called anyway, they say that this part of Stripe is not rebuilt.
package com.stripe.android.googlepaylauncher;

import com.google.android.gms.tasks.Task;

public final class DefaultGooglePayRepository {
    private DefaultGooglePayRepository() {
    }

    public static void llllIllllll1(DefaultGooglePayRepository repository, Object resultSink, Task task) {
        throw new UnsupportedOperationException("Google Pay through Stripe is not rebuilt");
    }
}
