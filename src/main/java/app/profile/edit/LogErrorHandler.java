/*
 * Single-argument function that logs a Throwable's message at error level under the tag
 * "zp_step_2_page" and returns Unit.
 */
package app.profile.edit;

import android.util.Log;

import functions.Function;
import lambda.LambdaBase;
import kotlin.Unit;

public final class LogErrorHandler extends LambdaBase implements Function {

    public static final LogErrorHandler INSTANCE = new LogErrorHandler();

    public LogErrorHandler() {
        super(1);
    }

    @Override
    public Object invoke(Object p1) {
        // The cast is unchecked, so a non-Throwable argument raises ClassCastException; a null
        // message is logged as empty.
        Throwable throwable = (Throwable) p1;
        String message = throwable.getMessage();
        if (message == null) {
            message = "";
        }

        Log.e("zp_" + "step_2_page", message);
        return Unit.INSTANCE;
    }
}
