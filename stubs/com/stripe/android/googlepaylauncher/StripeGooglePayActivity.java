// Stand-in for Stripe Android's com.stripe.android.googlepaylauncher.StripeGooglePayActivity (the Stripe SDK is not
// served), written from the app's calls: app/camera/control/CompletionCallback hands it a completed task
// with the payment data request through the static lllIllllI1 (a Stripe lambda merged by R8).
// The stand-in PaymentSheet shows no Stripe screens, so no activity is ever made and the members below
// are never reached from it; called anyway, they say that this part of Stripe is not rebuilt.
package com.stripe.android.googlepaylauncher;

import com.google.android.gms.tasks.Task;

import org.json.JSONObject;

public final class StripeGooglePayActivity {
    private StripeGooglePayActivity() {
    }

    public static void lllIllllI1(StripeGooglePayActivity activity, JSONObject paymentDataRequest, Task task) {
        throw new UnsupportedOperationException("Google Pay through Stripe is not rebuilt");
    }
}
