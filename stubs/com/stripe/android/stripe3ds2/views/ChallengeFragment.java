// Stand-in for Stripe Android's com.stripe.android.stripe3ds2.views.ChallengeFragment (the Stripe SDK is not
// served), written from the app's calls: com/luck/picture/lib/adapter/ActionClickListener and
// com/luck/picture/lib/camera/lllIlllllI1_2 forward clicks to the statics lllIlllll11 and lllIllllIl1
// (Stripe 3-D Secure click lambdas merged by R8).
// The stand-in PaymentSheet shows no Stripe screens, so no fragment is ever made and the members below
// are never reached from it; called anyway, they say that this part of Stripe is not rebuilt.
package com.stripe.android.stripe3ds2.views;

import android.view.View;

public final class ChallengeFragment {
    private ChallengeFragment() {
    }

    public static void lllIlllll11(ChallengeFragment fragment, View view) {
        throw new UnsupportedOperationException("the Stripe 3-D Secure challenge is not rebuilt");
    }

    public static void lllIllllIl1(ChallengeFragment fragment, View view) {
        throw new UnsupportedOperationException("the Stripe 3-D Secure challenge is not rebuilt");
    }
}
