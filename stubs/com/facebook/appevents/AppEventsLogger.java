// Stand-in for the Facebook SDK's com.facebook.appevents.AppEventsLogger (the real SDK would send
// events to Facebook's servers), written from the app's calls in app/billing/VipPurchaseManager:
// newLogger(context), logPurchase(amount, currency), logEvent(name, value, params) and
// logEvent(name, params). It records nothing and sends nothing.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

import java.math.BigDecimal;
import java.util.Currency;

public class AppEventsLogger {
    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency) {
        if (purchaseAmount == null || currency == null) {
            throw new IllegalArgumentException("purchaseAmount and currency cannot be null");
        }
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
    }

    public void logEvent(String eventName, Bundle parameters) {
    }
}
