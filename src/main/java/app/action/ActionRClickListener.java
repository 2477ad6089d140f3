/*
 * Dialog button listener that passes its held JSON payload and "r" to ActionHelper.resolve, then
 * runs the result through ActionHelper.execute; the dialog and button index are ignored.
 */
package app.action;

import android.content.DialogInterface;

import org.json.JSONObject;

public final class ActionRClickListener implements DialogInterface.OnClickListener {

    public final JSONObject payload;

    public ActionRClickListener(JSONObject payload) {
        this.payload = payload;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActionHelper.execute(ActionHelper.resolve(payload, "r"));
    }
}
