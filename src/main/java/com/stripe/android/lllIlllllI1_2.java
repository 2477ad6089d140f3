package com.stripe.android;

/**
 * App helper (filed under this package by the shrinker; not part of Stripe): reads a string
 * resource through the given context, or through the application when it is null or not a
 * context. The same helper as androidx.appcompat.widget.StringResourceHelper, which does the work.
 */
public final class lllIlllllI1_2 {
    private lllIlllllI1_2() {
    }

    public static String lllIlllll1l(Object contextOrCompanion, int resId, String checkMessage) {
        return androidx.appcompat.widget.StringResourceHelper.getString(contextOrCompanion, resId, checkMessage);
    }
}
