// Stand-in for Stripe Android's com.stripe.android.view.PaymentMethodsAdapter (the Stripe SDK is not
// served), written from the app's calls: com/luck/picture/lib/adapter/ClickDispatcher forwards a click to the
// static llllIllllll1, and app/callbacks/DispatchingCallback an accessibility action on a
// PaymentMethodViewHolder to the static lllIlllll1l (Stripe lambdas merged by R8).
// The stand-in PaymentSheet shows no Stripe screens, so no adapter is ever made and the members below
// are never reached from it; called anyway, they say that this part of Stripe is not rebuilt.
package com.stripe.android.view;

import android.view.View;

public final class PaymentMethodsAdapter {
    private PaymentMethodsAdapter() {
    }

    public static final class ViewHolder {
        private ViewHolder() {
        }

        public static final class PaymentMethodViewHolder {
            private PaymentMethodViewHolder() {
            }
        }
    }

    public static void llllIllllll1(PaymentMethodsAdapter adapter, View view) {
        throw new UnsupportedOperationException("the Stripe payment methods list is not rebuilt");
    }

    public static boolean lllIlllll1l(PaymentMethodsAdapter adapter, ViewHolder.PaymentMethodViewHolder holder,
            View view, Object arguments) {
        throw new UnsupportedOperationException("the Stripe payment methods list is not rebuilt");
    }
}
