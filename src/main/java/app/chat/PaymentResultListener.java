/*
 * Receives Stripe PaymentSheet results and passes each to the activity's paymentResultCallback.
 * The callback is read at result time, so it can be assigned after the sheet is built; while it is
 * null the result is dropped.
 */
package app.chat;

import com.stripe.android.paymentsheet.PaymentSheetResult;
import com.stripe.android.paymentsheet.PaymentSheetResultCallback;

import kotlin.jvm.functions.Function1;

public final class PaymentResultListener implements PaymentSheetResultCallback {
    public final BaseChatActivity activity;

    @Override
    public final void onPaymentSheetResult(PaymentSheetResult paymentSheetResult) {

        Function1 function1 = this.activity.paymentResultCallback;
        if (function1 != null) {
            function1.invoke(paymentSheetResult);
        }
    }

    public PaymentResultListener(BaseChatActivity aBaseChatActivity) {
        this.activity = aBaseChatActivity;
    }

}
