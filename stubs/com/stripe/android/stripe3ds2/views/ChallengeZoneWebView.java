// Stand-in for Stripe Android's com.stripe.android.stripe3ds2.views.ChallengeZoneWebView (the Stripe SDK is not
// served), written from the app's calls: app/callbacks/CallbackRouter forwards submitted challenge HTML to the
// static llllIllllll1 (a Stripe lambda merged by R8).
// The stand-in PaymentSheet shows no Stripe screens, so no web view is ever made and the members below
// are never reached from it; called anyway, they say that this part of Stripe is not rebuilt.
package com.stripe.android.stripe3ds2.views;

public final class ChallengeZoneWebView {
    private ChallengeZoneWebView() {
    }

    public static void llllIllllll1(ChallengeZoneWebView webView, String html) {
        throw new UnsupportedOperationException("the Stripe 3-D Secure challenge is not rebuilt");
    }
}
