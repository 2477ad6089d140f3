// Stand-in for Stripe Android's com.stripe.android.stripe3ds2.views.ThreeDS2WebViewClient (the Stripe SDK is not
// served), written from the app's calls: app/callbacks/CallbackRouter implements its nested
// OnHtmlSubmitListener (onHtmlSubmit).
// The stand-in PaymentSheet shows no Stripe screens, so no web view client is ever made and the members below
// are never reached from it; called anyway, they say that this part of Stripe is not rebuilt.
package com.stripe.android.stripe3ds2.views;

public final class ThreeDS2WebViewClient {
    private ThreeDS2WebViewClient() {
    }

    public interface OnHtmlSubmitListener {
        void onHtmlSubmit(String html);
    }
}
